/*
 * Shows a three-column grid of platform material videos loaded from the server page by page, with
 * pull-to-refresh and load-more. getList builds a JSON request from common parameters, the user
 * id, currentPage and PAGE_SIZE. Its success handler appends to mDatas, advances currentPage and
 * mTotalSize, and then either re-arms load-more or ends it. onRefresh resets that shared paging
 * state and rebuilds the adapter before asking for page 1 again. Tapping an item posts its data
 * with code 7 and opens ShowVideoActivity; tapping its select icon marks only that item selected
 * and posts it with code 5.
 */
package com.gartevan.recommend.changebackground;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  替换换背景里的推荐的是(素材)
 */
public class TuiJianMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    Unbinder unbinder ;
    @BindView(R.id.tuijian_material_uploaded_video)
    RecyclerView tuijianMaterialUploadedVideo;
    @BindView(R.id.tuijian_material_uploaded)
    SwipeRefreshLayout tuijianMaterialUploaded;
            /**
             * Backing list handed to every MaterialAdapter built in initViews, so appending here
             * and calling notifyDataSetChanged is enough to show new rows; onRefresh clears it.
             */
            List<PlatformMaterialVideoBean.platformMaterialVideoListBean> mDatas = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; it moves forward only after a full page arrives.
     */
    int currentPage = 1;
    private static final int PAGE_SIZE = 30;
    private static final int REFRESH_TIME = 2000;
    MaterialAdapter mAdapter ;
    public String claseId ;

    private String TAG = "TuiJianMaterialFragment";
    private boolean mIsNoSelect = false;
    private int replaceVideoId ;
    private String replaceImage;
    private String editImage;
    /**
     * Items received since the last refresh; zero together with an empty response selects the
     * empty view rather than ending load-more.
     */
    int mTotalSize = 0;
    @Override
    public void onRefresh() {
        // After REFRESH_TIME (2000 ms) it hides the spinner, resets paging, builds a fresh adapter
        // over the cleared list so old load-more and empty-view state is dropped, then fetches
        // page 1 with progress shown.
        new Handler().postDelayed(() -> {
            tuijianMaterialUploaded.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0 ;
            initViews();
            getList(true);

        }, REFRESH_TIME);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes mDatas directly because the adapter was built over that same list.
        PlatformMaterialVideoBean.platformMaterialVideoListBean bean = mDatas.get(i) ;
        MaterialVideoBean videoBean = new MaterialVideoBean();
        videoBean.setCoverUrl(bean.getCoverUrl());
        videoBean.setFilesUrl(bean.getFilesUrl());
        videoBean.setGifUrl(bean.getGifUrl());
        videoBean.setTitle(bean.getTitle());
        videoBean.setVideoId(bean.getVideoId());
        videoBean.setVideoUrl(bean.getVideoUrl());
        videoBean.setPrice(bean.getPrice());
        videoBean.setVideoUserId(bean.getVideoUserId());
        // The copied bean is posted as JSON with code 7 and also passed to ShowVideoActivity as
        // "Video" with "label" 1.
        EventBusUtil.postInfoEvent(7,GsonUtil.toJson2(videoBean));
        Intent intent = new Intent(getContext(), ShowVideoActivity.class);
        intent.putExtra("Video",videoBean);
        intent.putExtra("label",1);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 懒加载的触发
     */
    @Override
    public void fetchData() {
        // The first lazy load requests currentPage, which is 1 until a full page has arrived.
        getList(true);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_tuijian_material;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Builds the adapter only on the first call; later calls keep the existing one.
        if (mAdapter == null) {
            initViews();
        }
    }

    private void initViews() {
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
        // Listeners for refresh, item taps and child taps all route back to this fragment.
        mIsNoSelect = false ;
    }


    final void getList(final boolean isShowProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // classId is fixed to "element" on every request, overwriting the public field.
        claseId = "element";
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", claseId);
        map.put("userId",userId);

        map.put("page", currentPage + "");
        // The success handler treats a page of PAGE_SIZE or more items as a sign that more pages
        // may follow.
        map.put("lines", PAGE_SIZE + "");
        // The map becomes one flat JSON object of string values, posted as a UTF-8 JSON body.
        String gsonString = gson.toJson(map);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gsonString);
        ApiClient2.api().getPlatformMaterialVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<PlatformMaterialVideoBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // Progress shows only when requested; load-more calls pass false.
                        setShowProgress(isShowProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(PlatformMaterialVideoBean bean) {
                        // A failure while reading the list is printed and then handled like a null
                        // list, so it follows the empty-response path.
                        List<PlatformMaterialVideoBean.platformMaterialVideoListBean> formMaterialVideoList = null;
                        try {
                            formMaterialVideoList = bean.getPlatformMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (formMaterialVideoList == null) {
                            formMaterialVideoList = new ArrayList<>();
                        }

                        // An empty page after earlier pages falls to the else branch with size 0
                        // and just ends load-more.
                        if (formMaterialVideoList.isEmpty() && mTotalSize == 0) {
                            View view = View.inflate(getActivity(), R.layout.empty_view_layout, null);
                            TextView textView = view.findViewById(R.id.empty_view_text);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            mAdapter.setEmptyView(view);
                        } else {
                            int size = formMaterialVideoList.size();
                            // Example: 30 items arrive on page 1, so they are appended,
                            // currentPage becomes 2, mTotalSize becomes 30, and scrolling to the
                            // end fetches page 2 after 500 ms without progress; if 12 arrive
                            // instead, they are appended, load-more ends and currentPage stays
                            // put.
                            if (size >= PAGE_SIZE) {//每次30个,到30个的时候,就说明有可能还会继续加载
                                mDatas.addAll(formMaterialVideoList);
                                mAdapter.notifyDataSetChanged();
                                currentPage = currentPage + 1;
                                mTotalSize += size;
                                mAdapter.loadMoreComplete();
                                mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> TuiJianMaterialFragment.this.getList(false), 500), tuijianMaterialUploadedVideo);
                            } else {
                                mTotalSize += size;
                                mDatas.addAll(formMaterialVideoList);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks load-more as failed so the adapter stops its loading footer; the
                        // null check covers an error before any adapter exists.
                        if (mAdapter != null) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only taps on the select icon are handled; other child views are ignored.
        if(view.getId() == R.id.iv_select_query_uploaded_video)
        {
            // Clears every item's flag first so at most one item stays selected.
            for(int j=0;j<mDatas.size();j++) {
                mDatas.get(j).setSelect(false);
            }

            mDatas.get(i).setSelect(true);

            mAdapter.notifyDataSetChanged();

            PlatformMaterialVideoBean.platformMaterialVideoListBean bean = mDatas.get(i);;
            // videoId must be numeric text; otherwise parseInt throws NumberFormatException out of
            // this handler before anything is posted.
            replaceVideoId = Integer.parseInt(bean.getVideoId()) ;
            replaceImage = bean.getCoverUrl() ;
            MaterialVideoBean videoBean = new MaterialVideoBean();
            videoBean.setCoverUrl(bean.getCoverUrl());
            videoBean.setFilesUrl(bean.getFilesUrl());
            videoBean.setGifUrl(bean.getGifUrl());
            videoBean.setTitle(bean.getTitle());
            videoBean.setVideoId(bean.getVideoId());
            videoBean.setVideoUrl(bean.getVideoUrl());
            videoBean.setPrice(bean.getPrice());
            videoBean.setVideoUserId(bean.getVideoUserId());
            // The selected item is posted as JSON with code 5, a different code from the plain
            // item tap.
            EventBusUtil.postInfoEvent(5,GsonUtil.toJson2(videoBean));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
