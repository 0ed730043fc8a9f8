/*
 * Lists platform background videos in a three-column grid and lets the user pick one for the next
 * step. Pages of up to PAGE_SIZE items are requested with a JSON body. A full page advances page
 * and arms load-more, while a short page ends paging. Pull-to-refresh resets all paging and
 * selection state and starts again. The generation counter, captured by each request, keeps
 * replies from before a refresh out of the new list. The check mark selects a video in place, and
 * tapping a cell opens a preview. The next button hands the choice to EditLocationActivity or
 * MergeVideoActivity, depending on type.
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

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.PlatformMaterialVideoBean;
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

/**
 * 选择背景视频
 */
public class QueryBackgroundVideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_query_background_video)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_query_background_shoot)
    ImageView shoot;
    @BindView(R.id.srl_query_background)
    SwipeRefreshLayout refreshLayout;
    /**
     * The adapter's backing list. Each page is appended here and the adapter is then told to
     * redraw, so the list and the grid change together.
     */
    private List<PlatformMaterialVideoBean.platformMaterialVideoListBean> videoList = new ArrayList<>();
    private String TAG = "QueryBackground";
    private QueryBackgroundVideoAdapter adapter;
    private int loadCount = 0;
    /**
     * Page number sent with the next request. It starts at 1 and moves on only after a full page.
     */
    private int page = 1;   //分页：页面编号
    private static final int PAGE_SIZE = 30;  //页面大小
    /**
     * Items received since the last reset. Zero means nothing has been shown yet, and only then
     * does an empty reply show the empty view.
     */
    private int loadedCount = 0;
    /**
     * Bumped on each refresh so replies to requests sent before it are ignored.
     */
    private int generation = 0;
    private int selectedVideoId;
    private static final int REFRESH_DELAY_MS = 2000; // 2秒
    /**
     * Null means nothing is chosen; the next button checks this value rather than selectedVideoId.
     */
    private String selectedCoverUrl;  //选中视频的封面Url

    /**
     * Stores the caller's clip id, its cover, the flow type and the edit image. This screen reads
     * them back from the Intent at each click instead of caching them.
     */
    public static void start(Context context, int replaceVideoId, String replaceImage, String type, String editImage) {
        Intent intent = new Intent(context, QueryBackgroundVideoActivity.class);
        intent.putExtra("replaceVideoId", replaceVideoId);
        intent.putExtra("replaceImage", replaceImage);
        intent.putExtra("type", type);
        intent.putExtra("editImage", editImage);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_query_background_video, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        String type = getIntent().getStringExtra("type");
        Log.e("type", type);
        // type must be present. "background" picks the background title, and any other value picks
        // the role title.
        if (type.equals("background")) {
            mTvTitle.setText(getString(R.string.choose_background_video));
        } else {
            mTvTitle.setText(getString(R.string.choose_role_video));
        }
        mTvMore.setText(getString(R.string.next_step));
        return view;
    }

    @Override
    protected void initData() {
        setupRecyclerView();
        loadVideos(true);
    }

    //初始化adapter
    private void setupRecyclerView() {
        // The adapter wraps videoList itself, not a copy, so the appends and clears done in this
        // class reach the grid.
        adapter = new QueryBackgroundVideoAdapter(R.layout.item_choose_background_video, videoList);
        adapter.setLoadMoreView(new LoadMoreView());
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }


    //加载视频数据 gson hashmap 转化 json，放到body里
    private void loadVideos(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // Captured before sending, so the reply can be compared with the generation that is
        // current when it arrives.
        final int requestGeneration = generation;
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", "background");
        map.put("userId", userId);
        // page and lines are sent as strings, not numbers.
        map.put("page", page + "");
        map.put("lines", "" + PAGE_SIZE);
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getPlatformMaterialVideos(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback(this) {
                               @Override
                               public void onSuccess(Object data) {
                                   // A reply from before a refresh is dropped here; otherwise an
                                   // old page would be appended to the cleared list.
                                   if (requestGeneration != generation) return;
                                   handleVideos((PlatformMaterialVideoBean) data);
                               }

                               @Override
                               public void onStart() {
                                   // Runs before super.onStart. First loads and refreshes pass
                                   // true; load-more passes false.
                                   setShowProgress(showProgress); //加载更多时传入false，不显示进度
                                   super.onStart();
                               }

                               public void handleVideos(PlatformMaterialVideoBean data) {
                                   List<PlatformMaterialVideoBean.platformMaterialVideoListBean> platformMaterialVideoList = null;
                                   // A getter that throws is logged and treated like a missing
                                   // list, so both cases end as an empty page.
                                   try {
                                       platformMaterialVideoList = data.getPlatformMaterialVideoList();
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                                   if (platformMaterialVideoList == null) {
                                       platformMaterialVideoList = new ArrayList<>();
                                   }
                                   //判断是否有数据 加载没有数据的界面
                                   if (platformMaterialVideoList.isEmpty() && loadedCount == 0) {
                                       // Only an empty first page shows the empty view, and it
                                       // returns without ending load-more. An empty later page
                                       // falls through to the short-page branch, which ends
                                       // paging.
                                       View emptyView = View.inflate(QueryBackgroundVideoActivity.this, R.layout.empty_view, null);
                                       adapter.setEmptyView(emptyView);
                                       return;
                                   }
                                   int size = platformMaterialVideoList.size();
                                   // With PAGE_SIZE 30, a reply of 30 items moves page from 1 to
                                   // 2, sets loadedCount to 30 and arms load-more. A following
                                   // reply of 12 items brings loadedCount to 42 and ends paging,
                                   // leaving page at 2.
                                   if (size >= PAGE_SIZE) {
                                       videoList.addAll(platformMaterialVideoList);
                                       adapter.notifyDataSetChanged();
                                       page++;
                                       loadedCount += size;
                                       adapter.loadMoreComplete();
                                       // The listener is set again after each full page; it fires
                                       // when the grid reaches its end.
                                       adapter.setOnLoadMoreListener(() -> scheduleLoadNextPage(), mRecyclerView);
                                   } else {
                                       loadedCount += size;
                                       videoList.addAll(platformMaterialVideoList);
                                       adapter.notifyDataSetChanged();
                                       adapter.loadMoreEnd();
                                   }
                               }

                               private void scheduleLoadNextPage() {
                                   // Waits 500 ms before asking for the next page.
                                   new Handler().postDelayed(() -> loadNextPage(), 500);
                               }

                               private void loadNextPage() {
                                   // The same generation check as for replies, so a load-more
                                   // scheduled before a refresh sends no request.
                                   if (requestGeneration != generation) return;
                                   loadVideos(false);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // After the base handling, the footer is put in its failed
                                   // state so load-more no longer shows as in progress.
                                   super.onError(e);
                                   if (adapter != null) {
                                       adapter.loadMoreFail();
                                   }
                               }
                           }
                );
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
                //点击返回键关闭此页面
                finish();
                break;
            //拍摄
            case R.id.iv_query_background_shoot:
                // An empty user name sends the user to edit their profile data first and closes
                // this screen.
                String userName = UserManager.getInstance().getUser().getUserName();
                if (userName.equals("")) {
                    ToastUtils.showShort("请先设置昵称");
                    EditDataActivity.launch(this);
                    finish();
                } else {
                    String type = getIntent().getStringExtra("type");
                    int videoId = getIntent().getIntExtra("replaceVideoId", 0);
                    String coverUrl = getIntent().getStringExtra("replaceImage");
                    String editImage = getIntent().getStringExtra("editImage");

                    // The two calls differ only in the second argument: "2" for background and "1"
                    // for any other type.
                    if (type.equals("background")) {
                        RecordActivity.start(this, "film", "2", "background", type, videoId, coverUrl, editImage, 10000);
                    } else {
                        RecordActivity.start(this, "film", "1", "background", type, videoId, coverUrl, editImage, 10000);
                    }

                }

                break;
            case R.id.tv_more:
                // Only a check mark tap or a cell tap sets selectedCoverUrl, and a refresh clears
                // it.
                if (selectedCoverUrl == null) {
                    ToastUtil.showShort(R.string.please_choose_a_background_video);
                } else {
                    int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
                    String replaceImage = getIntent().getStringExtra("replaceImage");
                    String type = getIntent().getStringExtra("type");
                    Log.d(TAG, "onClick: 1729" + selectedVideoId);

                    if (type.equals("background")) {
                        String editImage = getIntent().getStringExtra("editImage");
                        EditLocationActivity.start(this, replaceVideoId, replaceImage, selectedVideoId, selectedCoverUrl, type, 0, editImage);
                    } else {
                        // The role path sends an empty type and zeros for every layout value, so
                        // MergeVideoActivity submits a role change.
                        MergeVideoActivity.start(this, replaceVideoId, replaceImage, selectedVideoId, selectedCoverUrl, "", 0, 0, 0, 0, 0, 0, 0, 0, 0);
                    }

                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        String replaceImage = getIntent().getStringExtra("replaceImage");
        String type = getIntent().getStringExtra("type");
        String editImage = getIntent().getStringExtra("editImage");
        // position indexes videoList directly, which matches the grid because the adapter shows
        // that same list.
        PlatformMaterialVideoBean.platformMaterialVideoListBean item = videoList.get(position);
        // videoId must be a decimal integer string, or parseInt throws. A cell tap records the
        // choice but leaves the item's select flag unchanged, so no check mark appears.
        selectedVideoId = Integer.parseInt(item.getVideoId());
        selectedCoverUrl = item.getCoverUrl();
        BackgroundPreviewActivity.start(this, item.getVideoUrl(), replaceVideoId, replaceImage, type, selectedVideoId, selectedCoverUrl, editImage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        //根据不同的id 值 的类别做相应的处理
        if (viewId == R.id.iv_select_query_background_video) {
            // Single selection: every flag is cleared before the tapped one is set, then the whole
            // grid is redrawn so that old check marks disappear.
            for (int i = 0; i < videoList.size(); i++) {
                // 先清除所有视频的选中状态
                videoList.get(i).setSelect(false);
            }
            videoList.get(position).setSelect(true);
            this.adapter.notifyDataSetChanged();
            //缓存视频id和封面地址
            PlatformMaterialVideoBean.platformMaterialVideoListBean item = videoList.get(position);
            //获取选中的视频
            selectedVideoId = Integer.parseInt(item.getVideoId());
            selectedCoverUrl = item.getCoverUrl();
        }
    }

    /**
     * The spinner keeps running for REFRESH_DELAY_MS (2000 ms) before the reload starts.
     */
    @Override
    public void onRefresh() {
        // 刷新数据
        new Handler().postDelayed(() -> refreshVideos(), REFRESH_DELAY_MS);
    }

    private void refreshVideos() {
        refreshLayout.setRefreshing(false); // 停止刷新动画
        // Bumped before anything is sent, so replies and scheduled load-mores from earlier
        // requests are ignored, and the new request captures the new value.
        generation++;
        // 处理刷新数据的逻辑
        videoList.clear();
        // Paging restarts at page 1, and the selection is cleared so the next button asks for a
        // fresh choice.
        page = 1;
        loadedCount = 0;
        selectedVideoId = 0;
        selectedCoverUrl = null;
        // Builds a new adapter on the same list and sets the listeners again; the old adapter's
        // load-more listener goes with it.
        setupRecyclerView();
        loadVideos(true);
    }
}
