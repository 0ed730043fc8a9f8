/*
 * Shows a paged, pull-to-refresh list of works for the "type" passed in the launching intent, and
 * opens the player when a row is tapped. initData and onRestart build the adapter over the shared
 * dataList and call loadData. Its callback appends each page and advances pageIndex and
 * loadedCount, then either arms the adapter's load-more listener on a full page or marks the end
 * on a short one. Every request captures loadGeneration, which only refreshData increments, so
 * responses, errors and queued load-more runs from before a refresh are ignored. The shared
 * handler delays refresh and load-more, and onDestroy clears whatever it still holds.
 */
package com.gartevan.user.works;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.WorksListDetailBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.main.PlayActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for the swipe-down gesture through onRefresh and for row taps from the adapter through
 * onItemClick.
 */
public class WorksListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    //每页展示10条数据
    private static final int PAGE_SIZE = 10;

    //下拉刷新延迟时间
    private static final int REFRESH_DELAY = 2000;

    @BindView(R.id.rv_works_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_works_list)
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced on every initRecyclerView, but each instance wraps the same dataList, so appending
     * to dataList and calling notifyDataSetChanged is enough to show new rows.
     */
    private WorksListAdapter adapter;

    /**
     * The single backing list for the adapter; it is cleared before any reload from page 1 so old
     * rows never mix with new ones.
     */
    private List<WorksListDetailBean.DataListBean> dataList = new ArrayList<>();

    private String tag = "WorksListActivity";

    //页码标记
    private int pageIndex = 1;
    //加载到条数
    private int loadedCount = 0;

    /**
     * Holds the delayed refresh and load-more runnables; onDestroy removes all of them at once.
     */
    private final Handler handler = new Handler();

    /**
     * Bumped by refreshData so callbacks captured with an older value can tell they are stale.
     */
    private int loadGeneration = 0;

    /**
     * Both extras are read back later: "title" in initView for the header text and "type" in every
     * loadData request.
     */
    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, WorksListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(WorksListActivity.this, R.layout.activity_works_list, null);
        frameLayout.addView(view);
        // Binding populates mRecyclerView and refreshLayout from this inflated view; they stay
        // null until this runs.
        ButterKnife.bind(this, view);

        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        return view;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dataList.clear();
        pageIndex = 1;
        loadedCount = 0;
        initRecyclerView();
        loadData(false);
    }

    @Override
    protected void initData() {
        // The first load shows the progress indicator; later page loads pass false.
        initRecyclerView();
        loadData(true);
    }

    /**
     * Builds a fresh adapter with the load-more footer and the click listener, then attaches it
     * and the refresh listener; it is safe to call again after clearing dataList.
     */
    private void initRecyclerView(){
        adapter = new WorksListAdapter(R.layout.item_works_list_detail, dataList);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(this);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        LinearLayoutManager manager = new LinearLayoutManager(WorksListActivity.this);
        //垂直方向布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests page pageIndex of PAGE_SIZE items for the current user and type with status
     * "finish". The call goes through bindActivity, so it is tied to this activity's lifecycle and
     * the callbacks run on the main thread.
     */
    private void loadData(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        String type = getIntent().getStringExtra("type");
        Log.d(tag,"1345getData: type="+type);
        // Captured per request so each callback, and each delayed load-more it schedules, can
        // compare against the value current at delivery time.
        final int generation = loadGeneration;

        ApiClient2.api().getWorksListDetail(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId,
                type,pageIndex, PAGE_SIZE, "finish")
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback(WorksListActivity.this) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        // A response to a request made before the last refresh is dropped, so it
                        // never lands in the cleared list.
                        if (generation != loadGeneration) {
                            return;
                        }
                        handleResult((WorksListDetailBean) result, message);
                    }

                    @Override
                    public void onStart() {
                        // Must be set before super.onStart so the base callback knows whether to
                        // show progress.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleResult(WorksListDetailBean result, String message) {
                        List<WorksListDetailBean.DataListBean> pageData = result.getDataList();
                        // The empty view appears only when the very first page is empty; an empty
                        // later page falls through to the short-page branch and ends load-more.
                        if (pageData.isEmpty() && loadedCount == 0) {
                            View view = View.inflate(WorksListActivity.this, R.layout.empty_view, null);
                            adapter.setEmptyView(view);
                            return;
                        }
                        int datalistSize = pageData.size();
                        // Example: the first page returns 10 items, so pageIndex goes 1→2 and
                        // loadedCount 0→10. A second page of 4 then takes the else branch, making
                        // loadedCount 14 and ending load-more.
                        if (datalistSize >= PAGE_SIZE) {
                            dataList.addAll(pageData);
                            //更新数据
                            adapter.notifyDataSetChanged();
                            //历史页码增加
                            pageIndex++;
                            //加载数据增加
                            loadedCount += datalistSize;
                            //本页数据加载成功
                            adapter.loadMoreComplete();
                            //设置加载更多回调
                            adapter.setOnLoadMoreListener(() -> {
                                // Re-registered on every full page; the next page is fetched
                                // through the delayed, generation-checked path.
                                scheduleLoadMore();
                            }, mRecyclerView);
                        } else {
                            //加载数据增加
                            loadedCount += datalistSize;
                            //不够一页
                            dataList.addAll(pageData);
                            //更新数据
                            adapter.notifyDataSetChanged();
                            // Tells the adapter there is no further page, so the load-more
                            // listener stops firing.
                            adapter.loadMoreEnd();
                        }

                    }

                    private void scheduleLoadMore() {
                        // Waits 500 ms, then rechecks the generation so a refresh during the delay
                        // cancels this page load.
                        handler.postDelayed(() -> {
                            if (generation == loadGeneration) {
                                loadNextPage();
                            }
                        }, 500);
                    }

                    private void loadNextPage() {
                        loadData(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The footer switches to its failed state only for a current request;
                        // stale errors are ignored.
                        if (adapter != null && generation == loadGeneration) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                    }
                });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes dataList directly because the adapter wraps that same list.
        WorksListDetailBean.DataListBean bean = dataList.get(position);
        PlayActivity.start(WorksListActivity.this,bean.getVideoUrl(),bean.getVideoName(),bean.getCoverUrl(),bean.getVideoId(),bean.getTaskId());
    }

    @Override
    public void onRefresh() {
        //延迟刷新
        handler.postDelayed(() -> refreshData(), REFRESH_DELAY);
    }

    private void refreshData() {
        //取消下拉刷新
        refreshLayout.setRefreshing(false);
        // Incremented before clearing, so any in-flight response or queued load-more from the old
        // list is discarded.
        loadGeneration++;
        //数据清空
        dataList.clear();
        //页码标记
        pageIndex = 1;
        //加载条数
        loadedCount = 0;
        //初始化adapter
        initRecyclerView();
        //重新加载页面
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Removes pending refreshData and load-more runnables before teardown so none run on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
