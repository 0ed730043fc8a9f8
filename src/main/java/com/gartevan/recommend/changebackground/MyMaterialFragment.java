/*
 * Shows the signed-in user's uploaded materials in a three-column grid, with a local entry at
 * position 0 and server items paged in twenty at a time. initViews builds the adapter over mDatas,
 * and fetchData and onRefresh both call getList. getList appends each page to mDatas and advances
 * currentPage and mTotalSize, which make up the shared paging state. Tapping a ready item either
 * opens a preview or marks it selected and broadcasts it as an event. While the fragment is
 * started with a type other than 1, a one-second timer triggers a refresh every 30 ticks.
 */
package com.gartevan.recommend.changebackground;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的素材
 */


public class MyMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private String TAG = "MyMaterialFragment";
    @BindView(R.id.my_ll)
    LinearLayout myLl;
    @BindView(R.id.my_rv)
    RecyclerView myRv;
    @BindView(R.id.my_srl)
    SwipeRefreshLayout mySrl;


    /**
     * Backing list shared with the adapter; index 0 holds the local entry with classId 本地 and
     * server items follow, so adapter positions equal list indexes.
     */
    List<UserMaterialBean.userMaterialVideoBean> mDatas = new ArrayList<>();
    private boolean mIsNoSelect = false;
    /**
     * Next server page to request, starting at 1; only a full page moves it forward.
     */
    int currentPage = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Count of server items loaded so far, not counting the local entry; while it is zero, an
     * empty response shows the empty view.
     */
    int mTotalSize = 0;
    MyMaterialAdapter mAdapter;
    private int replaceVideoId;
    private String replaceImage;
    private String claseId;
    private int position = 0;
    private static final int REFRESH_TIME = 2000;

    public String uid = UserManager.getInstance().getUserIdString();

    /**
     * Ticks of the auto-refresh timer; it is not reset when the timer is started again.
     */
    int time;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            time++;
            Log.d("方法一", 1 + "-------" + time);

            // Reposts itself first; once time exceeds 150 the removeCallbacks below cancels that
            // repost and ends the loop, otherwise ticks 30, 60, 90, 120 and 150 each trigger a
            // refresh, five in all.
            mHandler.postDelayed(this, 1000);

            if (time > 150) {
                mHandler.removeCallbacks(mRunnable);
            } else if (time % 30 == 0) {
                onRefresh();
            }

        }
    };


    @Override
    public void onRefresh() {
        // Waits REFRESH_TIME (2000 ms) before resetting; clearing mDatas lets initViews re-add the
        // local entry at index 0 and build a fresh adapter, and then page 1 is requested again.
        new Handler().postDelayed(() -> {
            mySrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("type");
            Log.e("zh", "onStart");
            Log.e("zh", type + "----");
            // Type 1 disables auto-refresh; any other type, including a missing key read as 0 by
            // getInt, starts the timer after one second.
            if (type != 1) {
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer so no refresh runs while the fragment is stopped.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

        Log.e("zh", "-----uid");
        // Position 0 is the local entry, which opens the local material screen instead of a
        // preview.
        if (i == 0) {
            Intent mIntent = new Intent(getActivity(), LocalMaterialActivity.class);
            startActivity(mIntent);
            StorageConfig.defaultBackgroundName = "element";
        } else {
            // Items whose filesUrl is empty or "doing" are not ready and are ignored.
            if (!mDatas.get(i).getFilesUrl().equals("") && !mDatas.get(i).getFilesUrl().equals("doing")) {
                UserMaterialBean.userMaterialVideoBean userMaterialVideo = mDatas.get(i);
                MaterialVideoBean materialVideoBean = new MaterialVideoBean();
                materialVideoBean.setCoverUrl(userMaterialVideo.getCoverUrl());
                materialVideoBean.setFilesUrl(userMaterialVideo.getFilesUrl());
                materialVideoBean.setGifUrl(userMaterialVideo.getGifUrl());
                materialVideoBean.setTitle(userMaterialVideo.getTitle());
                materialVideoBean.setVideoId(userMaterialVideo.getVideoId());
                materialVideoBean.setVideoUrl(userMaterialVideo.getVideoUrl());
                materialVideoBean.setPrice(userMaterialVideo.getPrice());
                materialVideoBean.setVideoUserId(uid);

                // Copies the item into a MaterialVideoBean tagged with this user's id, posts it as
                // JSON under event code 7, then opens the preview with the same bean and label 1.
                EventBusUtil.postInfoEvent(7, GsonUtil.toJson2(materialVideoBean));

                Intent intent = new Intent(getContext(), ShowVideoActivity.class);
                intent.putExtra("Video", materialVideoBean);
                intent.putExtra("label", 1);
                startActivity(intent);
            }
        }
    }


    @Override
    public void fetchData() {
        // Adds the local entry only when the list is empty, so repeated fetches do not duplicate
        // it.
        if (mDatas.size() == 0) {
            UserMaterialBean.userMaterialVideoBean localEntry = new UserMaterialBean.userMaterialVideoBean();
            localEntry.setClassId("本地");
            mDatas.add(localEntry);
        }
        getList(true);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        // Builds the adapter only once; later view creation keeps the existing one.
        if (mAdapter == null) {
            initViews();
        }
    }

    private void initViews() {

        if (mDatas.size() == 0) {
            UserMaterialBean.userMaterialVideoBean localEntry = new UserMaterialBean.userMaterialVideoBean();
            localEntry.setClassId("本地");
            mDatas.add(localEntry);
        }
        mAdapter = new MyMaterialAdapter(R.layout.item_choose_replace_video, mDatas,1);
        mAdapter.setLoadMoreView(new LoadMoreView());

        mySrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        myRv.setLayoutManager(mLayoutManager);

        myRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mySrl.setOnRefreshListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIsNoSelect = false;


    }

    /**
     * Requests page currentPage of PAGE_SIZE items for classId element, and showProgress sets
     * whether the callback shows progress when it starts. Results are appended to mDatas, so a
     * caller wanting a fresh list must first reset mDatas, currentPage and mTotalSize, as
     * onRefresh does.
     */
    final void getList(final boolean showProgress) {
        Log.e("zh", "uid:" + uid);

        claseId = "element";

        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", claseId);
        map.put("userId", uid);
        map.put("page", currentPage + "");
        map.put("lines", PAGE_SIZE + "");
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        ApiClient2.api().getUserMaterials(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<UserMaterialBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(UserMaterialBean userMaterialBean) {
                        List<UserMaterialBean.userMaterialVideoBean> videoList = null;
                        try {
                            videoList = userMaterialBean.getUserMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing or unreadable list is treated as an empty page.
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }

                        // An empty first response shows the empty view and leaves the paging state
                        // unchanged; an empty later page falls through to loadMoreEnd.
                        if (videoList.isEmpty() && mTotalSize == 0) {
                            View view = View.inflate(getActivity(), R.layout.works_empty_view, null);
                            mAdapter.setEmptyView(view);
                            return;
                        }

                        int size = videoList.size();
                        // A full page means more may follow, so the page advances and the
                        // load-more listener fetches the next page 500 ms after the grid reaches
                        // its end. For 45 items the pages return 20, 20 and 5; after the third,
                        // mTotalSize is 45 and loading ends.
                        if (size >= PAGE_SIZE) {
                            mDatas.addAll(videoList);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                            mTotalSize += size;
                            mAdapter.loadMoreComplete();
                            mAdapter.setOnLoadMoreListener(() ->
                                            new Handler().postDelayed(() ->
                                                    getList(false), 500),
                                    myRv);

                        } else {
                            // A short page is the last one, so currentPage stays put and load-more
                            // is marked finished.
                            mTotalSize += size;
                            mDatas.addAll(videoList);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load-more footer as failed; the paging state is untouched, so
                        // the same page is requested next time.
                        if (mAdapter != null)
                            mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Only the select icon of a ready, non-local item reacts.
        if (i != 0) {
            if (!mDatas.get(i).getFilesUrl().equals("") && !mDatas.get(i).getFilesUrl().equals("doing")) {
                int id = view.getId();
                if (id == R.id.iv_select_query_uploaded_video) {
                    // Clears every selection before marking this one, keeping at most one item
                    // selected.
                    for (int j = 0; j < mDatas.size(); j++) {
                        mDatas.get(j).setSelect(false);
                    }
                    mDatas.get(i).setSelect(true);
                    mAdapter.notifyDataSetChanged();

                    UserMaterialBean.userMaterialVideoBean userMaterialVideo = mDatas.get(i);
                    // videoId must be numeric text, otherwise parseInt throws
                    // NumberFormatException.
                    replaceVideoId = Integer.parseInt(userMaterialVideo.getVideoId());
                    replaceImage = userMaterialVideo.getCoverUrl();

                    MaterialVideoBean materialVideoBean = new MaterialVideoBean();
                    materialVideoBean.setCoverUrl(userMaterialVideo.getCoverUrl());
                    materialVideoBean.setFilesUrl(userMaterialVideo.getFilesUrl());
                    materialVideoBean.setGifUrl(userMaterialVideo.getGifUrl());
                    materialVideoBean.setTitle(userMaterialVideo.getTitle());
                    materialVideoBean.setVideoId(userMaterialVideo.getVideoId());
                    materialVideoBean.setVideoUrl(userMaterialVideo.getVideoUrl());
                    materialVideoBean.setPrice(userMaterialVideo.getPrice());
                    materialVideoBean.setVideoUserId(uid);

                    // Broadcasts the chosen material as JSON under event code 5, distinct from the
                    // code 7 used when opening a preview.
                    EventBusUtil.postInfoEvent(5, GsonUtil.toJson2(materialVideoBean));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.my_layout;
    }

}
