/*
 * Shows a two-column grid of items fetched page by page from the home-page video list endpoint
 * with classId "scence", and opens SelectVideoActivity for a tapped item. initView builds the
 * adapter over the shared mDatas list, while fetchData and onRefresh call getList. getList's
 * callback appends each page to mDatas and decides whether the adapter's load-more listener should
 * ask for the next page. currentPage and mTotalSize hold the paging state between requests, and
 * onRefresh resets both before asking again for page 1.
 */
package com.gartevan.recommend.background;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.Map;

public class EmojFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.background_rv)
    RecyclerView backgroundRv;
    @BindView(R.id.background_srl)
    SwipeRefreshLayout backgroundSrl;

    private String TAG = "BackgroundFragment";
    GifAdapter mAdapter;
    /**
     * Backing list handed to GifAdapter; appends and clears here change what the grid shows once
     * notifyDataSetChanged runs.
     */
    List<HomepageVideoListBean.homePageVideoListBean> mDatas = new ArrayList<>();

    private static final int PAGE_SIZE = 20;
    private static final int REFRESH_TIME = 2000;
    /**
     * One-based page number sent as "page"; it only advances after a full page arrives.
     */
    int currentPage = 1;
    /**
     * Count of items received since the last reset; zero tells an empty first reply apart from an
     * empty later page.
     */
    int mTotalSize = 0;

    private String SDcardFolder;
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";

    private int position = 0;

    @Override
    protected int getLayout() {
        return R.layout.background_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {

        SDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        Log.e("zh","Emoj:"+isVisibleToUser);
        // The adapter and its wiring are built only when no adapter exists yet.
        if (mAdapter == null) {
            initViews();
        }
    }


    private void initViews() {
        mAdapter = new GifAdapter(R.layout.item_gif_layout, mDatas, SDcardFolder, 1, getActivity());
        mAdapter.setLoadMoreView(new LoadMoreView());
        backgroundSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        backgroundRv.setLayoutManager(manager);
        backgroundRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        backgroundSrl.setOnRefreshListener(this);
    }

    /**
     * Sends a JSON request for currentPage with PAGE_SIZE lines and merges the reply into mDatas;
     * showProgress only chooses whether the callback shows its progress indicator.
     */
    final void getList(final boolean showProgress) {
        String userIdString = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        Map<String, String> bodyQuery = new HashMap<>();
        bodyQuery.put("appID", CommonParams.appPackageName);
        bodyQuery.put("timeStamp", CommonParams.timeStamp);
        bodyQuery.put("langID", CommonParams.language);
        bodyQuery.put("classId", "scence");
        bodyQuery.put("userId", userIdString);
        // Gson writes every value as a string, e.g. page 3 with 20 lines becomes
        // "page":"3","lines":"20".
        bodyQuery.put("page", currentPage + "");
        bodyQuery.put("lines", PAGE_SIZE + "");
        String beanString = gson.toJson(bodyQuery);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanString);
        ApiClient2
                .api()
                .getHomepageVideoList(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<HomepageVideoListBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The flag for this request is set before the base callback's own onStart
                        // runs.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(HomepageVideoListBean bean) {
                        Log.e("scence", "" + bean.toString());
                        List<HomepageVideoListBean.homePageVideoListBean> datas = null;
                        // A failure reading the list is printed and treated like a missing list,
                        // so the code below always works on a non-null list.
                        try {
                            datas = bean.getHomePageVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }

                        // Only an empty reply before anything has loaded shows the empty view; an
                        // empty later page falls to the else branch, where its size 0 ends
                        // loading.
                        if (datas.isEmpty() && mTotalSize == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.empty_view_layout, null);
                            mAdapter.setEmptyView(emptyView);
                        } else {
                            int pageSize = datas.size();
                            // a full page means more items may follow
                            if (pageSize >= PAGE_SIZE) {
                                mDatas.addAll(datas);
                                mAdapter.notifyDataSetChanged();
                                currentPage++;
                                mTotalSize += pageSize;
                                mAdapter.loadMoreComplete();
                                // Re-arms load-more after each full page; reaching the list's end
                                // waits 500 ms, then requests the already advanced currentPage.
                                // Example: 20 items on page 1 leave mDatas at 20, currentPage at 2
                                // and mTotalSize at 20.
                                mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> getList(false), 500), backgroundRv);

                            } else {
                                // A short page is the last one: if page 2 returns 12 items,
                                // mTotalSize becomes 32, currentPage stays 2 and loadMoreEnd stops
                                // further requests.
                                mTotalSize += pageSize;
                                mDatas.addAll(datas);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreEnd();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base callback handles the error, the load-more footer is
                        // marked failed.
                        if (mAdapter != null) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * After a 2000 ms delay, stops the spinner and starts over from page 1.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(() -> {
            backgroundSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            // The new adapter drops the old one's empty view and load-more state, and is bound to
            // the same, now cleared, mDatas list.
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), SelectVideoActivity.class);
        intent.putExtra("label",0);
        // position indexes mDatas directly because that is the adapter's data list; the tapped
        // bean travels as "videoBean".
        intent.putExtra("videoBean", mDatas.get(position));

        startActivity(intent);
    }



    @Override
    public void fetchData() {
        // The list itself changes later, inside getList's success callback.
        getList(true);
        mAdapter.notifyDataSetChanged();
    }

}
