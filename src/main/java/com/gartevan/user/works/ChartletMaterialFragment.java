/*
 * Shows a two-column grid of sticker materials fetched from the search endpoint, headed by a fixed
 * upload cell. initView builds the grid once through setupViews, which puts a placeholder item
 * with classId "本地" at the head of videoList. The adapter draws from that same list, so later
 * additions appear after notifyDataSetChanged. fetchData and pull-to-refresh both call
 * requestStickers, whose success callback appends the returned items after the placeholder.
 * Tapping position 0 opens the file selector so the user can upload a sticker image.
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
import com.gartevan.config.FileSelector;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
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

public class ChartletMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final int defaultCategory = 1;
    /**
     * Delay in milliseconds between the swipe gesture and reloadData, so the refresh spinner stays
     * visible for two seconds.
     */
    private static final int REFRESH_DELAY_MS = 2000;
    /**
     * Sent as the request's lines value, which is how many items one page asks for.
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
     * Backing list shared with the adapter: index 0 holds the "本地" upload placeholder and server
     * items follow it.
     */
    private List<SearchVideoBean.searchVideoList> videoList = new ArrayList<>();
    private String logTag = "VideoFragment";
    private boolean isLoading = false;
    Unbinder unbinder;
    /**
     * Page number written into each request body; reloadData resets it to 1.
     */
    private int page = 1;
    /**
     * Only zero lets handleResult show the empty view; reloadData sets it back to zero.
     */
    private int pageIndex = 0;
    /**
     * Static, so every instance of this fragment shares one value and the most recent newInstance
     * call decides it.
     */
    private static String userId;
    /**
     * Set by filterDownloaded to the static or animated sticker folder under the app's external
     * files directory, ending in a separator so a file name can be appended.
     */
    private String pasterDir; // 贴纸下载目录
    private final String pasterDirName = "paster";  // 静态贴纸的下载目录
    private final String animatedPasterDirName = "AnimatedPaster";  // 动态贴纸的下载目录
    /**
     * Name of the JSON index that loadPasterInfos reads inside either sticker folder.
     */
    private final String pasterListFileName = "pasterList.json";  // 缓存文件，列出贴纸信息
    private StickerAdapter adapter;

    /**
     * Keeps the id in the static field rather than in the arguments; the returned fragment carries
     * no arguments.
     */
    public static ChartletMaterialFragment newInstance(String id) {
        ChartletMaterialFragment.userId = id;
        Log.e("ssssss",id);
        return new ChartletMaterialFragment();
    }

    @Override
    public void fetchData() {
        // Adds the upload placeholder only when the list is empty, so repeated lazy loads never
        // put a second one at the head.
        if (videoList.size()==0){
            SearchVideoBean.searchVideoList entity = new SearchVideoBean.searchVideoList();
            entity.setClassId("本地");
            videoList.add(entity);
        }
        requestStickers(userId, "1");
        // Redraws the current items at once, the placeholder included; server items appear later
        // through handleResult.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // setupViews runs here only while no adapter exists; reloadData is the other path that
        // rebuilds it.
        if (adapter == null) {
            setupViews();
        }

    }

    private void setupViews() {
        if (videoList.size()==0){
            SearchVideoBean.searchVideoList entity = new SearchVideoBean.searchVideoList();
            entity.setClassId("本地");
            videoList.add(entity);
        }

        // The adapter is given videoList itself, so whatever is appended to the field is what it
        // displays.
        adapter = new StickerAdapter(videoList);
        this.srlChartletWorks.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Two cells per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        this.rvChartletWorks.setLayoutManager(manager);
        this.rvChartletWorks.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        this.srlChartletWorks.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the upload placeholder at position 0 reacts to a tap.
                if (position == 0) {
                    // Single selection with camera and cropping, between one and two items,
                    // started with request code 1.
                    FileSelector.getInstance().setMultiSelect(false)
                            .setShowCamera(true)
                            .setShowPreview(false)
                            .setMinCount(1)
                            .setCrop(true)// 裁剪开关
                            .setTitle("sticker")
                            .setMaxCount(2)
                            .start(getActivity(), 1);
                    // Written to a static field, so it stays "sticker" for any later reader until
                    // something else overwrites it.
                    StorageConfig.defaultBackgroundName = "sticker";
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvChartletWorks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);
            }
        }, this.rvChartletWorks);
    }

    /**
     * Posts one sticker search and appends the results to videoList. The body takes userId from
     * UserManager and page from the page field; the userId and pageNo arguments are not read. With
     * page at 1, the body asks for page "1" with lines "20".
     */
    private void requestStickers(String userId, String pageNo) {
        Gson gson = new Gson();

        // A raw map that Gson serialises into the JSON body; page and lines are turned into
        // strings before serialising.
        Map map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("subClass", "all_sticker");
        map.put("classId", "sticker");
        map.put("keyword", "");
        map.put("userId", UserManager.getInstance().getUserIdString());
        map.put("page", String.valueOf(page));
        map.put("lines", String.valueOf(PAGE_SIZE));
        String jsonBody = gson.toJson(map);
        Log.e("TAG", "jsonBody:" + jsonBody);
        // Sent as a UTF-8 JSON body.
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


                        // An empty first page installs the works_empty_view layout as the
                        // adapter's empty view. In both branches loadMoreEnd stops further
                        // load-more requests.
                        if (data.isEmpty() && pageIndex == 0) {
                            View notDataView = View.inflate(getActivity(), R.layout.works_empty_view, null);
                            adapter.setEmptyView(notDataView);
                            adapter.loadMoreEnd();
                        } else {
                            // Hides the tv text and shows the refresh layout once data has
                            // arrived.
                            tvChartlet.setVisibility(View.GONE);
                            srlChartletWorks.setVisibility(View.VISIBLE);

                            // Appends after the placeholder and anything already loaded, so a
                            // refresh depends on reloadData clearing the list first.
                            videoList.addAll(result.getSearchVideoList());

                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }

                    }
                });
    }

    /**
     * Keeps the server items whose sticker name matches an entry in the local index for their
     * type. A GIF item is looked up by the last path segment of its files URL with .zip removed,
     * so ".../cat.zip" gives "cat", in the AnimatedPaster folder as type 2. Any other item uses
     * the last segment of its cover URL with .png removed, in the paster folder as type 1. The
     * index is read again for each item, and an item is added once per matching entry.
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
     * Reads pasterDir plus the file name as JSON and returns one TCPasterInfo per element of its
     * pasterList array, each with the given type and an icon path made absolute by prefixing
     * pasterDir. Empty text yields an empty list after a log line; a JSONException stops parsing
     * and returns the entries gathered before it.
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

    private void reloadData() {
        // Stops the spinner before the new request goes out.
        srlChartletWorks.setRefreshing(false);
        // Clearing is needed because handleResult only appends. setupViews then adds a fresh
        // placeholder and builds a new adapter over the same list.
        this.videoList.clear();
        this.page = 1;
        this.pageIndex = 0;
        setupViews();
        // Requests again with page reset to 1.
        requestStickers(this.userId, "1");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    class StickerAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList, BaseViewHolder> {

        public StickerAdapter(@Nullable List<SearchVideoBean.searchVideoList> data) {
            super(R.layout.item_gif_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
            bindItem(helper, item);
        }

        /**
         * Two layouts share one cell. The placeholder shows the add layout with its label and
         * hides the material layout, and every other item does the reverse. Both branches set the
         * visibility of both layouts, because recycled holders keep the previous item's state.
         */
        protected void bindItem(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
            LinearLayout layout = helper.getView(R.id.material_add_ll);
            RelativeLayout item_layout = helper.getView(R.id.material_rl);
            if (item.getClassId().equals("本地")) {
                layout.setVisibility(View.VISIBLE);
                item_layout.setVisibility(View.INVISIBLE);
                TextView textView = helper.getView(R.id.material_add_text);
                textView.setText("上传贴纸素材");
            } else {
                layout.setVisibility(View.INVISIBLE);
                item_layout.setVisibility(View.VISIBLE);
                item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.chartle_e6ebe5));
                // The title is written but then hidden, so the cell shows only the image.
                helper.setText(R.id.item_gif_textView, item.getTitle());
                TextView tvTitle = helper.getView(R.id.item_gif_textView);
                tvTitle.setVisibility(View.INVISIBLE);
                ImageView imageView = helper.getView(R.id.item_gif_imageview);
                // A URL containing ".gif" is loaded as an animated GIF with its source data cached
                // on disk; otherwise the static cover image is loaded.
                if (item.getGifUrl().contains(".gif")) {
                    Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                } else {
                    Glide.with(mContext).load(item.getCoverUrl()).into(imageView);
                }
            }
        }
    }

}
