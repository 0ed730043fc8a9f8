/*
 * Shows a two-column grid of "element" items fetched page by page from the homepage video list
 * endpoint, with pull-to-refresh and load-more. getList posts a JSON body built from the common
 * parameters, the current page and the page size. On success it appends the results to mDatas, the
 * list the adapter displays, advances currentPage and mTotalSize, and then either arms the
 * load-more listener or marks the list as ended. onRefresh resets the paging state after a delay
 * and rebuilds the adapter before reloading page 1, and tapping an item opens SelectVideoActivity
 * with the tapped bean.
 */
package com.gartevan.recommend.element;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.recommended.GifAdapter;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElementFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.element_srl)
    SwipeRefreshLayout elementSrl;
    @BindView(R.id.element_rv)
    RecyclerView elementRv;
    /**
     * Same list instance handed to GifAdapter, so adding to or clearing it and then notifying the
     * adapter is what changes the grid.
     */
    List<HomepageVideoListBean.homePageVideoListBean> mDatas = new ArrayList<>();
    int currentPage = 1;
    /**
     * Count of items received since the last reset; it separates an empty first result, which
     * shows the empty view, from an empty later page, which ends loading.
     */
    int mTotalSize = 0;
    private static final int PAGE_SIZE = 10;
    private static final int REFRESH_TIME = 2000;
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";
    private int position = 0;
    private String SDcardFolder;
    GifAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.element_fragment_layout;
    }

    @Override
    public void onRefresh() {
        // The reset waits REFRESH_TIME (2000 ms), and the spinner is hidden at that moment rather
        // than when the new data arrives.
        new Handler().postDelayed(() -> {
            elementSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;

            // A fresh adapter over the cleared list drops any earlier load-more or end state
            // before page 1 is requested again.
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent i = new Intent(getContext(), SelectVideoActivity.class);
        i.putExtra("label", 0);
        // The position indexes mDatas directly, since the adapter displays that same list.
        i.putExtra("videoBean", mDatas.get(position));
        startActivity(i);
    }

    @Override
    public void fetchData() {
        getList(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //存储动态贴纸的路径
        SDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;

        // The adapter is built only on the first initView; later calls keep the existing adapter
        // and its data.
        if (mAdapter == null) {
            initViews();
        }
    }

    private void initViews() {
        mAdapter = new GifAdapter(R.layout.item_gif_layout, mDatas, SDcardFolder, 1, getActivity());
        mAdapter.setLoadMoreView(new LoadMoreView());
        elementSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        elementRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        elementRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        elementSrl.setOnRefreshListener(this);
    }

    /**
     * isProgress selects whether the callback shows progress: the first load and refresh pass
     * true, and load-more passes false.
     */
    final void getList(boolean isProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("classId", "element");
        hashMap.put("userId",userId);
        // Pages are 1-based: after two full pages of 10, currentPage is 3.
        hashMap.put("page", currentPage + "");
        hashMap.put("lines", PAGE_SIZE + "");
        String json = gson.toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getHomepageVideoList(requestBody)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<HomepageVideoListBean>(getActivity()) {

                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart() runs.
                        setShowProgress(isProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(HomepageVideoListBean bean) {
                        List<HomepageVideoListBean.homePageVideoListBean> homePageVideoList = null;
                        // A failure reading the list is handled the same way as a null list.
                        try {
                            homePageVideoList = bean.getHomePageVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homePageVideoList == null) {
                            homePageVideoList = new ArrayList<>();
                        }
                        // The empty view is only shown when nothing has been loaded since the last
                        // reset; an empty later page falls through to the else branch and calls
                        // loadMoreEnd.
                        if (homePageVideoList.isEmpty()&&mTotalSize==0) {
                            mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.empty_view_layout, null));
                            return;
                        }
                        int homePageVideoListSize = homePageVideoList.size();
                        // A full page suggests more may follow: 10 items move page 1 to 2 and
                        // mTotalSize to 10. A short page of 7 leaves the page unchanged, makes the
                        // total 17 and ends load-more.
                        if (homePageVideoListSize >= PAGE_SIZE) {
                            mDatas.addAll(homePageVideoList);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                            mTotalSize = mTotalSize + homePageVideoListSize;
                            mAdapter.loadMoreComplete();
                            // Re-registered after each full page; reaching the end of the list
                            // requests the next page 500 ms later without progress.
                            mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> {
                                getList(false);
                            }, 500), elementRv);
                        } else {
                            mTotalSize = mTotalSize + homePageVideoListSize;
                            mDatas.addAll(homePageVideoList);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // loadMoreFail is skipped when no adapter exists yet.
                        if (null != mAdapter)
                            mAdapter.loadMoreFail();
                    }
                });
    }


}
