/*
 * Lists one user's "background" materials in a two-column grid, loaded 20 per page. initView reads
 * userId and username from the arguments and calls setupViews. setupViews sends the request for
 * the current page, adds the upload marker when allowed, and builds a new adapter over the shared
 * items list. The Observer appends each response and, after a full page, installs a listener that
 * requests the next one. The username "1" test appears in three places, when adding the marker, on
 * tap and when drawing, and keeps cell 0's role consistent across them.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.config.FileSelector;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged "background" list like BGMaterialVideoFragment, but without the EventBus reset. Only when
 * username is "1" does an upload placeholder come first, as cell 0.
 */
public class BGMaterialVideoFragment2 extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final int refreshDelay = 2000;
    /**
     * Also the threshold: a response of 20 or more entries counts as full and keeps paging open.
     */
    private static final int pageSize = 20;
    private static final int defaultPage = 1;

    @BindView(R.id.rv_works)
    RecyclerView rvWorks;
    @BindView(R.id.srl_works)
    SwipeRefreshLayout srlWorks;
    @BindView(R.id.tv)
    TextView tv;

    private MaterialVideoAdapter adapter;
    private boolean loading = false;
    private int page = defaultPage;
    /**
     * Total entries received since the last refresh; it is only ever increased.
     */
    private int loadedCount = 0;
    private int offset = 0;
    private int startPage = 1;
    /**
     * Shared by the adapter, the click handler and the response handler, so positions in it match
     * grid positions.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> items = new ArrayList<>();
    private String userId;
    private String username = "";
    private final static String tag = "VideoFragment";

    /**
     * Stores both arguments in the fragment's arguments, so each instance keeps its own user and
     * gets it back after restore. A null username is read back as "".
     */
    public static BGMaterialVideoFragment2 newInstance(String userid,String username) {
        Log.e("ssssss",userid);
        BGMaterialVideoFragment2 fragment = new BGMaterialVideoFragment2();
        Bundle args = new Bundle();
        // Stored under "userId", the same key that initView reads back.
        args.putString("userId", userid);
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {
        // Redraws every cell from items without sending a request. It needs setupViews to have
        // created the adapter first.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("userId");
            // Without arguments, userId is null and username is "", so no upload marker is added.
            username = args.getString("username", "");
        }
        // setupViews runs here once per instance; later rebuilds come only from onRefresh.
        if (adapter == null) {
            setupViews();
        }
    }

    private void setupViews() {
        // The request is built from page as it is now, so callers must set page first.
        requestVideoList(userId, "1");
        // The first cell is the upload entry when username is "1"
        if (items.size()==0 && username.equals("1")){
            UserMaterialVideoBean.UserMaterialVideoListBean item = new UserMaterialVideoBean.UserMaterialVideoListBean();
            item.setClassId("本地");
            items.add(item);
        }
        // Each call installs a new adapter, which drops any load-more listener that an earlier
        // response had set.
        adapter = new MaterialVideoAdapter(items);
        srlWorks.setColorSchemeColors(Color.BLUE, Color.RED,
                Color.BLUE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvWorks.setLayoutManager(gridLayoutManager);
        rvWorks.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        srlWorks.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position==0){
                    // This repeats the test used when adding the marker, so cell 0 acts as the
                    // upload cell exactly when the marker exists.
                    if (username.equals("1")){
                        // The picker takes one or two files, with cropping and without the camera,
                        // and reports to the host activity with request code 1.
                        FileSelector.getInstance()
                                .setMultiSelect(true)
                                .setShowCamera(false)
                                .setShowPreview(true)
                                .setMinCount(1)
                                .setCrop(true)
                                .setMaxCount(2)
                                .setTitle("background")
                                .start(getActivity(), 1);
                        StorageConfig.defaultBackgroundName = "background";
                    }else {
                        Intent intent = new Intent(getActivity(), UserMaterialVideoDetailsActivity.class);
                        intent.putExtra("username",username);
                        Bundle bundle = new Bundle();
                        // The entry travels as a Serializable under "bean", with the username as a
                        // string extra.
                        bundle.putSerializable("bean", items.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }else {
                    Intent intent = new Intent(getActivity(), UserMaterialVideoDetailsActivity.class);
                    intent.putExtra("username",username);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", items.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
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


    @Override
    public void onRefresh() {
        // The reset runs 2000 ms later on a Handler of the calling thread, and the spinner stays
        // visible until then.
        new Handler().postDelayed(
                () -> {
                    srlWorks.setRefreshing(false);
                    // Clearing lets setupViews add the marker again for username "1". page must be
                    // 1 before that call, because the new request reads it.
                    items.clear();
                    page = defaultPage;
                    loadedCount = 0;
                    setupViews();
                }, refreshDelay);
    }

    //上传的素材列表
    private void requestVideoList(String userId, String type) {
        // Every value is a string: page 3 goes out as "page":"3" and pageSize as "lines":"20".
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("userId",userId);
        hashMap.put("classId", "background");
        hashMap.put("page", "" + page);
        hashMap.put("lines", "" + pageSize);
        String json = gson.toJson(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserMaterialVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Object o) {
                        handleResponse((UserMaterialVideoBean) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter shows load-more as failed. page is unchanged, so
                        // a retry asks for the same page again.
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                    public void handleResponse(UserMaterialVideoBean bean) {

                        List<UserMaterialVideoBean.UserMaterialVideoListBean> list = null;

                        // If the getter throws, the error is printed and the response is handled
                        // as if it had no list.
                        try {
                            list = bean.getUserMaterialVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any response, even one without a list, hides tv and shows the list.
                        tv.setVisibility(View.GONE);
                        srlWorks.setVisibility(View.VISIBLE);
                        if (list != null) {
                            int count = list.size();
                            // Example: 20 entries move page to 2, set loadedCount to 20 and enable
                            // loading more. A following 12 entries raise loadedCount to 32 and end
                            // paging, with page staying at 2. For username "1" the grid then has 1
                            // + 32 = 33 cells.
                            if (count >= pageSize) {
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                                page++;
                                loadedCount += count;
                                adapter.loadMoreComplete();
                                // A new listener is set on each full page. It waits 500 ms and
                                // then requests the page number that was already incremented
                                // above.
                                adapter.setOnLoadMoreListener(() -> scheduleNextPage(userId), rvWorks);
                            } else {
                                loadedCount += count;
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                                // Ends paging until a refresh builds a new adapter.
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    private void scheduleNextPage(String userId) {
                        // Posted on a Handler of the current thread, so the next request starts
                        // 500 ms after the list reached its end.
                        new Handler().postDelayed(() -> requestPage(userId), 500);
                    }

                    private void requestPage(String userId) {
                        // Uses the same request path, so a new Observer handles the response by
                        // the same rules.
                        requestVideoList(userId, "1");
                    }
                });
}

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * As an inner class, the adapter can read the fragment's username in bindItem. convert casts
     * each raw Object to the list bean.
     */
    class MaterialVideoAdapter extends BaseQuickAdapter {
        public MaterialVideoAdapter(@Nullable List<UserMaterialVideoBean.UserMaterialVideoListBean> data) {
            super(R.layout.item_gif_layout, data);
        }

        protected void bindItem(BaseViewHolder helper, UserMaterialVideoBean.UserMaterialVideoListBean item) {
            RelativeLayout gifItemRl = helper.getView(R.id.material_rl);
            LinearLayout gifItemAddLl = helper.getView(R.id.material_add_ll);
            // A "本地" entry is drawn as the upload panel only for username "1". Otherwise it is
            // drawn like a fetched entry, and GONE removes the add panel from the layout.
            if (item.getClassId().equals("本地")){
                if (username.equals("1")){
                    gifItemAddLl.setVisibility(View.VISIBLE);
                    gifItemRl.setVisibility(View.INVISIBLE);
                    TextView tv = helper.getView(R.id.material_add_text);
                    tv.setText("上传背景素材");
                }else {
                    gifItemAddLl.setVisibility(View.GONE);
                    gifItemRl.setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_gif_textView,item.getTitle());
                    ImageView imageView = helper.getView(R.id.item_gif_imageview);
                    // Glide loads getGifUrl as an animated GIF and caches the source data on disk.
                    Glide.with(mContext).load(item.getGifUrl())
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }

            }else {
                // Fetched entries hide the add panel with INVISIBLE, which keeps its space in the
                // layout, unlike the GONE used above.
                gifItemAddLl.setVisibility(View.INVISIBLE);
                gifItemRl.setVisibility(View.VISIBLE);
                helper.setText(R.id.item_gif_textView,item.getTitle());
                ImageView imageView = helper.getView(R.id.item_gif_imageview);
                Glide.with(mContext).load(item.getGifUrl())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // Any other element type would throw ClassCastException here; items only ever holds
            // list beans.
            bindItem(baseViewHolder, (UserMaterialVideoBean.UserMaterialVideoListBean) o);
        }
    }

    @Override
    protected int getLayout() {
        // This is the same layout the other background fragment uses, and it holds the three bound
        // views.
        return R.layout.fragment_works;
    }
}
