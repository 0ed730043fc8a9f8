/*
 * Shows a two-column grid of a user's GIF materials, loaded page by page from the material-video
 * API, with a first cell that opens a file picker for uploading a background. initView reads the
 * user id and name from the arguments, registers with EventBus and calls setupViews. setupViews
 * starts a request for the current page and builds a new adapter over the shared materials list.
 * Each response is appended to that list, and a full page arms load-more to fetch the following
 * page. A pull-to-refresh or an InfoEvent with id 33 clears the list, sets page back to 1 and runs
 * setupViews again.
 */
package com.gartevan.user.works;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.config.FileSelector;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojVideoFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * How long a pull-to-refresh waits before reload runs; the spinner keeps showing until reload
     * turns it off.
     */
    private static final int REFRESH_DELAY_MS = 2000;

    /**
     * Sent as the "lines" count of each request; a response with at least this many items counts
     * as a full page, after which another page may be requested.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Page numbering starts at 1, and every reset returns page to this value.
     */
    private static final int FIRST_PAGE = 1;
    @BindView(R.id.rv_works)
    RecyclerView rvWorks;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.srl_works)
    SwipeRefreshLayout srlWorks;
    /**
     * Read from this instance's arguments, set by newInstance.
     */
    private String userName = "";
    private String userId;

    private boolean loaded = false;
    /**
     * Next page to request; handleResponse advances it only after a full page, e.g. from 1 to 2
     * once 20 items arrive.
     */
    private int page = FIRST_PAGE;
    /**
     * Running total of items received since the last reset, e.g. 20 after a full first page and 27
     * if the second page brings 7.
     */
    private int loadedCount = 0;
    private int retryCount = 0;
    private int startPage = FIRST_PAGE;

    /**
     * Replaced on every setupViews call; the response callbacks read this field, so they update
     * whichever adapter is current when they run.
     */
    private MaterialAdapter2 adapter;

    /**
     * Backing list handed to the adapter; responses append to it, resets clear it, and the adapter
     * is notified after each append.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> materials = new ArrayList<>();

    private String TAG = "VideoFragment";

    /**
     * The arguments are stored in this instance's arguments bundle.
     */
    public static EmojVideoFragment newInstance(String userId, String userName) {
        // Passing the values through arguments rather than a constructor lets them survive when
        // Android recreates the fragment.
        EmojVideoFragment fragment = new EmojVideoFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("userName", userName);
        fragment.setArguments(args);
        Log.e("ssssss",userId);
        return fragment;
    }
    @Override
    public void fetchData() {
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // With no arguments, userId stays null and userName keeps its "" default; the "" fallback
        // also covers a missing or null name.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            userName = getArguments().getString("userName", "");
        }
        // Paired with the unregister in onDestroy; onMessageEvent only receives events posted
        // after this call.
        EventBusUtil.register(this);
        // Builds the grid only the first time; a later initView with an adapter already present
        // keeps the current list and adapter.
        if (adapter==null){
            setupViews();
        }

    }
    /**
     * Runs on the main thread because it touches views; only id 33 triggers a reset, which matches
     * reload but skips the refresh delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEvent) {
        if (infoEvent.id==33){
            srlWorks.setRefreshing(false);
            materials.clear();
            page = FIRST_PAGE;
            loadedCount = 0;
            setupViews();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed fragment.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Starts the request for the current page, makes sure the upload placeholder exists, then
     * creates a fresh adapter, grid manager and listeners over materials; used on first creation
     * and after every reset.
     */
    private void setupViews() {

        requestVideos(userId, "1");
        // the first cell is the entry for uploading a new background
        if(materials.size() == 0){
            // bindItem recognises the upload cell by this classId, while the click handler
            // recognises it by position 0, so it must stay first; it is only added to an empty
            // list, so a rebuild never adds a second one.
            UserMaterialVideoBean.UserMaterialVideoListBean bean = new UserMaterialVideoBean.UserMaterialVideoListBean();
            bean.setClassId("本地");
            materials.add(bean);
        }
        adapter = new MaterialAdapter2(materials);
        srlWorks.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvWorks.setLayoutManager(manager);
        rvWorks.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        srlWorks.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the upload placeholder: it opens the file selector for 1 to 2
                // cropped picks with request code 1, and records "scence" as the default
                // background name.
                if (position==0){
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false).setShowPreview(true).setMinCount(1).setCrop(true).setMaxCount(2).setTitle("scence")
                            .start(getActivity(), 1);
                    StorageConfig.defaultBackgroundName = "scence";
                }else {
                    Intent intent = new Intent(getActivity(),UserMaterialVideoDetailsActivity.class);
                    intent.putExtra("username",userName);
                    Bundle bundle = new Bundle();
                    // The tapped bean travels as a Serializable extra under "bean", together with
                    // userName under "username".
                    bundle.putSerializable("bean",materials.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // handleResponse replaces this listener after each full page with one that requests the
        // next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvWorks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);
            }

        }, rvWorks);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a JSON body from the shared app parameters plus user id, page and page size, posts
     * it, and passes the result to handleResponse; the body's classId is fixed to "scence".
     */
    private void requestVideos(String userId, String classId) {
        Gson gson = new Gson();

        HashMap<String, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp",CommonParams.timeStamp);
        map.put("langID",CommonParams.language);

        map.put("userId", userId);
        map.put("classId", "scence");
        // Page and size are sent as strings, e.g. "1" and "20".
        map.put("page", page + "");
        map.put("lines", PAGE_SIZE + "");//一次性加载的数量

        String bodyStr =  gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        ApiClient2.api().getUserMaterialVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object listBaseData) {
                        // The raw Observer delivers Object, so this cast expects a
                        // UserMaterialVideoBean; any other type throws ClassCastException here.
                        handleResponse((UserMaterialVideoBean) listBaseData);
                    }

                    public void handleResponse(UserMaterialVideoBean userMaterialBean) {
                        List<UserMaterialVideoBean.UserMaterialVideoListBean> datas = null;
                        // A null response makes this call throw NullPointerException, which is
                        // caught and leaves datas null, so nothing is appended.
                        try {
                            datas = userMaterialBean.getUserMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The text view is hidden and the list shown on every response, including
                        // one with no list.
                        tv.setVisibility(View.GONE);
                        srlWorks.setVisibility(View.VISIBLE);
                        if (datas != null) {
                            int size = datas.size();
                            // A 20-item response appends all items, moves page from 1 to 2, adds
                            // 20 to loadedCount and arms load-more for page 2; a 7-item response
                            // appends them, leaves page unchanged and calls loadMoreEnd so no more
                            // pages are requested.
                            if (size >= PAGE_SIZE) {
                                materials.addAll(datas);
                                adapter.notifyDataSetChanged();
                                page++;
                                loadedCount = loadedCount + size;
                                adapter.loadMoreComplete();
                                adapter.setOnLoadMoreListener(() -> scheduleNextPage(userId), rvWorks);
                            } else {
                                loadedCount = loadedCount + size;
                                materials.addAll(datas);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    // Waits 500 ms, then requests the page number handleResponse has already
                    // advanced.
                    private void scheduleNextPage(String userId) {
                        new Handler().postDelayed(() -> loadPage(userId), 500);
                    }

                    private void loadPage(String userId) {
                        requestVideos(userId, "1");
                    }

                    // Only the load-more footer is marked failed; page is left unchanged, so the
                    // next load-more asks for the same page again.
                    @Override
                    public void onError(Throwable e) {

                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void onRefresh() {
        // Posts reload to run two seconds later on a Handler for the current thread.
        new Handler().postDelayed(this::reload, REFRESH_DELAY_MS);
    }
    /**
     * Clearing and resetting before setupViews makes the new request start at page 1 and lets
     * setupViews put the placeholder back into the empty list.
     */
    private void reload() {
        srlWorks.setRefreshing(false);
        materials.clear();
        page = FIRST_PAGE;
        loadedCount = 0;
        setupViews();
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }



    /**
     * Binds each material to item_gif_layout, drawing the placeholder as the upload cell and every
     * other item as a titled GIF.
     */
    class MaterialAdapter2 extends BaseQuickAdapter<UserMaterialVideoBean.UserMaterialVideoListBean, BaseViewHolder> {

        public MaterialAdapter2(@Nullable List<UserMaterialVideoBean.UserMaterialVideoListBean> data) {
            super(R.layout.item_gif_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMaterialVideoBean.UserMaterialVideoListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, UserMaterialVideoBean.UserMaterialVideoListBean data) {
            LinearLayout materialAddLl = holder.getView(R.id.material_add_ll);
            RelativeLayout materialRl = holder.getView(R.id.material_rl);
            // equals is called on getClassId, so every item, server items included, needs a
            // non-null classId.
            if (data.getClassId().equals("本地")){
                materialAddLl.setVisibility(View.VISIBLE);
                // Both branches set both layouts' visibility, so a recycled holder never keeps the
                // other cell type's state.
                materialRl.setVisibility(View.INVISIBLE);
                TextView materialAddText = holder.getView(R.id.material_add_text);
                materialAddText.setText("上传背景素材");
            }else {
                materialAddLl.setVisibility(View.INVISIBLE);
                materialRl.setVisibility(View.VISIBLE);
                holder.setText(R.id.item_gif_textView, data.getTitle());
                ImageView itemGifImageView = holder.getView(R.id.item_gif_imageview);
                Glide.with(mContext)
                        .load(data.getGifUrl())
                        .asGif()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(itemGifImageView);
            }
        }
    }
}
