/*
 * Shows image entries for the user id held by UserManager in a two-column grid, with
 * pull-to-refresh and paging. initView builds the adapter once, and fetchData requests page 1.
 * Each response is appended to dataList, which the adapter displays directly, and page advances
 * while full pages keep arriving. Reaching the bottom schedules the next page. A pull-down resets
 * the shared list, page and count and starts over. A tap opens the tapped image in the preview
 * screen.
 */
package com.gartevan.user.picture;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.UserListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.main.PicturePreviewActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class PictureFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private static final int REFRESH_DELAY_MS = 2000; // 下拉刷新控件延迟刷新时间
    /**
     * Page size sent to the server, and also the threshold in handleData: a response this long or
     * longer counts as a full page, so more may follow.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rsl_picture)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_picture)
    RecyclerView mRecyclerView;

    private PictureAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only appended to and cleared in place, so every
     * adapter built on it keeps showing the current entries.
     */
    private List<UserListBean.DataListBean> dataList = new ArrayList<>();

    private String tag = "PictureFragment";
    /**
     * Next page to request, starting at 1; advanced only after a full page arrives and reset to 1
     * on refresh.
     */
    private int page = 1;
    /**
     * Entries received so far; while it is 0, an empty response shows the empty view instead of
     * ending the load-more footer.
     */
    private int loadedCount = 0;

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_picture;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Builds the adapter only the first time; later calls keep the existing adapter and list.
        if (adapter == null) {
            initAdapter();
        }
    }

    private void initAdapter() {
        adapter = new PictureAdapter(R.layout.item_picture, dataList);
        adapter.setLoadMoreView(new LoadMoreView());
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);


        // The adapter wraps dataList without headers, so click positions match indexes in that
        // list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void fetchData() {
        requestData(true);
    }

    /**
     * showProgress is true for the first page and for refreshes, and false for load-more pages; it
     * is handed to setShowProgress.
     */
    private void requestData(final boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api().getMyDataList(
                CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                userId, "image", page, PAGE_SIZE)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxCallback(getActivity()) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleData((UserListBean) result, message);
                    }

                    @Override
                    public void onStart() {
                        // Set before super.onStart runs, so the flag is already in place when the
                        // base callback starts.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleData(UserListBean result, String message) {
                        // A null result or a null list is treated as an empty page.
                        List<UserListBean.DataListBean> dataResult = result != null ? result.getDataList() : null;
                        if (dataResult == null) dataResult = new ArrayList<>();

                        // The empty view appears only when nothing has ever loaded; an empty later
                        // page falls to the else branch and just ends loading.
                        if (dataResult.isEmpty() && loadedCount == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.works_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        } else {
                            int size = dataResult.size();
                            // Example with PAGE_SIZE 20: a 20-item page is appended, page moves
                            // from 1 to 2, loadedCount becomes 20 and load-more is armed; a
                            // following 7-item page brings loadedCount to 27 and ends loading.
                            if (size >= PAGE_SIZE) {
                                //添加数据
                                dataList.addAll(dataResult);
                                adapter.notifyDataSetChanged();

                                page++;
                                loadedCount += size;
                                adapter.loadMoreComplete();
                                // The listener is set again after each full page; when the adapter
                                // triggers load-more, it calls scheduleNextPage, which requests
                                // the already incremented page without progress.
                                adapter.setOnLoadMoreListener(() -> {
                                    scheduleNextPage();
                                }, mRecyclerView);
                            } else {
                                loadedCount += size;

                                // load the complete data
                                dataList.addAll(dataResult);
                                adapter.notifyDataSetChanged();

                                //没有更多数据
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    //延迟后加载下一页
                    private void scheduleNextPage() {
                        new Handler().postDelayed(() -> requestPage(), 500);
                    }

                    private void requestPage() {
                        requestData(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Switches the load-more footer to its failed state; the null check skips
                        // this when no adapter exists.
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes dataList directly because the adapter shows exactly that list.
        UserListBean.DataListBean bean = dataList.get(position);
        String dataUrl = bean.getDataUrl();
        PicturePreviewActivity.start(getActivity(), dataUrl, "show");
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner up for REFRESH_DELAY_MS (2000 ms) before reloading.
        new Handler().postDelayed(() -> reloadData(), REFRESH_DELAY_MS);
    }

    /**
     * Order matters: the list, page and count are reset before requesting, so page 1 replaces the
     * old entries instead of being appended after them.
     */
    private void reloadData() {
        refreshLayout.setRefreshing(false);
        // 刷新适配器
        // clear previous data
        dataList.clear();
        page = 1;
        loadedCount = 0;

        // Builds a fresh adapter on the same cleared list and sets it on the grid, which drops the
        // old adapter's load-more state and listener.
        initAdapter();

        // set first page
        requestData(true);
    }
}
