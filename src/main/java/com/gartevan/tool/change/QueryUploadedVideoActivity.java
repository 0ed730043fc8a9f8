/*
 * Lists the signed-in user's uploaded videos in a three-column grid, loads them from the server
 * thirty at a time, and lets the user pick one to carry forward with the change type the screen
 * was started with. initData builds the grid and requests page 1. Each reply appends to videoList,
 * which the adapter displays, and then either arms a delayed next-page load or ends paging.
 * Picking a video, by its select icon or by the cell itself, stores its id, cover and mask in
 * fields that the next-step button passes on. A pull to refresh waits two seconds, bumps
 * generation, clears all of that state and starts again from page 1.
 */
package com.gartevan.tool.change;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.main.RecordActivity;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryUploadedVideoActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Items per page. It is sent as "lines", and a reply with at least this many items is taken to
     * mean another page may follow.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Milliseconds between the pull-to-refresh gesture and the actual reset in refresh.
     */
    private static final int REFRESH_DELAY = 2000;
    @BindView(R.id.rv_query_uploaded_video)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_query_uploaded_shoot)
    ImageView shoot;
    @BindView(R.id.srl_query_uploaded)
    SwipeRefreshLayout refreshLayout;
    private QueryUploadedVideoAdapter adapter;
    /**
     * Backing list shared with the adapter. Replies append to it and refresh clears it, so it
     * holds every page loaded since the last reset.
     */
    private List<UserMaterialBean.userMaterialVideoBean> videoList = new ArrayList<>();
    /**
     * Selection carried to the next screen. A null coverUrl is what onClick treats as "nothing
     * chosen", and refresh resets all three fields.
     */
    private int selectedVideoId;
    private String coverUrl;
    private String maskUrl;
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives.
     */
    private int page = 1;
    private String TAG = "QueryUploadedVideoActivity";
    private boolean loading = false;
    /**
     * Items appended since the last reset. While it is 0, an empty reply shows the empty layout
     * instead of just ending paging.
     */
    private int loadedCount = 0;
    /**
     * Bumped on each refresh so replies to requests sent before it are ignored.
     */
    private int generation = 0;

    /**
     * Puts the change type in the "type" extra, which onClick and onItemClick read back and pass
     * onward.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, QueryUploadedVideoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_query_uploaded_video, null);
        frameLayout.addView(view);
        // Binding fills mRecyclerView, shoot and refreshLayout, which initRecycler and initEvent
        // use afterwards.
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.please_choose_replace_video));
        mTvMore.setText(getString(R.string.next_step));
        loading = false;
        return view;
    }

    @Override
    protected void initData() {
        initRecycler();
        loadData(true);
    }

    /**
     * Builds a new adapter over the same videoList and wires the listeners. refresh calls this
     * again, so after a reset the grid runs on a fresh adapter instance.
     */
    private void initRecycler() {
        adapter = new QueryUploadedVideoAdapter(R.layout.item_choose_replace_video, videoList);
        adapter.setLoadMoreView(new LoadMoreView());
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void loadData(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // Captures the generation at send time. A reply is dropped when refresh has bumped
        // generation since then, so an old page cannot be appended to the cleared list.
        final int requestGeneration = generation;
        Gson gson = new Gson();
        // The request body is a JSON object whose page and lines values are strings, for example
        // page "2" with lines "30".
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", "element");
        map.put("userId", userId);
        map.put("page", page + "");
        map.put("lines", PAGE_SIZE + "");
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserMaterials(body)
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new RxBeanCallback(this) {

                    @Override
                    public void onSuccess(Object object) {
                        if (requestGeneration != generation) return;
                        handleMaterials((UserMaterialBean) object);
                    }

                    @Override
                    public void onStart() {
                        // showProgress is true for the first page and after a refresh, and false
                        // for pages loaded by scrolling.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleMaterials(UserMaterialBean bean) {
                        List<UserMaterialBean.userMaterialVideoBean> items = null;
                        // An exception while reading the list is printed and then handled the same
                        // way as a missing list.
                        try {
                            items = bean.getUserMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing list sets the footer to failed. Nothing is appended and page
                        // stays where it was.
                        if (items == null) {
                            adapter.loadMoreFail();
                            return;
                        }
                        // An empty reply before anything has loaded shows the empty layout. An
                        // empty reply later falls through to the short-page branch and ends
                        // paging.
                        if (items.isEmpty() && loadedCount == 0) {
                            View view = View.inflate(QueryUploadedVideoActivity.this, R.layout.empty_view, null);
                            adapter.setEmptyView(view);
                            return;
                        }
                        int size = items.size();
                        // Worked example: 30 items on page 1 move page to 2, set loadedCount to 30
                        // and re-arm load-more. Then 12 items on page 2 bring loadedCount to 42
                        // and end paging, so page 3 is never requested.
                        if (size >= PAGE_SIZE) {
                            videoList.addAll(items);
                            adapter.notifyDataSetChanged();
                            page++;
                            loadedCount += size;
                            adapter.loadMoreComplete();
                            // The listener is replaced each time a full page lands. It points at
                            // this reply's scheduleReload, whose reload checks the generation
                            // captured for this request.
                            adapter.setOnLoadMoreListener(() -> scheduleReload(), mRecyclerView);
                        } else {
                            loadedCount += size;
                            videoList.addAll(items);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }

                    // loads the next page after a short delay
                    private void scheduleReload() {
                        // Waits 500 ms on the main thread before requesting the next page.
                        new Handler().postDelayed(() -> reload(), 500);
                    }

                    private void reload() {
                        // A reload armed by a reply from before a refresh does nothing, because
                        // that refresh has already started its own page-1 request.
                        if (requestGeneration != generation) return;
                        loadData(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the base callback handle the error first, then sets the footer to
                        // failed without changing page.
                        super.onError(t);
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        shoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // If no video has been chosen (coverUrl still null), a toast asks for one and
                // nothing opens.
                if (coverUrl == null) {
                    ToastUtil.showShort(R.string.please_choose_a_replace_video);
                    return;
                }
                String changeType = getIntent().getStringExtra("type");
                Log.e("type", changeType);
                // Passes the stored selection and the original change type to the background-video
                // screen.
                QueryBackgroundVideoActivity.start(this, selectedVideoId, coverUrl, changeType, maskUrl);
                break;
            case R.id.iv_query_uploaded_shoot:
                UserManager.getInstance().getUser();
                if ("zh".equals("")) {
                    ToastUtils.showShort("请先设置昵称");
                    EditDataActivity.launch(this);
                    finish();
                } else {
                    String type = getIntent().getStringExtra("type");
                    Log.e("changeType2", type);
                    // A "background" change passes 10000 as the last argument to
                    // RecordActivity.start, and any other type passes 60000.
                    if (type.equals("background")) {
                        RecordActivity.start(this, "user", "", "uploaded", type, 0, "", "", 10000);
                    } else {
                        RecordActivity.start(this, "user", "", "uploaded", type, 0, "", "", 60000);

                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String changeType = getIntent().getStringExtra("type");

        // Tapping the cell itself records it as the selection and opens a preview of its video.
        // Unlike the select icon, it changes no item's select flag.
        UserMaterialBean.userMaterialVideoBean bean = videoList.get(position);
        // The id arrives as a string and is parsed to an int. A non-numeric id throws
        // NumberFormatException.
        selectedVideoId = Integer.parseInt(bean.getVideoId());
        coverUrl = bean.getCoverUrl();
        maskUrl = bean.getMaskUrl();
        UploadedPreviewActivity.start(this, bean.getVideoUrl(), selectedVideoId, coverUrl, changeType, maskUrl);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.iv_select_query_uploaded_video:
                // Every flag is cleared before the tapped one is set, so at most one cell shows as
                // selected. notifyDataSetChanged then redraws all cells.
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setSelect(false);
                }
                videoList.get(position).setSelect(true);
                this.adapter.notifyDataSetChanged();

                UserMaterialBean.userMaterialVideoBean bean = videoList.get(position);
                selectedVideoId = Integer.parseInt(bean.getVideoId());
                coverUrl = bean.getCoverUrl();
                maskUrl = bean.getMaskUrl();

                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning during the two-second delay; refresh is what stops it.
        new Handler().postDelayed(() -> refresh(), REFRESH_DELAY);
    }

    private void refresh() {
        refreshLayout.setRefreshing(false);
        // Bumping generation before anything else makes replies and delayed reloads from earlier
        // requests ignore themselves.
        generation++;
        videoList.clear();
        page = 1;
        loadedCount = 0;
        // The selection is cleared along with the list, so the next-step button asks for a new
        // choice.
        selectedVideoId = 0;
        coverUrl = null;
        maskUrl = null;
        initRecycler();
        loadData(true);
    }
}
