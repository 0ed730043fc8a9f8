/*
 * Shows the signed-in user's system messages in a list, ten per request, and loads further pages
 * when the list reaches its end. Each view creation resets the page to 1, clears the message list
 * and requests the first page. Responses are appended to that list, which the adapter displays
 * directly. A page with fewer than ten rows marks the previous page as the last full one, so the
 * next load-more request ends loading instead of asking again. An empty first page, or a response
 * without a list, makes the rl view visible.
 */
package com.gartevan.user.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.SystemMessageBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息列表，分页加载
 */
public class NoticeFragment extends LazyFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private Adapter adapter;
    /**
     * Number of the latest page requested; it starts at 1 and rises only in the load-more
     * callback.
     */
    private int page = 1;
    /**
     * Highest page known to be full, set from each response: page 2 with 10 rows gives 2, while
     * page 2 with 3 rows gives 1.
     */
    private int maxPage;
    /**
     * This list backs the adapter. Pages are appended, and it is cleared when the view is created.
     */
    private List<SystemMessageBean.SystemMessageListBean> messages = new ArrayList<>();

    /**
     * Fills each item_notice row with the message content, its stamp as the time text, and the
     * title.
     */
    public class Adapter extends BaseQuickAdapter<SystemMessageBean.SystemMessageListBean, BaseViewHolder> {

        public Adapter(@Nullable List<SystemMessageBean.SystemMessageListBean> data) {
            super(R.layout.item_notice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMessageBean.SystemMessageListBean item) {
            helper.setText(R.id.tv_content, item.getMessageContent());
            helper.setText(R.id.tv_time, item.getStamp());
            helper.setText(R.id.tv_title, item.getMessageTitle());
        }
    }

    @Override
    protected int getLayout() {
        // This layout must contain mRecyclerView, srl and rl, or the binding in onCreateView
        // fails.
        return R.layout.fragment_recommend;
    }

    /**
     * Left empty; the first page is requested in onCreateView each time the view is created.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayout(), and binding has to follow before any bound field is
        // used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        page = 1;
        // The list is reset so that a recreated view does not append page 1 onto old rows.
        messages.clear();
        loadNotices(page + "", "10");
        adapter = new Adapter(messages);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置适配器
        mRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //延迟1500毫秒
                mRecyclerView.postDelayed(new Runnable() {
                    // Worked case: page 1 returns 10 rows, so maxPage is 1; 1 > 1 is false, so
                    // page 2 is requested. If page 2 returns 3 rows, maxPage drops to 1, and on
                    // the next call 2 > 1 ends loading.
                    @Override
                    public void run() {
                        // 数据全部加载完毕
                        if (page > maxPage) {
                            adapter.loadMoreEnd();
                        } else {
                            // 加载下一页
                            page++;
                            loadNotices(page + "", "10");
                        }
                    }
                }, 1500);
            }
        }, mRecyclerView);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they must not be touched after this point.
        unbinder.unbind();
    }

    /**
     * 分页查询系统消息
     *
     * @param pageNum  页号
     * @param pageSize 行数
     */
    private void loadNotices(String pageNum, String pageSize) {
        // page and lines are sent as strings, and showMessages parses those same strings back to
        // numbers.
        Gson gson = new Gson();
        String userId = UserManager.getInstance().getUserIdString();
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("appID", CommonParams.appPackageName);
        stringObjectMap.put("timeStamp", CommonParams.timeStamp);
        stringObjectMap.put("langID", CommonParams.language);
        stringObjectMap.put("userId", userId);
        stringObjectMap.put("page", pageNum);
        stringObjectMap.put("lines", pageSize);

        String json = gson.toJson(stringObjectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getSystemMessageList(body).compose(RxTransformers.bindFragment(this)).subscribe(new Observer<SystemMessageBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {


            }

            @Override
            public void onNext(SystemMessageBean systemMessageBean) {
                // Runs for every response, including the first page, before the new rows are
                // added.
                adapter.loadMoreComplete();
                showMessages(systemMessageBean);
            }


            @Override
            public void onError(Throwable throwable) {
                Log.d("TAG", "e:" + throwable);
            }

            @Override
            public void onComplete() {

            }

            public void showMessages(SystemMessageBean bean) {
                if (bean != null) {
                    if (bean.getSystemMessageList() != null) {
                        messages.addAll(bean.getSystemMessageList());
                        int loaded = Integer.parseInt(pageNum);
                        // With 10 rows on page 3, maxPage is 3; with 4 rows it is 2, so the next
                        // check 3 > 2 calls loadMoreEnd.
                        maxPage = bean.getSystemMessageList().size() < Integer.parseInt(pageSize) ? loaded - 1 : loaded;
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view is shown only for an empty first page or for a missing list
                    // on any page; nothing in this class hides it again.
                    if (bean.getSystemMessageList() != null) {
                        if (pageNum.equals("1")) {
                            if (bean.getSystemMessageList().size() == 0) {
                                rl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        rl.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }
}
