/*
 * Shows a user's element materials in a two-column grid, fetched from the server in pages of
 * PAGE_SIZE items. initView reads the user id and name from the arguments, registers for events
 * and calls setupViews, which builds an adapter over dataList and requests the current page
 * through loadData. Each full page is appended to dataList, advances page and installs a load-more
 * listener that fetches the next page; a short or empty page ends loading. A pull-to-refresh,
 * after a delay, and an InfoEvent with id 33 both clear dataList, reset page to 1 and run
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人中心--我的作品
 */
public class MaterialVideoFragment  extends LazyFragment implements  SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Holds the Unbinder returned by ButterKnife.bind in onCreateView.
     */
    Unbinder binder;
    @BindView(R.id.srl_works)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_works)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Replaced on every setupViews call, so a reload starts from a new adapter with fresh
     * load-more state; initView builds it only while it is still null.
     */
    private MaterialVideoAdapter adapter;
    private int pageNum = 1;
    /**
     * Backing list shared by the adapter, handleResponse and the item click handler;
     * handleResponse appends here and then calls notifyDataSetChanged, which relies on the adapter
     * having been built over this same list.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> dataList = new ArrayList<>();
    private String tag = "VideoFragment";
    private String userId;
    private String username;
    private boolean loading = false;
    /**
     * Sent as the request's page and advanced only after a full page: 20 items move it from 1 to
     * 2, while 7 items leave it unchanged and end loading.
     */
    private int page = 1; // 初始页码
    /**
     * Running total of received items, e.g. 20 then 7 gives 27; it is reset to 0 together with
     * page.
     */
    private int loadedCount = 0; // 已加载的数据数量
    private static final int DEFAULT_PAGE = 1;
    /**
     * The refresh spinner stays visible for this long before reloadData runs.
     */
    private static final int REFRESH_DELAY_MS = 2000;
    /**
     * Sent as the request's lines and used as the threshold: a response with at least this many
     * items is taken to mean another page may follow.
     */
    private static final int PAGE_SIZE = 20;


    /**
     * Layout holding the srl_works, rv_works and tv views that the generated binding looks up.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }

    /**
     * Stores id and name in the fragment arguments, so every instance reads values of its own.
     */
    public static MaterialVideoFragment newInstance(String id,String name) {
        Log.e("ssssss",id);
        MaterialVideoFragment fragment = new MaterialVideoFragment();
        Bundle args = new Bundle();
        args.putString("userId", id);
        args.putString("username", name);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Without arguments, userId and username stay null. The registration here is paired with the
     * unregister in onDestroy, and the null check stops a repeated initView from rebuilding the
     * adapter and reloading.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            username = getArguments().getString("username");
        }

        EventBusUtil.register(this);
        if (adapter == null) setupViews();
    }

    /**
     * Does nothing; the first request is started from initView through setupViews.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Runs on the main thread because it changes views. Only events with id 33 act: they stop the
     * spinner and do the same reset as reloadData, without its delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event){
        if(event.id==33){
            refreshLayout.setRefreshing(false);
            dataList.clear();
            page = DEFAULT_PAGE;
            loadedCount = 0;
            setupViews();
        }

    }

    /**
     * loadData starts before the adapter is attached; the response reads the adapter field, which
     * is assigned on the line above.
     */
    private void setupViews() {
        adapter = new MaterialVideoAdapter(dataList);
        loadData(userId,"1");
        refreshLayout.setColorSchemeColors(Color.BLUE,Color.RED, Color.BLUE);
        // Two cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // pos indexes dataList directly, which matches the adapter positions because the adapter
        // shows that list. The click opens the details screen with the username and the clicked
        // item passed as a Serializable under "bean".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                Intent intent = new Intent(getActivity(), UserMaterialVideoDetailsActivity.class);
                intent.putExtra("username",username);
                Bundle bundle = new Bundle() ;
                bundle.putSerializable("bean", dataList.get(pos));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Passing mRecyclerView ties the load-more trigger to this list. The posted task is empty,
        // so reaching the end before a full page has arrived requests nothing.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 占位监听，整页数据返回后会被替换
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1500);
            }
        }, mRecyclerView);

    }

    /**
     * Only defers to the superclass; returning to the screen does not reload.
     */
    @Override
    public void onResume() {
        super.onResume();

    }



    /*获取数据*/
    private void loadData(String id,String flag) {
        // Builds a JSON request from the shared common parameters, the user id, the fixed class
        // "element", the current page and PAGE_SIZE as lines. page is read at call time, so the
        // increment made in handleResponse applies to the next call. Both callers pass "1" as
        // flag.
        Log.e("zh","1111111111111");
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", id);
        params.put("classId", "element");
        params.put("page", "" + page);
        params.put("lines", ""+PAGE_SIZE);


        // A Map<String, String> becomes one flat JSON object of strings, e.g.
        // "page":"2","lines":"20".
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Results arrive through this Observer; onNext casts to UserMaterialVideoBean, so any
        // other result type would throw.
        ApiClient2.api().getUserMaterialVideos(body).compose(RxTransformers.bindActivity(getActivity())).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bean) {
                handleResponse((UserMaterialVideoBean) bean);
            }

            @Override
            public void onError(Throwable e) {
                // Puts the load-more footer into its failed state; page is not changed, so a retry
                // asks for the same page again.
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onComplete() {

            }

            // The null check drops a response that arrives after unbind has cleared the bound
            // views.
            private void handleResponse(UserMaterialVideoBean bean) {
                if (refreshLayout == null) {
                    return;
                }
                List<UserMaterialVideoBean.UserMaterialVideoListBean> newData = null;
                // An exception from the getter is printed and then handled like an empty response.
                try {
                    newData = bean.getUserMaterialVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Resets to the list view first; the empty branch below may show the notice again.
                tv.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (newData == null || newData.size() == 0 ) {
                    // A missing or empty list leaves page unchanged and ends loading. An empty
                    // first page shows the notice text.
                    if (flag.equals("1") && dataList.isEmpty()) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    adapter.loadMoreEnd();
                    return;
                }

                int newDataSize = newData.size();
                // Exactly PAGE_SIZE items on the last page also count as full; the next request
                // then comes back empty, and the empty branch ends loading.
                if (newDataSize >= PAGE_SIZE) {
                    dataList.addAll(newData);
                    adapter.notifyDataSetChanged();
                    page++;
                    loadedCount += newDataSize;
                    adapter.loadMoreComplete();
                    // From now on, reaching the end requests the next page after 500 ms, using the
                    // id of this request.
                    adapter.setOnLoadMoreListener(() -> loadPageDelayed(id), mRecyclerView);

                } else {
                    loadedCount += newDataSize;
                    dataList.addAll(newData);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }
                if(flag.equals("1")){
                    if(newData.size()==0){
                        tv.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The Handler uses the looper of the thread that runs the load-more callback.
            private void loadPageDelayed(String userId) {
                new Handler().postDelayed(() -> loadPage(userId), 500);
            }

            private void loadPage(String userId) {
                loadData(userId,"1");
            }
        });

    }

    /**
     * Delays the reset so the spinner stays visible for REFRESH_DELAY_MS.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(this::reloadData, REFRESH_DELAY_MS);
    }

    /**
     * The null check skips the reset if the views were unbound during the delay. Clearing dataList
     * and resetting page and loadedCount before setupViews makes the new request ask for page 1
     * and fill an empty list.
     */
    private void reloadData() {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setRefreshing(false);

                                    dataList.clear();
                                    page = DEFAULT_PAGE;
                                    loadedCount = 0;
                                    setupViews();
    }


    /*adapter 绑定数据*/
    class MaterialVideoAdapter extends BaseQuickAdapter<UserMaterialVideoBean.UserMaterialVideoListBean, BaseViewHolder> {
        /**
         * Each cell is inflated from item_gif_layout; data is the fragment's dataList.
         */
        public MaterialVideoAdapter(@Nullable List<UserMaterialVideoBean.UserMaterialVideoListBean> data) {
            super(R.layout.item_gif_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMaterialVideoBean.UserMaterialVideoListBean item) {
            bindItem(helper, item);
        }

        /**
         * Both containers are set in each branch because view holders are reused, so a cell must
         * undo what an earlier item showed. Items whose class id is the literal "本地" show the add
         * cell with fixed upload text; all others show their title and GIF.
         */
        protected void bindItem(BaseViewHolder helper, UserMaterialVideoBean.UserMaterialVideoListBean item) {
            LinearLayout materialAdd = helper.getView(R.id.material_add_ll);
            RelativeLayout materialRl = helper.getView(R.id.material_rl);
            if (item.getClassId().equals("本地")) {
                materialAdd.setVisibility(View.VISIBLE);
                materialRl.setVisibility(View.INVISIBLE);
                TextView textback=helper.getView(R.id.material_add_text);
                textback.setText("上传元素素材");

            } else {
                materialAdd.setVisibility(View.INVISIBLE);
                materialRl.setVisibility(View.VISIBLE);
                helper.setText(R.id.item_gif_textView, item.getTitle());
                ImageView itemGifImageView = helper.getView(R.id.item_gif_imageview);
                // asGif decodes the loaded data as an animated GIF, and DiskCacheStrategy.SOURCE
                // caches the downloaded original on disk.
                Glide.with(mContext)
                        .load(item.getGifUrl())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(itemGifImageView);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super.onCreateView. The fields stay bound after
        // onDestroyView, as LazyFragment keeps this root view and clears them in onDestroy.
        binder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Unregisters from the event bus before the superclass teardown, matching the registration in
     * initView.
     */
    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Registered in setupViews but empty, so child view clicks do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }




}
