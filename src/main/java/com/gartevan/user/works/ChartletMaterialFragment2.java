/*
 * Shows a two-column grid of stickers fetched page by page from the search endpoint, with
 * pull-to-refresh and load-more. setupViews reads the user id from the fragment arguments, sends
 * the first request and builds the grid over videoList. Each success appends one page; a full page
 * of PAGE_SIZE items advances page, so the load-more listener asks for the next one. Refresh
 * clears the list, resets page and runs setupViews again. Every item in the list is a server
 * sticker, with no local placeholder.
 */
package com.gartevan.user.works;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.gartevan.R;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartletMaterialFragment2 extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final int defaultCategory = 1;
    private static final int REFRESH_DELAY_MS = 2000;
    /**
     * Sent as lines; a reply shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;
    private int startPage = 1; //起始页
    @BindView(R.id.tv)
    TextView tvChartlet;
    @BindView(R.id.rv_works)
    RecyclerView rvChartletWorks;
    @BindView(R.id.srl_works)
    SwipeRefreshLayout srlChartletWorks;
    /**
     * Backing list the adapter draws from; it grows only through handleResult and is emptied by
     * reloadData.
     */
    private List<SearchVideoBean.searchVideoList> videoList = new ArrayList<>();
    private static final String logTag = "VideoFragment";
    private boolean isLoading = false;
    Unbinder unbinder;
    /**
     * Next page to request: handleResult increments it after a full page and reloadData resets it
     * to 1.
     */
    private int page = 1;
    private int pageIndex = 0;
    /**
     * Read from the arguments that newInstance sets on this instance. It is sent as the
     * request's userId.
     */
    private String userId;
    /**
     * Set by filterDownloaded to the static or animated sticker folder under the app's external
     * files directory, ending in a separator.
     */
    private String pasterDir; // 贴纸下载目录
    private final String pasterDirName = "paster";  // 静态贴纸的下载目录
    private final String animatedPasterDirName = "AnimatedPaster";  // 动态贴纸的下载目录
    private final String pasterListFileName = "pasterList.json";  // 缓存文件，列出贴纸信息
    private StickerGridAdapter adapter;

    /**
     * Keeps the id in the arguments bundle, which the framework restores along with the fragment,
     * so each instance carries its own id.
     */
    public static ChartletMaterialFragment2 newInstance(String id) {
        ChartletMaterialFragment2 fragment = new ChartletMaterialFragment2();
        Bundle args = new Bundle();
        args.putString("userId", id);
        fragment.setArguments(args);
        Log.e("ssssss", id);
        return fragment;
    }

    /**
     * The request goes out in setupViews; this only redraws the current items.
     */
    @Override
    public void fetchData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // setupViews runs here only while no adapter exists; reloadData is the other path that
        // calls it.
        if (adapter == null) {
            setupViews();
        }

    }

    private void setupViews() {
        // Read again on every call, so a refresh also uses the id from the arguments; without a
        // bundle the body's userId is null.
        userId = getArguments() != null ? getArguments().getString("userId") : null;
        // The first page request goes out before the adapter and listeners are set up.
        requestStickers(userId, "1");

        // A new adapter each time, over the same videoList.
        adapter = new StickerGridAdapter(videoList);
        this.srlChartletWorks.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        this.rvChartletWorks.setLayoutManager(manager);
        this.rvChartletWorks.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        this.srlChartletWorks.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After 1.5 s this requests the current value of page, which handleResult has
                // already advanced past the last page it loaded.
                rvChartletWorks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestStickers(userId, String.valueOf(page));
                    }
                }, 1500);
            }
        }, this.rvChartletWorks);
    }

    /**
     * Sends one page request. The body's page comes from the page field and its userId from the
     * argument, while pageNo is not read. On success the page is appended and the method decides
     * whether more can be loaded.
     */
    private void requestStickers(String userId, String pageNo) {
        Gson gson = new Gson();

        Map map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("subClass", "all_sticker");
        map.put("classId", "sticker");
        map.put("keyword", "");
        map.put("userId", userId);
        map.put("page", String.valueOf(page));
        map.put("lines", String.valueOf(PAGE_SIZE));
        String jsonBody = gson.toJson(map);
        Log.e("TAG", "jsonBody:" + jsonBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        ApiClient2.api().searchVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<SearchVideoBean>(getActivity()) {
                    @Override
                    public void onSuccess(SearchVideoBean data) {
                        handleResult(data);
                    }

                    public void handleResult(SearchVideoBean result) {
                        List<SearchVideoBean.searchVideoList> data = result.getSearchVideoList();
                        Log.e("TAG", "dataList:" + data.toString());
                        // Shows the list and hides the tv text on any successful reply, including
                        // an empty one.
                        tvChartlet.setVisibility(View.GONE);
                        srlChartletWorks.setVisibility(View.VISIBLE);
                            int size = data.size();
                            videoList.addAll(result.getSearchVideoList());
                            adapter.notifyDataSetChanged();
                            // A reply of 20 items (PAGE_SIZE) moves page from 1 to 2 and lets
                            // load-more fire again; a reply of 7 ends loading. A last page of
                            // exactly 20 items therefore costs one more request, which returns
                            // fewer items and ends loading.
                            if (size < PAGE_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                page++;
                                adapter.loadMoreComplete();
                            }
                    }
                });
    }

    /**
     * Keeps the server items whose name matches the local index for their type. GIF items use the
     * files URL's last segment without .zip in the AnimatedPaster folder as type 2; others use the
     * cover URL's last segment without .png in the paster folder as type 1. An item is added once
     * per matching entry.
     */
    private List<SearchVideoBean.searchVideoList> filterDownloaded(List<SearchVideoBean.searchVideoList> dataList) {
        List<SearchVideoBean.searchVideoList> list = new ArrayList<>();
        Log.e("TAG", dataList.size() + "-----list------");
        for (int i = 0; i < dataList.size(); i++) {
            String name;
            int pasterType;
            List<TCPasterInfo> localPasterList;
            if (dataList.get(i).getGifUrl().contains(".gif")) {
                name = dataList.get(i).getFilesUrl().split("/")[dataList.get(i).getFilesUrl().split("/").length - 1].replaceAll(".zip", "");
                pasterDir = getActivity().getExternalFilesDir(null)
                        + File.separator + animatedPasterDirName + File.separator;
                pasterType = 2;
            } else {
                name = dataList.get(i).getCoverUrl().split("/")[dataList.get(i).getCoverUrl().split("/").length - 1].replaceAll(".png", "");
                pasterDir = getActivity().getExternalFilesDir(null)
                        + File.separator + pasterDirName + File.separator;
                pasterType = 1;
            }

            localPasterList = loadPasterInfos(pasterType, pasterDir, pasterListFileName);
            for (int j = 0; j < localPasterList.size(); j++) {
                Log.e("zh11", localPasterList.get(j).getName() + "-----------" + name);
                if (localPasterList.get(j).getName().equals(name)) {
                    list.add(dataList.get(i));
                }
            }
        }
        Log.e("TAG", list.size() + "-----dataList------");

        return list;
    }

    /**
     * Parses the pasterList array of pasterDir plus the file name into TCPasterInfo entries
     * carrying the given type and an icon path prefixed with pasterDir. Empty text gives an empty
     * list; a JSONException returns the entries gathered so far.
     */
    private List<TCPasterInfo> loadPasterInfos(int type, String pasterDir, String pasterListFileNme) {
        String path = pasterDir + pasterListFileNme;
        List<TCPasterInfo> pasterList = new ArrayList<TCPasterInfo>();
        try {
            String jsonStr = FileUtils.getJsonFromFile(path);
            if (TextUtils.isEmpty(jsonStr)) {
                TXCLog.e(logTag, "getPasterInfoList, jsonString is empty");
            } else {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray array = object.getJSONArray("pasterList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pasterObject = array.getJSONObject(i);
                    TCPasterInfo pasterInfo = new TCPasterInfo();
                    pasterInfo.setName(pasterObject.getString("name"));
                    pasterInfo.setIconPath(pasterDir + pasterObject.getString("icon"));
                    pasterInfo.setPasterType(type);
                    pasterList.add(pasterInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pasterList;
    }

    @Override
    public void onRefresh() {
        // Waits REFRESH_DELAY_MS on a Handler bound to the calling thread's looper before
        // reloading.
        new Handler().postDelayed(() -> reloadData(), REFRESH_DELAY_MS);
    }

    /**
     * setupViews sends the request, whose answer is appended to the cleared list.
     */
    private void reloadData() {
        // Stops the spinner before the new request goes out.
        srlChartletWorks.setRefreshing(false);
        // Needed because handleResult appends; without clearing, the refreshed pages would follow
        // the old ones.
        this.videoList.clear();
        // Back to the first page, since the request reads the page field.
        this.page = 1;
        this.pageIndex = 0;
        setupViews();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    class StickerGridAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList, BaseViewHolder> {

        public StickerGridAdapter(@Nullable List<SearchVideoBean.searchVideoList> data) {
            super(R.layout.item_gif_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
            bindItem(helper, item);
        }

        /**
         * Every item shows the material layout and hides the add layout. Both are set on each bind
         * because holders are recycled.
         */
        protected void bindItem(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
            LinearLayout layout = helper.getView(R.id.material_add_ll);
            RelativeLayout item_layout = helper.getView(R.id.material_rl);
            layout.setVisibility(View.INVISIBLE);
            item_layout.setVisibility(View.VISIBLE);
            item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.chartle_e6ebe5));
            // The title is written but then hidden, so the cell shows only the image.
            helper.setText(R.id.item_gif_textView, item.getTitle());
            TextView tvTitle = helper.getView(R.id.item_gif_textView);
            tvTitle.setVisibility(View.INVISIBLE);
            ImageView imageView = helper.getView(R.id.item_gif_imageview);
            // A URL containing ".gif" is loaded as an animated GIF with its source data cached on
            // disk; otherwise the static cover image is loaded.
            if (item.getGifUrl().contains(".gif")) {
                Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                Glide.with(mContext).load(item.getCoverUrl()).into(imageView);
            }
        }
    }

}
