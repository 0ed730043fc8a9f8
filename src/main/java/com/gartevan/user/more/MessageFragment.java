/*
 * Shows the user's system messages in a list that is loaded from the server ten rows per page.
 * onCreateView binds the views, resets paging, requests page 1 and attaches the adapter; each
 * load-more event then calls loadMessages for the next page. Every response is appended to the
 * shared messages list that the adapter shows. totalPages records the last page that came back
 * full, and that decides when paging stops.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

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

public class MessageFragment extends LazyFragment {
    private int currentPage = 1;
    /**
     * Number of the last page whose response held a full page of rows; it stays 0 until such a
     * response arrives.
     */
    private int totalPages;
    /**
     * The adapter is given this same list, so appending here and then notifying is enough to show
     * the new rows.
     */
    private List<SystemMessageBean.SystemMessageListBean> messages = new ArrayList<>();
    private Adapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The fragment object can outlive its view, so paging and the list are reset each time the
        // view is rebuilt; this keeps old rows from showing twice.
        currentPage = 1;
        messages.clear();
        loadMessages(""+currentPage,"10");
        adapter = new Adapter(messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging stops once the current page is past the last full one. Example:
                        // page 1 returns 10 rows, so totalPages is 1; the next request finds 1 > 1
                        // false and loads page 2. If page 2 returns 4 rows, totalPages stays 1,
                        // and the following request finds 2 > 1 and ends loading. If page 1
                        // already returns fewer than 10 rows, 1 > 0 ends it at once.
                        if (currentPage > totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadMessages("" + currentPage, "10");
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
        // Releases the bound views so this fragment does not keep the destroyed view hierarchy.
        unbinder.unbind();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    private void loadMessages(final String page, final String lines) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        // Gson turns the map into a JSON body, so page and lines are sent as strings, as in
        // "page":"2" and "lines":"10".
        HashMap params = new HashMap();
        params.put("appID", CommonParams.appPackageName);//我们的身份ID
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("page", page);//页码
        params.put("lines", lines);//每页数目
        String strEntity = gson.toJson(params);
        RequestBody content = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        ApiClient2.api().getSystemMessageList(content).compose(RxTransformers.bindToLifecycle(this)).subscribe(new Observer<SystemMessageBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SystemMessageBean systemMessageBean) {
                // The load-more spinner is cleared before the body is checked, so an empty
                // response also ends the loading state.
                adapter.loadMoreComplete();
                if (systemMessageBean!= null && systemMessageBean.getSystemMessageList()!=null) {
                    messages.addAll(systemMessageBean.getSystemMessageList());
                    // lines is parsed back to a number to tell whether this page came back full.
                    if (systemMessageBean.getSystemMessageList().size() >= Integer.parseInt(lines)) {
                        totalPages = Integer.parseInt(page);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG","e:" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fetchData() {

    }

    public class Adapter extends BaseQuickAdapter<SystemMessageBean.SystemMessageListBean, BaseViewHolder> {

        public Adapter(@Nullable List<SystemMessageBean.SystemMessageListBean> data) {
            super(R.layout.item_message, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMessageBean.SystemMessageListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, SystemMessageBean.SystemMessageListBean item){
        }
    }
}
