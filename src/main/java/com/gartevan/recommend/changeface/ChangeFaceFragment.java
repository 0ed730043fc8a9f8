/*
 * Shows a paged two-column grid of GIF sticker packages fetched from the search API, and hands
 * each cell to ChangeFaceAdapter, which handles the download flow. fetchData loads the first page.
 * A full page of PAGE_SIZE items advances currentPage and arms the adapter's load-more listener,
 * while a shorter page ends paging. Pull-to-refresh waits REFRESH_TIME, resets currentPage,
 * mTotalSize and mDatas, rebuilds the adapter and loads the first page again. SDcardFolder must be
 * set in initView before initViews runs, because the adapter receives it at construction.
 */
package com.gartevan.recommend.changeface;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.gartevan.R;
import com.gartevan.bean.PasterInfo;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.PlayVideoActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.SelectVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeFaceFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private String TAG = "ChangeFaceFragment";
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json";
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";

    /**
     * Sent as "lines" in getList. A page of this size is what signals there may be more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Delay in milliseconds between the pull gesture and the actual reload.
     */
    private static final int REFRESH_TIME = 2000;
    /**
     * Absolute sticker directory ending in a separator, because the adapter and the helpers here
     * append file names to it directly.
     */
    private String SDcardFolder;

    @BindView(R.id.change_face_rv)
    RecyclerView changeFaceRv;
    @BindView(R.id.change_face_srl)
    SwipeRefreshLayout changeFaceSrl;

    ChangeFaceAdapter mAdapter;
    /**
     * The adapter holds this same list instance. Clearing or appending here followed by a notify
     * call is what changes the grid.
     */
    List<SearchVideoBean.searchVideoList> mDatas = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1 and advances only after a full page.
     */
    int currentPage = 1;
    /**
     * Running count of items received since the last reset. Zero means nothing has loaded yet,
     * which selects the empty view.
     */
    int mTotalSize = 0;
    private int position = 0;


    @Override
    protected int getLayout() {
        return R.layout.change_face_fragment_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Log.e("zh", isVisibleToUser + "");
        // getExternalFilesDir(null) is the app's external files directory. With AnimatedPaster and
        // a trailing separator appended, it forms the folder used for all downloads.
        SDcardFolder=getActivity().getExternalFilesDir(null) +File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        // Builds the adapter only on the first initView, so a later view creation keeps the
        // existing adapter and its data.
        if (mAdapter == null) {
            initViews();
        }
    }


    /**
     * Creates a new adapter over mDatas and attaches it, with its load-more view and listeners, to
     * the RecyclerView and SwipeRefreshLayout. Each call replaces the previous adapter.
     */
    private void initViews() {
        //创建适配器并且绑定到里面
        mAdapter = new ChangeFaceAdapter(R.layout.item_gif_layout, mDatas, SDcardFolder,getActivity());
        //加载更多样式
        mAdapter.setLoadMoreView(new LoadMoreView());
        //下拉刷新颜色
        changeFaceSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        //网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        //设置布局
        changeFaceRv.setLayoutManager(gridLayoutManager);
        //设置适配器
        changeFaceRv.setAdapter(mAdapter);
        //条目点击监听
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        //下拉刷新监听
        changeFaceSrl.setOnRefreshListener(this);
    }

    @Override//刷新
    public void onRefresh() {
        // The delay runs on a Handler created on the calling thread. After REFRESH_TIME it stops
        // the spinner, clears the state, rebuilds the adapter and fetches page 1 with the progress
        // indicator shown.
        new Handler().postDelayed(() -> {
            changeFaceSrl.setRefreshing(false);
            mDatas.clear();
            // 刷新的时候
            currentPage = 1;
            // Resetting the total to 0 lets an empty first page show the empty view again.
            mTotalSize = 0;
            // 刷新适配器
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }

    @Override//条目点击
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        new Intent(getContext(), PlayVideoActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void fetchData() {
        // First load of page 1, with the progress indicator shown.
        getList(true);
    }

    /**
     * 分页获取动图贴纸素材
     */
    final void getList(boolean isShowProgress) {
        // The request sends the current page and PAGE_SIZE as strings inside a JSON body, filtered
        // to the "sticker" class and the "gif_sticker" subclass with an empty keyword.
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> param = new HashMap<>();
        param.put("appID", CommonParams.appPackageName);
        param.put("timeStamp", CommonParams.timeStamp);
        param.put("langID", CommonParams.language);
        param.put("classId", "sticker");
        param.put("subClass", "gif_sticker");
        param.put("keyword", "");
        param.put("userId", userId);
        param.put("page", String.valueOf(currentPage));
        param.put("lines", String.valueOf(PAGE_SIZE));
        String json = gson.toJson(param);
        //创建Body
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The transformer ties the request to the hosting activity. The callback decides between
        // the empty view, another page, or the end of the list.
        ApiClient2.api().searchVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<SearchVideoBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // 显示加载动画或者进度条
                        setShowProgress(isShowProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(SearchVideoBean bean) {
                        // A null list, or an exception while reading it, is treated as an empty
                        // page.
                        List<SearchVideoBean.searchVideoList> videoList = null;
                        try {
                            videoList = bean.getSearchVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        Log.e("zh", bean.toString() + "----------");
                        // 第一种情况，还没有数据
                        // 并且返回来的集合为空
                        if (videoList.isEmpty() && mTotalSize == 0) {
                            View loadEmpty = View.inflate(getActivity(), R.layout.empty_view_layout, null);
                            mAdapter.setEmptyView(loadEmpty);
                            return;
                        }

                        // 第二种情况，有数据的时候
                        // 这个页面一共有多少条数据
                        int length = videoList.size();

                        // A page of at least PAGE_SIZE items may have a successor. For example, 20
                        // items moves currentPage from 1 to 2 and mTotalSize from 0 to 20. A later
                        // page of 7 goes to the else branch, bringing the total to 27 and ending
                        // paging.
                        if (length >= PAGE_SIZE) {
                            /**
                             *  第二种情况的第一种状态
                             *  数据满一页，可能还有下一页
                             */

                            mDatas.addAll(videoList);
                            // Notifies before loadMoreComplete, so the new rows exist when the
                            // footer resets for the next load.
                            mAdapter.notifyDataSetChanged();
                            // 页面自加1
                            currentPage++;
                            // 让总数加上当前页面
                            mTotalSize = mTotalSize + length;
                            // 首先将当前的加载数据完成,并且对页面进行刷新
                            mAdapter.loadMoreComplete();
                            // 设置加载更多刷新监听
                            mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> getList(false), 500), changeFaceRv);
                        } else {
                            /**
                             * 第二种情况的第二种状态
                             * 数据不足一页，或者最后一页
                             * 最终都是显示没有更多数据
                             */
                            // 这时把 视频加完，数量加完。
                            mTotalSize = mTotalSize + length;
                            // Also reached by an empty page after earlier data (mTotalSize > 0).
                            // In that case nothing is added and loadMoreEnd shows the no-more
                            // footer.
                            mDatas.addAll(videoList);
                            // 对页面进行刷新.然后直接判定页面已经加载完毕，实现没有更多动画
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the load-more footer switches to its failed
                        // state. The check covers an error before initViews has created the
                        // adapter.
                        super.onError(e);
                        if (mAdapter != null) {
                            // 请求失败显示
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }


    private void DownLoadFilerUrl(String downloadUrl, String SDcardFolder) {

    }


    /**
     * Same behaviour as the adapter's helper: any existing file at filePath + fileName is deleted
     * and an empty one is created. The File object is returned even when creation threw.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;

        try {
            file = new File(filePath+fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Parses a "pasterList" array of name and icon objects into TCPasterInfo entries, prefixing
     * each icon with filePath and tagging it with animateType. A missing or empty file returns an
     * empty list; a JSON error returns the entries parsed so far.
     */
    private List<TCPasterInfo> getPasterInfoList(int animateType, String filePath, String pasterListConfigName) {
        String filePathConfig = filePath + pasterListConfigName;
        List<TCPasterInfo> result = new ArrayList<TCPasterInfo>();

        try {
            String jsonString = FileUtils.getJsonFromFile(filePathConfig);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return result;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    TCPasterInfo pasterInfo = new TCPasterInfo();
                    pasterInfo.setName(obj.getString("name"));
                    pasterInfo.setIconPath(filePath + obj.getString("icon"));
                    pasterInfo.setPasterType(animateType);
                    result.add(pasterInfo);
                }

                return result;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return result;
        }
    }

    private void loadSucceed(){
        Toast.makeText(getContext(),"下载成功",Toast.LENGTH_LONG).show();
    }
    private void havaLoad(){
        Toast.makeText(getContext(),"已下载过此素材",Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a SelectVideoDialog. Its confirm button opens VipActivity and its cancel button only
     * dismisses the dialog.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog dialog = new SelectVideoDialog(getContext());
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员")
                .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                    @Override
                    public void onDownloadClick() {
                        startActivity(new Intent(getContext(), VipActivity.class));
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelBnClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Reads the same list file but keeps icon paths exactly as stored, matching the form the
     * adapter writes back.
     */
    private List<PasterInfo.PasterInfoBean> getPasterInfoList(String filePath, String pasterListConfigName) {
        String filePathConfig = filePath + pasterListConfigName;
        List<PasterInfo.PasterInfoBean> result = new ArrayList<PasterInfo.PasterInfoBean>();

        try {
            String jsonString = FileUtils.getJsonFromFile(filePathConfig);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return result;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    PasterInfo.PasterInfoBean pasterInfo = new PasterInfo.PasterInfoBean();
                    pasterInfo.setName(obj.getString("name"));
                    pasterInfo.setIconPath(obj.getString("icon"));
                    result.add(pasterInfo);
                }
                return result;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return result;
        }
    }

}
