/*
 * Shows a paged list of music entries fetched from the server, plays a tapped entry through
 * MusicService, and supports pull-to-refresh and load-more. initView inflates and binds the layout
 * and calls initViews, which builds the adapter over mDatas; initData then fetches page 1. getData
 * posts a JSON body with currentPage and PAGE_SIZE, and its success callback appends the results
 * to mDatas and decides whether more pages exist. mDatas, currentPage and mTotalSize are shared
 * state that onRefresh resets before fetching page 1 again. onDestroy stops the music service if a
 * track was started.
 */
package com.gartevan.recommend.musicfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.MusicListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "MusicListActivity";
    /**
     * Delay in milliseconds before a pull-to-refresh resets and reloads, so the spinner stays
     * visible for that long.
     */
    private static final int REFRESH_TIME = 2000;
    /**
     * Sent as "lines" in each request and compared with the returned count to decide whether
     * another page exists.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.music_list_back)
    ImageView musicListBack;
    @BindView(R.id.music_listtvTitle)
    TextView musicListtvTitle;
    @BindView(R.id.music_list_rv)
    RecyclerView musicListRv;
    @BindView(R.id.music_list_srl)
    SwipeRefreshLayout musicListSrl;

    /**
     * Holds mDatas itself rather than a copy of it, so appending to mDatas and calling
     * notifyDataSetChanged updates the list.
     */
    MusicListAdapter mAdapter;

    /**
     * Kept so onDestroy can stop the service started by playMusic; it stays null until the first
     * tap.
     */
    private Intent intent;

    /**
     * One-based page number for the next request; it advances only after a full page arrives.
     */
    int currentPage = 1;

    /**
     * 已加载的记录总数
     */
    int mTotalSize = 0;

    /**
     * The same list instance is passed to the adapter, so clearing it on refresh also empties the
     * list on screen.
     */
    List<MusicListBean.PlatformMaterialMusicList> mDatas = new ArrayList<>();

    @Override
    protected View initView(Bundle savedInstanceState) {

        View view = View.inflate(this, R.layout.activity_music_list, null);
        frameLayout.addView(view);

        mToolbar.setVisibility(View.GONE);

        ButterKnife.bind(this, view);

        // initViews touches the bound RecyclerView and SwipeRefreshLayout, so it must run after
        // ButterKnife.bind above.
        if (mAdapter == null) {
            /** 初始化控件 */
            initViews();
        }
        return view;
    }

    @Override
    protected void initData() {
        getData(true);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRefresh() {
        // After REFRESH_TIME it clears the data, resets to page 1, builds a new adapter over the
        // emptied list and fetches again with the progress indicator shown.
        new Handler().postDelayed(() -> {
            musicListSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getData(true);
        }, REFRESH_TIME);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

        // Rows are matched by title, so every row whose title equals the tapped one shows the stop
        // icon and the use button.
        mAdapter.setSelectName(mDatas.get(i).getTitle());
        mAdapter.notifyDataSetChanged();
        //点击播放视频 将视频URL 传进去
        playMusic(mDatas.get(i).getVideoUrl());

    }

    /**
     * 通过服务播放音乐
     */
    public void playMusic(String musicurl) {
        // A new intent replaces the stored one on each tap, so onDestroy stops the service through
        // the latest intent.
        intent = new Intent(this,MusicService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("msg", 1);
        bundle.putString("url", musicurl);
        intent.putExtras(bundle);
        startService(intent);


    }

    /**
     * Registers this activity as both the item click listener and the refresh listener, and puts
     * the load-more footer on the new adapter.
     */
    private void initViews() {
        mAdapter = new MusicListAdapter(R.layout.item_add_music, mDatas,this);
        mAdapter.setLoadMoreView(new LoadMoreView());
        musicListSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        musicListRv.setLayoutManager(manager);
        musicListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        musicListSrl.setOnRefreshListener(this);
    }

    /**
     * 获取数据
     */
    final void getData(boolean showProgress) {
        // Builds the request from the shared app parameters plus the current page; showProgress is
        // handed to the callback when the request starts.
        String userId = UserManager.getInstance().getUserId();

        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();

        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", "music");
        map.put("userId", userId);
        // Sent as strings; the second page, for example, sends page "2" and lines "10".
        map.put("page", "" + currentPage);
        map.put("lines", "" + PAGE_SIZE);

        String jsonBody = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);

        ApiClient2.api()
                .getPlatformMusicList(requestBody)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<MusicListBean>(this) {

                    @Override
                    public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(MusicListBean musicListBean) {

                        List<MusicListBean.PlatformMaterialMusicList> list = null;
                        // Any exception while reading the list is printed and treated like a
                        // missing list, and a null list becomes empty so the size checks below
                        // cannot throw.
                        try {
                            list = musicListBean.getPlatformMaterialMusicList();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The empty view appears only when nothing has loaded yet; an empty later
                        // page falls to the else branch, adds nothing and ends load-more.
                        if (list.isEmpty() && mTotalSize == 0) {
                            mAdapter.setEmptyView(View.inflate(MusicListActivity.this, R.layout.empty_view_layout, null));
                            return;
                        }

                        int loadDataSize = list.size();

                        // Any page of 10 or more items counts as full. For example, a first page
                        // of 10 moves currentPage from 1 to 2 and mTotalSize from 0 to 10. A
                        // following page of 7 makes mTotalSize 17 and calls loadMoreEnd.
                        if (loadDataSize >= PAGE_SIZE) {
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                            mTotalSize += loadDataSize;
                            mAdapter.loadMoreComplete();
                            // Registered again after every full page; when the list reaches its
                            // end it fetches the next page 500 ms later without a progress
                            // indicator.
                            mAdapter.setOnLoadMoreListener(() -> {
                                new Handler().postDelayed(() -> getData(false), 500);
                            }, musicListRv);
                        } else {
                            // 不足一页，没有更多数据
                            mTotalSize += loadDataSize;
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // The service is stopped only if playMusic ran at least once.
        if(intent!=null){
            stopService(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields against the activity's whole window, in addition to the binding on the
        // inflated view in initView.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.music_list_back)
    public void onViewClicked() {
        finish();
    }
}
