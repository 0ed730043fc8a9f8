/*
 * Shows the user's tasks with status "doing" as a paged list with pull-to-refresh and a cancel or
 * delete action on each row. reload resets paging, builds a fresh adapter and fetches page 1.
 * fetchTasks posts one JSON page request of PAGE_SIZE rows, and its callback appends the rows,
 * advances currentPage and either arms load-more or ends it. A pull to refresh waits
 * REFRESH_DELAY_MS, bumps generation and refetches page 1. Replies and delayed page loads from
 * earlier generations are then ignored. A successful cancel or delete triggers a full reload.
 */
package com.gartevan.tool;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.TaskBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;
import com.gartevan.xiba.home.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务类
 */
public class TaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_task)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl_task)
    SwipeRefreshLayout refreshLayout;

    private TaskAdapter taskAdapter;
    /**
     * Backs every adapter that reload creates. It is cleared and refilled rather than replaced.
     */
    private List<TaskBean.DataListBean> taskList = new ArrayList<>();
    /**
     * One-based page number sent as "page". It advances only after a full page arrives.
     */
    private int currentPage = 1;
    /**
     * Rows loaded since the last reset. It is used only to tell whether an empty reply means there
     * are no tasks at all.
     */
    private int loadedCount = 0;
    /**
     * Bumped on each refresh so replies to requests sent before it are ignored.
     */
    private int generation = 0;
    /**
     * Sent as "line", and also the row count that counts as a full page.
     */
    private static final int PAGE_SIZE = 10;
    private String tag = "TaskActivity";

    public static void open(Context context) {
        Log.e("zh", "MergeVideoActivity.open");
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_task, null);
        // The layout is inflated into a container the base class provides, and binding searches
        // under that inflated view.
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.task_list));
        return view;
    }


    @Override
    protected void initData() {
        reload();
    }

    /**
     * Each call builds a new adapter over taskList and re-registers the listeners on it. It does
     * not change generation.
     */
    private void reload() {
        taskList.clear();
        currentPage = 1;
        loadedCount = 0;
        taskAdapter = new TaskAdapter(R.layout.item_task, taskList);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        taskAdapter.setLoadMoreView(new LoadMoreView());
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(taskAdapter);
        refreshLayout.setOnRefreshListener(this);
        taskAdapter.setOnItemChildClickListener(this);

        // The first page shows progress; later pages call fetchTasks(false).
        fetchTasks(true);
    }

    private void fetchTasks(boolean showProgress) {
        // Records the generation at send time so that callbacks can tell whether a refresh has
        // happened since.
        final int requestGeneration = generation;
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        // The map holds only strings, so paging values are sent as text. Gson turns the map into a
        // flat JSON object, for example "page":"1","line":"10".
        map.put("page", "" + currentPage);
        map.put("line", "" + PAGE_SIZE);
        map.put("status", "doing");
        String string = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),string);

        ApiClient2.api().getSwapTaskDetails(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<TaskBean>(TaskActivity.this) {

                    @Override
                    public void onSuccess(TaskBean taskBean, String message) {
                        // Drops replies to requests sent before the latest refresh.
                        if (requestGeneration != generation) return;
                        handleTasks(taskBean, message);
                    }

                    @Override
                    public void onStart() {
                        // The progress flag is set before super.onStart runs.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleTasks(TaskBean taskBean, String message) {
                        List<TaskBean.DataListBean> lists = taskBean.getDataList();
                        // A missing list is treated as an empty one.
                        if (lists == null) {
                            lists = new ArrayList<>();
                        }
                        // Only an empty first page shows the empty view. An empty later page falls
                        // through to loadMoreEnd.
                        if (lists.isEmpty() && loadedCount == 0) {
                            View inflate = View.inflate(TaskActivity.this, R.layout.empty_view, null);
                            taskAdapter.setEmptyView(inflate);
                            return;
                        }
                        int mTotalSize = lists.size();
                        Log.d(tag, " 0905 onSuccess: currentPage= " + currentPage + "     ,mTotalSize=" + mTotalSize);
                        // Example: 10 rows moves currentPage from 1 to 2, sets loadedCount to 10
                        // and arms load-more. A following page of 4 rows makes loadedCount 14,
                        // calls loadMoreEnd, and leaves currentPage at 2.
                        if (mTotalSize >= PAGE_SIZE) {
                            Log.d(tag, "onSuccess: 0905    11111111111111111111111");
                            taskList.addAll(lists);
                            taskAdapter.notifyDataSetChanged();
                            currentPage++;
                            loadedCount = loadedCount + mTotalSize;
                            taskAdapter.loadMoreComplete();
                            // The listener is set again after each full page, and the callback it
                            // triggers keeps this request's generation.
                            taskAdapter.setOnLoadMoreListener(() -> loadNextPage(), mRecyclerView);
                        } else {
                            loadedCount = loadedCount + mTotalSize;
                            taskList.addAll(lists);
                            taskAdapter.notifyDataSetChanged();
                            taskAdapter.loadMoreEnd();
                        }
                    }

                    private void loadNextPage() {
                        // Waits 500 ms before asking for the next page.
                        new Handler().postDelayed(() -> reloadTasks(), 500);
                    }

                    private void reloadTasks() {
                        // Checked again after the delay, because a refresh may have happened while
                        // waiting.
                        if (requestGeneration != generation) return;
                        fetchTasks(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (taskAdapter != null) {
                            // Marks the load-more footer as failed.
                            taskAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        // Needs taskAdapter to exist already, so reload must have run before this point.
        taskAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon opens the home page and closes this screen instead of only finishing it.
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this, HomePageActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The adapter adds no header in this code, so the row position indexes taskList directly.
        TaskBean.DataListBean dataListBean = taskList.get(position);
        int taskID = dataListBean.getTaskID();

        switch (view.getId()) {

            case R.id.tv_task_operate:
                //取消或删除任务
                String taskStatus = dataListBean.getTaskStatus();
                // A cancelled task is deleted; any other status is cancelled. This matches the
                // labels TaskAdapter shows.
                switch (taskStatus) {
                    case "cancel":
                        operateTask("delete", taskID, position);
                        break;
                    default:
                        operateTask("cancel", taskID, position);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void operateTask(String operation, int taskID, int position) {

        Log.d(tag, "operateTask: 1907=    " + operation);
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api().updateSwapTask(CommonParams.appPackageName, CommonParams.timeStamp,
                CommonParams.language, userId, taskID, operation)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(TaskActivity.this) {

                    @Override
                    public void onSuccess(Object o, String message) {

                        // Success rebuilds the list from page 1 with a new adapter.
                        reload();
                    }
                });

    }

    private static final int REFRESH_DELAY_MS = 2000;

    @Override
    public void onRefresh() {
        // The refresh spinner stays up for 2 seconds before reloading.
        new Handler().postDelayed(() -> refresh(), REFRESH_DELAY_MS);
    }

    private void refresh() {
        refreshLayout.setRefreshing(false);
        // Bumping generation makes pending replies and queued page loads from before this point be
        // ignored.
        generation++;
        taskList.clear();
        // Notifying after the clear shows the empty list while page 1 loads.
        taskAdapter.notifyDataSetChanged();
        currentPage = 1;
        loadedCount = 0;
        fetchTasks(true);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and the home page is opened as well.
        super.onBackPressed();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }
}
