/*
 * Shows platform-supplied background materials in a three-column grid, paged 30 rows at a time.
 * getList posts a JSON request for the current page and appends the response to mDatas, the list
 * the adapter reads, while currentPage and mTotalSize track paging. onRefresh clears that state
 * and reloads page 1 after a delay. Tapping an item's select view marks it and posts event 6 with
 * the item as JSON; tapping the item itself posts event 7 and opens ShowVideoActivity. mDatas
 * holds only server items, so adapter positions index it directly.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.changebackground.MaterialAdapter;
import com.gartevan.recommend.changebackground.ShowVideoActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BgTuijianMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tuijian_material_uploaded_video)
    RecyclerView tuijianMaterialUploadedVideo;
    @BindView(R.id.tuijian_material_uploaded)
    SwipeRefreshLayout tuijianMaterialUploaded;

    /**
     * Delay in milliseconds before onRefresh resets and reloads.
     */
    private static final int REFRESH_TIME = 2000;
    /**
     * Backing list shared with each adapter built by initViews; it holds only server items, in
     * load order.
     */
    List<PlatformMaterialVideoBean.platformMaterialVideoListBean> mDatas = new ArrayList<>();
    MaterialAdapter mAdapter;
    /**
     * Rows requested per page and the threshold for a full page; a page with 30 or more items
     * enables loading the next one.
     */
    int PAGE_SIZE = 30;
    /**
     * 1-based page number sent in the next request.
     */
    int currentPage = 1;
    /**
     * Cover URL and numeric id of the item last chosen through its select view.
     */
    private String replaceImage;
    private String editImage;
    private int replaceVideoId;
    private String TAG = "TuiJianMaterialFragment";
    public String claseId;//资料类别id
    private boolean mIsNoSelect = false;
    /**
     * Server items loaded since the last reset; zero together with an empty response shows the
     * empty view.
     */
    int mTotalSize = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tuijian_material;
    }

    @Override
    public void onRefresh() {
        // After REFRESH_TIME the spinner stops, paging resets, and initViews builds a new adapter
        // over the cleared list before page 1 is requested.
        new Handler().postDelayed(() -> {
            tuijianMaterialUploaded.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getList(true);

        }, REFRESH_TIME);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on any other child view do nothing.
        if (view.getId() == R.id.iv_select_query_uploaded_video) {

            // Every flag is cleared before one is set, so a single item stays selected.
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(false);
            }
            mDatas.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();
            PlatformMaterialVideoBean.platformMaterialVideoListBean platformMaterialVideo = mDatas.get(position);

            // Integer.parseInt throws NumberFormatException if the id is not a decimal integer.
            replaceVideoId = Integer.parseInt(platformMaterialVideo.getVideoId());
            replaceImage = platformMaterialVideo.getCoverUrl();
            MaterialVideoBean materialVideoBean = new MaterialVideoBean();
            materialVideoBean.setCoverUrl(platformMaterialVideo.getCoverUrl());
            materialVideoBean.setFilesUrl(platformMaterialVideo.getFilesUrl());
            materialVideoBean.setGifUrl(platformMaterialVideo.getGifUrl());
            materialVideoBean.setTitle(platformMaterialVideo.getTitle());
            materialVideoBean.setVideoId(platformMaterialVideo.getVideoId());
            materialVideoBean.setVideoUrl(platformMaterialVideo.getVideoUrl());
            materialVideoBean.setPrice(platformMaterialVideo.getPrice());
            // Here the video user id comes from the item itself.
            materialVideoBean.setVideoUserId(platformMaterialVideo.getVideoUserId());
            // Event 6 carries the selected item as JSON to subscribers elsewhere.
            EventBusUtil.postInfoEvent(6, GsonUtil.toJson2(materialVideoBean));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Every position is a server item, so no position is skipped here.
        PlatformMaterialVideoBean.platformMaterialVideoListBean data = mDatas.get(position);

        MaterialVideoBean materialVideoBean = new MaterialVideoBean();
        materialVideoBean.setCoverUrl(data.getCoverUrl());
        materialVideoBean.setFilesUrl(data.getFilesUrl());
        materialVideoBean.setGifUrl(data.getGifUrl());
        materialVideoBean.setTitle(data.getTitle());
        materialVideoBean.setVideoId(data.getVideoId());
        materialVideoBean.setVideoUrl(data.getVideoUrl());
        materialVideoBean.setPrice(data.getPrice());
        materialVideoBean.setVideoUserId(data.getVideoUserId());
        // Event 7 carries the same JSON bean and is posted before the preview opens.
        EventBusUtil.postInfoEvent(7, GsonUtil.toJson2(materialVideoBean));

        Intent intent = new Intent(this.getContext(), ShowVideoActivity.class);
        // The bean goes in as the "Video" extra, so this putExtra overload needs it to be
        // Serializable or Parcelable; label 2 is passed alongside it.
        intent.putExtra("Video", materialVideoBean);
        intent.putExtra("label", 2);
        startActivity(intent);
    }

    @Override
    public void fetchData() {
        // Loads the current page with a progress indicator; the adapter made in initView shows the
        // results when they arrive.
        getList(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter is built only once per fragment instance; later view creations keep it.
        if (mAdapter == null) {
            initViews();
        }
    }

    private void initViews() {
        // Each call makes a new adapter over the same mDatas list, with the host activity as its
        // third argument.
        mAdapter = new MaterialAdapter(R.layout.item_choose_replace_video, mDatas, getActivity());
        mAdapter.setLoadMoreView(new LoadMoreView());
        tuijianMaterialUploaded.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        tuijianMaterialUploadedVideo.setLayoutManager(gridLayoutManager);
        tuijianMaterialUploadedVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        tuijianMaterialUploaded.setOnRefreshListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIsNoSelect = false;
    }

    /**
     * 获取 video
     */
    final void getList(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();

        // The class id is always "background".
        claseId = "background";
        Gson gson = new Gson();

        // Page and row count are sent as strings; page 3 sends page "3" and lines "30".
        Map<String, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", claseId);
        map.put("userId", userId);
        map.put("page", currentPage + "");
        map.put("lines", PAGE_SIZE + "");
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getPlatformMaterialVideos(requestBody)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<PlatformMaterialVideoBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart() so it is in place when the base
                        // callback starts.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(PlatformMaterialVideoBean bean) {
                        // A null list, or an exception thrown by the getter, counts as an empty
                        // page.
                        List<PlatformMaterialVideoBean.platformMaterialVideoListBean> listData = null;
                        try {
                            listData = bean.getPlatformMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listData == null) {
                            listData = new ArrayList<>();
                        }

                        // An empty first response shows the empty view with white text and leaves
                        // paging untouched; an empty later page reaches loadMoreEnd below.
                        if (listData.isEmpty() && mTotalSize == 0) {
                            View inflate = View.inflate(getActivity(), R.layout.empty_view_layout, null);
                            TextView tv = inflate.findViewById(R.id.empty_view_text);
                            tv.setTextColor(getResources().getColor(R.color.white));
                            mAdapter.setEmptyView(inflate);
                            return;
                        }
                        int size = listData.size();
                        // Full page: items are appended, currentPage moves on and a load-more
                        // listener fetches the next page after 500 ms without a progress
                        // indicator. For example, 30 items on page 1 give currentPage 2 and
                        // mTotalSize 30.
                        if (size >= PAGE_SIZE) {
                            mDatas.addAll(listData);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                            mTotalSize += size;
                            mAdapter.loadMoreComplete();
                            mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> getList(false), 500), tuijianMaterialUploadedVideo);
                        } else {
                            // Short page: items are appended without advancing currentPage, and
                            // loadMoreEnd stops further load-more calls. For example, 12 items
                            // after one full page make mTotalSize 42.
                            mTotalSize += size;
                            mDatas.addAll(listData);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first; then the load-more footer is marked
                        // failed if an adapter exists.
                        super.onError(e);
                        if (mAdapter != null) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
