/*
 * Shows a paged list of records in a RecyclerView with pull-to-refresh and load-more. The request
 * is sent with type "1", and only rows whose count is negative are kept. onCreateView binds the
 * views, builds the adapter over invitedUsers and requests page 1. A refresh clears the list and
 * starts again at page 1, while load-more waits 1500 ms and requests the next page. Each refresh
 * increments requestSeq, and every request and pending load-more saves it at start, so work
 * started before the latest refresh is thrown away. Each kept row shows its count as received,
 * with no sign added.
 */
package com.gartevan.user;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.BeansDetail;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfitPayFragment extends LazyFragment {
    private int pageSize;
    private String type;

    /**
     * Next page to request, counting from 1. Load-more increments it before the call, and a failed
     * later page decrements it again.
     */
    private int page = 1;
    /**
     * Generation counter that goes up by one on each refresh. It is compared with the copy saved
     * by each request and each delayed load-more.
     */
    private int requestSeq;
    /**
     * Rows shown so far. It is handed to the adapter at creation and is only changed by clear on
     * refresh and addAll after a response, each followed by notifyDataSetChanged.
     */
    List<BeansDetail.InvitedUserListBean> invitedUsers = new ArrayList<>();

    /**
     * 提现收益 type:1
     */
    public static ProfitPayFragment newInstance(String type) {
        // The type stored here is read back in onCreateView, but the request body sends the
        // literal "1" instead.
        ProfitPayFragment fragment = new ProfitPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private Adapter adapter;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. ButterKnife then fills the @BindView fields, which
        // has to happen before the views are used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Expects creation through newInstance, because getArguments() returns null when no
        // arguments were set.
        type = getArguments().getString("type");

        adapter = new Adapter(invitedUsers);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);


        loadInvitedUsers(page + "", "10");
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rows are cleared at once, and requestSeq is incremented before page is
                // reset. In-flight responses and queued load-more runnables then see a changed
                // sequence and stop.
                invitedUsers.clear();
                adapter.notifyDataSetChanged();
                requestSeq++;
                page = 1;
                loadInvitedUsers(page + "", "10");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1500 ms, then asks for the next page, unless a refresh came in between.
                // loadMoreComplete runs when its response arrives.
                final int seq = requestSeq;
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, this runnable saved 2, a refresh made it 3, so it returns
                        // without incrementing page.
                        if (seq != requestSeq) return;
                        page++;
                        loadInvitedUsers(page + "", "10");
                    }
                }, 1500);
            }
        }, mRecyclerView);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the three view fields to null.
        unbinder.unbind();
    }

    /**
     * The parameter page hides the field. In the callbacks, page is the requested page as a
     * string, while ProfitPayFragment.this.page is the counter.
     */
    private void loadInvitedUsers(String page, String linePageNumber) {
        // Saves the sequence at send time for the checks in onError and handleDetail.
        final int seq = requestSeq;
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("page", page);
        map.put("lines", linePageNumber);
        map.put("type", "1");
        // Gson turns the flat string map into one JSON object, and its key order is not fixed.
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        Observable<BeansDetail> observable = ApiClient2.api().getBeansDetail(body);
        observable
                .compose(RxTransformers.bindFragment(ProfitPayFragment.this))
                .subscribe(new Observer<BeansDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BeansDetail value) {

                        handleDetail(value);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the refresh indicator; a failed later page is stepped back
                        // so it can be requested again.
                        Log.d("TAG", "e:" + e);
                        if (seq != requestSeq) return;
                        srl.setRefreshing(false);
                        // A failure on page 1 only stops the spinner. If page "4" fails, the
                        // counter goes back to 3, so the next load-more asks for 4 again.
                        if (!page.equals("1")) {
                            ProfitPayFragment.this.page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Responses from before the latest refresh are ignored. Otherwise the refresh
                    // indicator is stopped first. A null detail leaves load-more untouched.
                    public void handleDetail(BeansDetail detail) {
                        if (seq != requestSeq) return;
                        srl.setRefreshing(false);
                        if (detail != null) {
                            if (detail.getInvitedUserList() != null) {
                                List<BeansDetail.InvitedUserListBean> datas = detail.getInvitedUserList();
                                List<BeansDetail.InvitedUserListBean> kept = new ArrayList<>();
                                for (int i = 0; i < datas.size(); i++) {
                                    // Only negative counts are kept. For example, counts -5, 3 and
                                    // 0 keep only -5, and zero is dropped.
                                    int count = Integer.parseInt(datas.get(i).getCount());
                                    if (count < 0) {
                                        kept.add(datas.get(i));
                                    } else {
                                        continue;
                                    }
                                }
                                // The placeholder is shown only when page 1 has nothing left after
                                // filtering, and hidden when page 1 has rows.
                                if (page.equals("1")) {
                                    // For example, a page 1 of 10 rows with no negative counts
                                    // shows the placeholder, yet paging continues because
                                    // datas.size() is 10.
                                    rl.setVisibility(kept.size() == 0 ? View.VISIBLE : View.GONE);
                                }
                                invitedUsers.addAll(kept);
                                adapter.notifyDataSetChanged();
                                // Marks the current load-more as finished, so the adapter can ask
                                // for the next one at the end of the list.
                                adapter.loadMoreComplete();
                                // Compares the unfiltered page size, so filtering does not end
                                // paging while more pages exist.
                                if (datas.size() < 10) {
                                    // For example, 4 rows returned is below 10, so the adapter
                                    // shows the end of the list and stops requesting.
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A response that has no list also ends paging.
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }


    @Override
    protected int getLayout() {
        // The layout has to contain mRecyclerView, srl and rl, because the binding class requires
        // each of them.
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void fetchData() {

    }

    /**
     * Row adapter over item_profit, where convert hands each row to bindItem.
     */
    public class Adapter extends BaseQuickAdapter<BeansDetail.InvitedUserListBean, BaseViewHolder> {


        @Override
        protected void convert(BaseViewHolder baseViewHolder, BeansDetail.InvitedUserListBean datasBean) {
            bindItem(baseViewHolder, datasBean);
        }

        public Adapter(@Nullable List<BeansDetail.InvitedUserListBean> datas) {
            super(R.layout.item_profit, datas);


        }

        protected void bindItem(final BaseViewHolder holder, final BeansDetail.InvitedUserListBean datasBean) {

            holder.setText(R.id.tv_title, datasBean.getBrief());
            holder.setText(R.id.tv_time, datasBean.getStamp());
            // The count is shown as received, so a negative value keeps its own minus sign, such
            // as "-20". A null count skips setText.
            if (datasBean.getCount() != null) {
                holder.setText(R.id.tv_conut, "" + datasBean.getCount());
            }
        }


    }

}
