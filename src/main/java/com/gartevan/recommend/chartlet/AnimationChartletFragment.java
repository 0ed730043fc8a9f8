/*
 * Lazily loaded fragment that lists animated stickers from a paged search API in a three-column
 * grid and downloads one when its cell is tapped. fetchData and the search box call getList, which
 * posts the keyword, page and page size as a JSON body. onSuccess appends the results to mDatas,
 * which is the adapter's data list, and moves currentPage forward only after a full page. A tap on
 * a cell labelled "下载" downloads the zip into SDcardFolder and unzips it. It then rewrites
 * pasterList.json as the old entries plus the new one, rebinds the grid so the label changes, and
 * posts the JSON through EventBusUtil. Refresh and search both reset currentPage, mTotalSize and
 * mDatas before they load again.
 */
package com.gartevan.recommend.chartlet;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.gartevan.R;
import com.gartevan.bean.PasterInfo;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationChartletFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.charlet_list_rv)
    RecyclerView charletListRv;
    @BindView(R.id.charlet_list_srl)
    SwipeRefreshLayout charletListSrl;
    @BindView(R.id.chartlet_edit)
    EditText chartletEdit;
    /**
     * Sent as "lines". A response with at least this many items is taken to mean that more pages
     * may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Delay in milliseconds between the pull-to-refresh gesture and the reload.
     */
    private static final int REFRESH_TIME = 2000;
    AnimationChartletAdapter mAnimationChartletAdapter;
    /**
     * Passed to the adapter as its data list, so items added or cleared here appear after
     * notifyDataSetChanged.
     */
    List<SearchVideoBean.searchVideoList> mDatas = new ArrayList<>();
    private KProgressHUD mKProgressHUD;
    private informUpdata mInformUpdata;
    /**
     * Set in initView with a trailing separator, because file names are appended to it directly.
     */
    private String SDcardFolder; //下载动图贴纸sd卡路径
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster"; //动态贴纸路径
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json"; //贴纸json文件名
    /**
     * Page number sent to the server, starting at 1. It is incremented only after a full page
     * arrives.
     */
    int currentPage = 1;
    /**
     * Running count of loaded items. While it is zero, an empty response means there are no
     * results at all rather than the end of the list.
     */
    int mTotalSize = 0;
    public String TAG = "AnimationChartletFragment";

    public interface informUpdata {
        void updata();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TextView labelTv = view.findViewById(R.id.charlet_item_tx);
        if (labelTv.getText().toString().equals("下载")) {
            Log.e(TAG, mDatas.get(position).getFilesUrl() + "----" + labelTv.getText().toString() + "----" + mDatas.get(position).getGifUrl());
            // Derives the sticker name the same way the adapter does, so the stored entry later
            // matches that cell.
            String paster = mDatas.get(position).getFilesUrl().split("/")[mDatas.get(position).getFilesUrl().split("/").length - 1].replaceAll(".zip", "");
            DownLoadFilerUrl(mDatas.get(position).getFilesUrl(), paster, mDatas.get(position).getGifUrl());

        }
    }

    /**
     * Shows a non-cancellable progress HUD, then downloads the zip into SDcardFolder. Both the
     * success and failure callbacks dismiss the HUD.
     */
    private void DownLoadFilerUrl(String url, String paster, String iconPath) {
        showProgress(false);
        FileDownloader.getInstance().download(url, SDcardFolder, new FileDownloader.DownloadListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDownloadSuccess(String path) {
                Log.e(TAG, "path:" + path);
                dissmissProgress();
                // Only a return value of 0 from unzip leads to the list update; any other value
                // leaves the JSON and the labels unchanged.
                int i = ZipUtils.unzip(new File(path), SDcardFolder);
                if (i == 0) {
                    PasterInfo mPasterInfo = new PasterInfo();
                    // The existing entries must be read before makeFilePath empties the file
                    // below; reading them afterwards would lose every earlier download.
                    List<PasterInfo.PasterInfoBean> mPasterInfoList = getPasterInfoList(SDcardFolder, PASTER_LIST_JSON_FILE_NAME);
                    PasterInfo.PasterInfoBean mPasterInfoBean = new PasterInfo.PasterInfoBean();
                    mPasterInfoBean.setName(paster);
                    // If the preview URL contains "gif" anywhere, it is stored as the icon.
                    // Otherwise the icon is the relative path "<name>/0001.png" inside the
                    // unzipped folder.
                    if (iconPath.indexOf("gif") > -1) {
                        mPasterInfoBean.setIconPath(iconPath);
                    } else {
                        mPasterInfoBean.setIconPath(paster + "/" + "0001.png");
                    }
                    mPasterInfoList.add(mPasterInfoBean);
                    mPasterInfo.setPasterList(mPasterInfoList);
                    String json = new Gson().toJson(mPasterInfo);
                    Log.e(TAG, json + "------------");
                    String jsonDstPath = SDcardFolder;
                    // Deletes and recreates the JSON file, so it is empty before the write.
                    makeFilePath(jsonDstPath, PASTER_LIST_JSON_FILE_NAME); //新建一个json文件
                    String filePath = jsonDstPath + PASTER_LIST_JSON_FILE_NAME;
                    RandomAccessFile raf = null;
                    try {
                        File file = new File(filePath);
                        // The "rwd" mode writes file content through to the storage device on each
                        // write.
                        raf = new RandomAccessFile(file, "rwd");
                        // The file was just recreated, so its length is 0 and the seek below stays
                        // at the start; the new JSON replaces the whole file.
                        long fileLength = file.length();
                        //将写文件指针移到文件尾。
                        raf.seek(fileLength);
                        //根据编码转换成字节数组输出
                        byte[] buffer = json.getBytes();
                        //写出数组
                        raf.write(buffer);
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the file again in case an exception skipped the close inside the
                        // try block.
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Rebinds every cell. The adapter reads the JSON again, so the tapped cell now
                    // shows "已下载".
                    mAnimationChartletAdapter.notifyDataSetChanged();
                    // Posts event code 4 with the full list JSON, so listeners receive all
                    // downloaded stickers, not only the new one.
                    EventBusUtil.postInfoEvent(4, json);
                }
            }

            @Override
            public void onDownloadFailed() {
                // On failure nothing is written, so the cell keeps "下载" and can be tapped again.
                dissmissProgress();
            }

            @Override
            public void onDownloading(int progress) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chartlet_list;
    }

    /**
     * The HUD is built only on the first call, so the cancel flag takes effect only then; later
     * calls reuse the same HUD.
     */
    private void showProgress(boolean cancel) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(getActivity().getString(R.string.loading))
                    .setCancellable(cancel);
        }
        mKProgressHUD.show();
    }

    private void dissmissProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void fetchData() {
        // The first load shows the progress HUD and uses the current text of the search box, which
        // is empty at first.
        getList(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Builds the folder path as the app's external files directory, then AnimatedPaster, then
        // a trailing separator.
        SDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        // The views are set up only when no adapter exists yet.
        if (mAnimationChartletAdapter == null) {
            initViews();
        }
    }

    @Override
    public void onRefresh() {
        // After the delay, resets the paging state and builds a new adapter. The new adapter has
        // no load-more listener until the next full page arrives.
        new Handler().postDelayed(() -> {
            charletListSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getList(true);

        }, REFRESH_TIME);
    }

    private void initViews() {
        // Type 2 selects the GIF branch in the adapter.
        mAnimationChartletAdapter = new AnimationChartletAdapter(R.layout.charltet_adapter_item, mDatas, SDcardFolder, 2);
        mAnimationChartletAdapter.setLoadMoreView(new LoadMoreView());
        charletListSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        charletListRv.setLayoutManager(mGridLayoutManager);
        charletListRv.setAdapter(mAnimationChartletAdapter);
        mAnimationChartletAdapter.setOnItemClickListener(this);
        charletListSrl.setOnRefreshListener(this);
        chartletEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query is ignored, but the action is still consumed so the keyboard
                    // does nothing else.
                    if (chartletEdit.getText().toString().isEmpty()) {
                        return true;
                    }
                    chartletEdit.clearFocus();
                    charletListSrl.setRefreshing(false);
                    // A search resets the paging state but keeps the current adapter, unlike
                    // refresh.
                    mDatas.clear();
                    currentPage = 1;
                    mTotalSize = 0;
                    getList(true);
                    return true;
                }
                // Returning false lets other editor actions take their default behaviour.
                return false;
            }
        });
    }

    public void setmInformUpdata(informUpdata mInformUpdata) {
        this.mInformUpdata = mInformUpdata;
    }

    protected void getList(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId", "sticker");
        map.put("subClass", "gif_sticker");
        // The keyword comes from the search box, so paging continues with whatever text is there
        // at that moment.
        map.put("keyword", chartletEdit.getText().toString());
        map.put("userId", userId);
        map.put("page", String.valueOf(currentPage));
        map.put("lines", String.valueOf(PAGE_SIZE));

        String jsonString = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient2.api().searchVideos(requestBody)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<SearchVideoBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // Passes the HUD flag to the callback before its own onStart runs;
                        // load-more calls pass false.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(SearchVideoBean bean) {
                        List<SearchVideoBean.searchVideoList> result = bean.getSearchVideoList();
                        // A null result list is treated as an empty page.
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        // An empty first page shows the empty view. An empty page after earlier
                        // results goes to the else branch with loadSize 0 and ends load-more.
                        if (result.isEmpty() && mTotalSize == 0) {
                            mAnimationChartletAdapter.setEmptyView(View.inflate(getContext(), R.layout.works_empty_view, null));
                        } else {
                            int loadSize = result.size();
                            // With PAGE_SIZE 10: 10 items are appended, the page goes from 1 to 2,
                            // the total becomes 10 and load-more is armed. A following page of 4
                            // items makes the total 14 and calls loadMoreEnd.
                            if (loadSize >= PAGE_SIZE) {
                                mDatas.addAll(result);
                                mAnimationChartletAdapter.notifyDataSetChanged();
                                currentPage++;
                                mTotalSize = mTotalSize + loadSize;
                                mAnimationChartletAdapter.loadMoreComplete();
                                // The load-more listener is registered again after each full page.
                                // It calls getList(false) after 500 ms, so paging shows no HUD.
                                mAnimationChartletAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> getList(false), 500), charletListRv);
                            } else {
                                mTotalSize += loadSize;
                                mDatas.addAll(result);
                                mAnimationChartletAdapter.notifyDataSetChanged();

                                mAnimationChartletAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mAnimationChartletAdapter != null) {
                            // Marks the load-more footer as failed; the adapter is checked for
                            // null before use.
                            mAnimationChartletAdapter.loadMoreFail();

                        }
                    }
                });

    }

    /**
     * Unlike the adapter's reader, this one keeps each icon value as stored. The rewritten JSON
     * therefore keeps the URLs and relative paths without the folder prefix.
     */
    private List<PasterInfo.PasterInfoBean> getPasterInfoList(String strFolder, String strJsonName) {
        String strJsonPath = strFolder + strJsonName;
        List<PasterInfo.PasterInfoBean> list = new ArrayList<>();
        try {
            final String jsonString = FileUtils.getJsonFromFile(strJsonPath);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return list;
            }
            TXCLog.e(TAG, "jsonString:" + jsonString);
            final JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArrayPasterList = jsonObject.getJSONArray("pasterList");
            for (int i = 0; i < jsonArrayPasterList.length(); i++) {
                final JSONObject jsonItem = jsonArrayPasterList.getJSONObject(i);
                PasterInfo.PasterInfoBean pasterInfo = new PasterInfo.PasterInfoBean();
                pasterInfo.setName(jsonItem.getString("name"));
                pasterInfo.setIconPath(jsonItem.getString("icon"));
                list.add(pasterInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //新建文件路径
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        try {
            // An existing file is deleted and recreated, so the caller always gets an empty file.
            // Exceptions are only printed.
            file = new File(filePath + fileName);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
