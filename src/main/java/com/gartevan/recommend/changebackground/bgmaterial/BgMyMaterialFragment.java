/*
 * Shows the current user's own background materials in a three-column grid, with a placeholder
 * entry at index 0 that opens LocalMaterialActivity and the server items after it. getList posts a
 * paged JSON request and appends each response to mDatas, the list the adapter reads, while
 * currentPage and mTotalSize track paging. onRefresh, event 9 and handler message 17 each reset
 * that state and reload from page 1. Tapping an item's select view marks it and posts event 6 with
 * the item as JSON, and tapping the item opens ShowVideoActivity. The EventBus registration made
 * in initView and the delayed reload thread are released in onDestroy.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.changebackground.LocalMaterialActivity;
import com.gartevan.recommend.changebackground.MyMaterialAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgMyMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.my_rv)
    RecyclerView myRv;
    @BindView(R.id.my_srl)
    SwipeRefreshLayout mySrl;

    /**
     * Delay in milliseconds between a swipe-to-refresh gesture and the reset and reload in
     * onRefresh.
     */
    private static final int REFRESH_TIME = 2000;
    private String claseId;//资料类别id
    /**
     * Cover URL and numeric video id of the item last chosen through its select view;
     * onItemChildClick sets both.
     */
    private String replaceImage;
    private int replaceVideoId;
    MyMaterialAdapter mAdapter;
    private String TAG = "BgMyMaterialFragment";
    /**
     * Backing list shared with the adapter: index 0 holds the placeholder entry added by fetchData
     * or initViews, and server items follow in load order.
     */
    List<UserMaterialBean.userMaterialVideoBean> mDatas = new ArrayList<>();

    private boolean mIsNoSelect = false;

    /**
     * Rows requested per page; a response with at least this many items counts as a full page and
     * enables loading the next one.
     */
    private static final int PAGE_SIZE = 20;
    int currentPage = 1;//当前页数
    /**
     * Server items loaded since the last reset, not counting the placeholder; zero together with
     * an empty response shows the empty view instead of appending.
     */
    int mTotalSize = 0;
    private int position = 0;

    @BindView(R.id.my_ll)
    LinearLayout myLl;

    @Override
    protected int getLayout() {
        return R.layout.my_layout;
    }

    @Override
    public void onRefresh() {
        // After REFRESH_TIME the spinner is stopped and paging is reset; mDatas is cleared before
        // initViews so that initViews re-adds the placeholder at index 0 and builds a new adapter
        // over the emptied list.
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
    public void onClick(View v) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Index 0 is the placeholder entry, which has no select action.
        if (position == 0) {
            return;
        }

        // Items whose gif URL is empty or equals "doing" cannot be selected.
        if (mDatas.get(position).getGifUrl().equals("") || mDatas.get(position).getGifUrl().equals("doing"))
            return;

        if (view.getId() == R.id.iv_select_query_uploaded_video) {
            // Every flag is cleared before one is set, so exactly one item is marked selected
            // after this step.
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(false);
            }
            mDatas.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();
            UserMaterialBean.userMaterialVideoBean userMaterialVideo = mDatas.get(position);
            // Integer.parseInt throws NumberFormatException if the video id is not a decimal
            // integer.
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
            // The video user id comes from the signed-in user rather than from the item.
            materialVideoBean.setVideoUserId(UserManager.getInstance().getUserIdString());
            // Event id 6 carries the selection as JSON to other subscribers; this fragment's own
            // event handler reacts only to id 9.
            EventBusUtil.postInfoEvent(6, GsonUtil.toJson2(materialVideoBean));
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the placeholder: it opens LocalMaterialActivity and records "background"
        // as the default background name in StorageConfig.
        if (position == 0) {

            Intent intent = new Intent(getActivity(), LocalMaterialActivity.class);
            startActivity(intent);
            StorageConfig.defaultBackgroundName = "background";

        } else {
            // Same gate as in onItemChildClick: an item with an empty or "doing" gif URL does
            // nothing when tapped.
            if (mDatas.get(position).getGifUrl().equals("") || mDatas.get(position).getGifUrl().equals("doing"))
                return;
            UserMaterialBean.userMaterialVideoBean data = mDatas.get(position);
            MaterialVideoBean materialVideoBean = new MaterialVideoBean();
            materialVideoBean.setCoverUrl(data.getCoverUrl());
            materialVideoBean.setFilesUrl(data.getFilesUrl());
            materialVideoBean.setGifUrl(data.getGifUrl());
            materialVideoBean.setTitle(data.getTitle());
            materialVideoBean.setVideoId(data.getVideoId());
            materialVideoBean.setVideoUrl(data.getVideoUrl());
            materialVideoBean.setPrice(data.getPrice());
            materialVideoBean.setVideoUserId(UserManager.getInstance().getUserIdString());
            Intent intent = new Intent(this.getContext(), ShowVideoActivity.class);
            // The bean goes into the intent as the "Video" extra, so this putExtra overload needs
            // it to be Serializable or Parcelable; label 2 is passed alongside it.
            intent.putExtra("Video", materialVideoBean);
            intent.putExtra("label", 2);
            startActivity(intent);

        }

    }

    @Override
    public void fetchData() {
        // The placeholder is added only when the list is empty, so repeated calls keep a single
        // entry at index 0.
        if (mDatas.size() == 0) {
            UserMaterialBean.userMaterialVideoBean userMaterialVideo = new UserMaterialBean.userMaterialVideoBean();
            userMaterialVideo.setClassId("本地");
            mDatas.add(userMaterialVideo);
        }
        // getList is asynchronous, so the notify below redraws only what is already in mDatas;
        // server items appear when the response arrives.
        getList(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // This registration is undone in onDestroy; while it holds, onMessageEvent receives posted
        // InfoEvents.
        EventBusUtil.register(this);//注册事件

        // The adapter is built only the first time; later view creations keep the existing adapter
        // and data.
        if (mAdapter == null) {
            initViews();
        }
    }

    private void initViews() {
        if (mDatas.size() == 0) {
            UserMaterialBean.userMaterialVideoBean userMaterialVideo = new UserMaterialBean.userMaterialVideoBean();
            userMaterialVideo.setClassId("本地");
            mDatas.add(userMaterialVideo);
        }
        // A new adapter is created on each call, each wrapping the same mDatas list, so changes to
        // mDatas show after notifyDataSetChanged; 2 is passed as its third argument.
        mAdapter = new MyMaterialAdapter(R.layout.item_choose_replace_video, mDatas, 2);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mySrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        myRv.setLayoutManager(gridLayoutManager);
        myRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mySrl.setOnRefreshListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mIsNoSelect = false;
    }

    /**
     * 获取 video
     *
     * @param showProgress whether the request shows a progress indicator
     */
    final void getList(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();

        // The class id is always "background", overwriting any earlier value of claseId.
        claseId = "background";
        Gson gson = new Gson();

        // Request fields, with page and lines sent as strings; for the second page the body
        // carries page "2" and lines "20".
        Map<String, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        // The "timeStamp" key is filled from CommonParams.timeStamp, not from a clock.
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", claseId);
        map.put("userId", userId);
        map.put("page", currentPage + "");
        map.put("lines", PAGE_SIZE + "");

        String json = gson.toJson(map);


        // okhttp3 encodes the JSON string using the charset named in the media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().getUserMaterials(requestBody)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<UserMaterialBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart() so it is already in place when
                        // the base callback starts.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(UserMaterialBean bean) {
                        // A null list, or an exception thrown by the getter, is treated as an
                        // empty page.
                        List<UserMaterialBean.userMaterialVideoBean> listData = null;
                        try {
                            listData = bean.getUserMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listData == null) {
                            listData = new ArrayList<>();
                        }

                        // An empty first response shows the empty view and leaves paging state
                        // untouched; an empty later page falls through to the short-page branch
                        // and ends loading.
                        if (listData.isEmpty() && mTotalSize == 0) {
                            View inflate = View.inflate(getActivity(), R.layout.works_empty_view, null);
                            mAdapter.setEmptyView(inflate);
                            return;
                        }

                        int size = listData.size();
                        // Full page: items are appended, currentPage advances and a load-more
                        // listener fetches the next page after 500 ms without a progress
                        // indicator. For example, 20 items on page 1 give currentPage 2 and
                        // mTotalSize 20.
                        if (size >= PAGE_SIZE) {
                            mDatas.addAll(listData);
                            mAdapter.notifyDataSetChanged();
                            currentPage++;
                            mTotalSize += size;
                            mAdapter.loadMoreComplete();
                            mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> getList(false), 500), myRv);
                        } else {
                            // Short page: items are appended but currentPage stays the same, and
                            // loadMoreEnd stops further load-more requests. For example, 7 items
                            // after one full page leave mTotalSize at 27.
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

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {


        // Event 9 reloads from page 1 at once, then reloadAfterDelay schedules a second full reload.
        if (event.id == 9) {
            Log.e("select_11","消息接收到啦啦啦");
            // ThreadMode.MAIN delivers this on the main thread, so the view and adapter calls
            // below are allowed.
            mySrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getList(true);
            reloadAfterDelay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops InfoEvent delivery to the destroyed fragment.
        EventBusUtil.unregister(this);
        if (mReloadThread != null) {
            // Interrupting a thread still sleeping in reloadAfterDelay ends it through
            // InterruptedException before it sends message 17.
            mReloadThread.interrupt();
        }
        // Drops a message 17 that the thread already queued but the handler has not yet handled.
        handler.removeMessages(17);
    }

    /**
     * Message 17 repeats the full reset and reload that reloadAfterDelay requests.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 17 is handled; other messages do nothing.
            switch (msg.what) {
                case 17:

                    mySrl.setRefreshing(false);
                    mDatas.clear();
                    currentPage = 1;
                    mTotalSize = 0;
                    initViews();
                    getList(true);

                    break;

            }
        }
    };

    /**
     * The most recent thread started by reloadAfterDelay; onDestroy interrupts it.
     */
    private Thread mReloadThread;

    // Reloads the list once more after a delay
    private void reloadAfterDelay() {
        // A fresh thread is started on each call; it sleeps 6000 ms off the calling thread and
        // then hands the reload to handler, which runs it on the looper thread handler was created
        // on.
        mReloadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(6000);
                    // sendEmptyMessage only queues message 17; the reload itself happens in
                    // handleMessage.
                    handler.sendEmptyMessage(17);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        mReloadThread.start();
    }
}
