/*
 * Lists videos of class "recommend" in a two-column grid backed by GifAdapter with flag 0, so rows
 * show only the GIF and the title. Pages of 10 are requested by getList and appended to mDatas,
 * the list the adapter shares; a full page registers load-more for the next page, and a short page
 * ends it. Pull-to-refresh waits two seconds, then clears the list, resets paging and builds a new
 * adapter. Tapping a row opens PlayVideoActivity with that item.
 */
package com.gartevan.recommend.recommended;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.PlayVideoActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibRecommendFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.lib_recommend_rv)
    RecyclerView libRecommendRv;
    @BindView(R.id.lib_recommend_srl)
    SwipeRefreshLayout libRecommendSrl;
    private String TAG = "LibRecommendFragment";

    private static final int PAGE_SIZE = 10;
    List<HomepageVideoListBean.homePageVideoListBean>  mDatas = new ArrayList<>();
    GifAdapter mAdapter;
    /**
     * currentPage is the next page to request and advances only after a full page. mTotalSize
     * counts items received and stays 0 until the first non-empty page.
     */
    int currentPage = 1;
    int mTotalSize = 0;
    /**
     * Delay in milliseconds before a pull-to-refresh reloads the list.
     */
    private static final int REFRESH_TIME = 2000;
    private int position = 0;
    private String SDcardFolder;
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Example: an external files directory of /X gives /X/AnimatedPaster/. The value has to be
        // set before initViews passes it to the adapter.
        SDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        // The adapter is built only once, so later initView calls keep the existing adapter and
        // its data.
        if (mAdapter == null) {
            initViews();
        }
    }

    @Override
    public void fetchData() {
        getList(true);

    }


    @Override
    public void onRefresh() {
        new Handler().postDelayed(() -> {
            libRecommendSrl.setRefreshing(false);
            mDatas.clear();
            // mTotalSize has to return to 0 so that an empty first page again shows the empty
            // view.
            currentPage = 1; mTotalSize = 0;
            // A fresh adapter drops any load-more end state left by the last page, and it shares
            // the now cleared mDatas.
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(getContext(), PlayVideoActivity.class);
        // i indexes mDatas directly because the adapter was given that same list.
        intent.putExtra("videoBean", mDatas.get(i));

        startActivity(intent);
    }



    private void initViews() {
        // Flag 0 hides the price row and the download button in GifAdapter.convert.
        mAdapter = new GifAdapter(R.layout.item_gif_layout, mDatas,SDcardFolder,0,getActivity());
        mAdapter.setLoadMoreView(new LoadMoreView());
        libRecommendSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        libRecommendRv.setLayoutManager(gridLayoutManager);
        libRecommendRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        libRecommendSrl.setOnRefreshListener(this);
    }

    final void getList(boolean isShowProgress) {
        String uid = UserManager.getInstance().getUserId();
        Gson gson = new Gson();
        Map params = new HashMap();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("classId","recommend");
        params.put("userId", uid);
        params.put("page", ""+currentPage);
        // A page of 10 or more means more may follow; a shorter page ends
        // loading. For 25 items, pages return 10, 10 and 5, and mTotalSize ends at 25.
        params.put("lines", "" + PAGE_SIZE);
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getHomepageVideoList(requestBody).compose(RxTransformers.bindActivity(getActivity())).subscribe(new RxBeanCallback<HomepageVideoListBean>(getActivity()) {
            @Override
            public void onStart() {
                // Initial and refresh loads pass true; load-more calls pass false.
                setShowProgress(isShowProgress);
                super.onStart();
            }

            @Override
            public void onSuccess(HomepageVideoListBean datas) {
                // A failing getter or a null list is treated as an empty page.
                List<HomepageVideoListBean.homePageVideoListBean> homePageVideoList = null;
                try {
                    homePageVideoList = datas.getHomePageVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (homePageVideoList == null) {
                    homePageVideoList = new ArrayList<>();
                }
                //如果当前集合为空，则加载一页空的布局
                if (homePageVideoList.isEmpty()&&(mTotalSize==0)) {
                    // The empty view appears only when nothing has loaded yet; an empty later page
                    // falls through to loadMoreEnd.
                    View emptyView = View.inflate(getActivity(), R.layout.empty_view_layout,null);
                    mAdapter.setEmptyView(emptyView);
                    return;
                }
                int size = homePageVideoList.size();
                if (size >= PAGE_SIZE) {
                    mDatas.addAll(homePageVideoList);
                    mAdapter.notifyDataSetChanged();
                    currentPage++;
                    mTotalSize += size;
                    mAdapter.loadMoreComplete();
                    // The listener is set again after every full page. After a 500 ms delay it
                    // calls getList(false) for currentPage, which has already been advanced.
                    mAdapter.setOnLoadMoreListener(() -> {
                        new Handler().postDelayed(() -> {
                            getList(false);
                        }, 500);
                    }, libRecommendRv);
                } else {
                    mTotalSize += size;
                    mDatas.addAll(homePageVideoList);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mAdapter != null) {
                    // currentPage is left unchanged on error, so a retried load-more requests the
                    // same page again.
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.lib_recommend_fragment_layout;
    }
}
