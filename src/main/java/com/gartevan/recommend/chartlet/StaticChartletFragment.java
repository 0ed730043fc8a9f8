/*
 * Shows a paged grid of static stickers fetched from a search endpoint, and saves a tapped sticker
 * into app storage. getList posts the keyword and page number, appends the results to mDatas, and
 * then either arms load-more or ends it. Refresh and search reset currentPage and mTotalSize
 * before calling it again. Tapping an item downloads its cover image, copies it into a folder of
 * its own, rewrites pasterList.json as the old entries plus the new one, and posts that JSON
 * through EventBusUtil.
 */
package com.gartevan.recommend.chartlet;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态贴纸列表
 */
public class StaticChartletFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.charlet_list_rv)
    RecyclerView charletListRv;
    @BindView(R.id.charlet_list_srl)
    SwipeRefreshLayout charletListSrl;
    @BindView(R.id.chartlet_edit)
    EditText chartletEdit;

    //每页加载数量
    private static final int PAGE_SIZE = 10;
    public static final String TAG = "StaticChartletFragment";
    private static final int REFRESH_TIME = 2000;
    /**
     * The grid's adapter, built by initViews; initView uses a null value here to detect the first
     * build.
     */
    AnimationChartletAdapter mAnimationChartletAdapter;
    /**
     * Handed to the adapter at construction; later changes are followed by notifyDataSetChanged or
     * by building a new adapter.
     */
    List<SearchVideoBean.searchVideoList> mDatas = new ArrayList<>();
    //数据加载的页码
    int currentPage = 1;
    //已加载的数据总数量
    int mTotalSize = 0;
    /**
     * External-files-dir/paster/ with a trailing separator. Later paths are built by plain string
     * concatenation, so that separator is required. It stays null until initViews runs.
     */
    private String SDcardFolder;

    @Override
    public void onRefresh() {
        // The reset runs REFRESH_TIME (2000 ms) after the pull, so the spinner stops at that
        // moment rather than when the new data arrives.
        new Handler().postDelayed(() -> {
            charletListSrl.setRefreshing(false);
            mDatas.clear();
            // 初始化页码
            currentPage = 1;
            mTotalSize = 0;
            // Builds a fresh adapter over the cleared mDatas, so any load-more listener set on the
            // old adapter is dropped with it.
            initViews();
            // 加载数据
            getList(true);
        }, REFRESH_TIME);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("zh11", mDatas.get(position).getCoverUrl());
        // Takes the last path segment of the cover URL and removes ".png"; for example,
        // ".../a/star.png" gives "star", which names both the sticker folder and its JSON entry.
        String fileName=mDatas.get(position).getCoverUrl().split("/")[mDatas.get(position).getCoverUrl().split("/").length-1].replaceAll(".png","");
        DownLoadFilerUrl(mDatas.get(position).getCoverUrl(), fileName);
    }

    @Override
    public void fetchData() {
        // First lazy load, shown with the progress dialog.
        getList(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initViews runs only while no adapter exists.
        if (mAnimationChartletAdapter == null) {
            initViews();
        }
    }

    /**
     * Name of the subfolder under external files that holds downloaded stickers and their index
     * file.
     */
    private final String PASTER_FOLDER_NAME = "paster";
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json";

    @Override
    protected int getLayout() {
        return R.layout.activity_chartlet_list;
    }

    private void initViews() {
        SDcardFolder = getActivity().getExternalFilesDir(null)
                + File.separator + PASTER_FOLDER_NAME + File.separator;
        mAnimationChartletAdapter = new AnimationChartletAdapter(R.layout.charltet_adapter_item, mDatas, SDcardFolder, 1);
        mAnimationChartletAdapter.setLoadMoreView(new LoadMoreView());
        charletListSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        charletListRv.setLayoutManager(layoutManager);
        charletListRv.setAdapter(mAnimationChartletAdapter);
        mAnimationChartletAdapter.setOnItemClickListener(this);
        charletListSrl.setOnRefreshListener(this);
        chartletEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e("zh", chartletEdit.getText().toString());
                    //搜索功能
                    if (chartletEdit.getText().toString().isEmpty()) {
                        // An empty keyword consumes the action without clearing the list or
                        // sending a query.
                        return true;
                    }
                    chartletEdit.clearFocus();
                    mDatas.clear();
                    currentPage = 1;
                    mTotalSize = 0;
                    // Empties the grid before the new results arrive.
                    mAnimationChartletAdapter.notifyDataSetChanged();
                    getList(true);
                    return true;
                }
                return false;
            }
        });
    }

    //加载贴纸列表
    protected void getList(boolean isShowDialog) {
        String userid = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("subClass", "png_sticker");
        hashMap.put("classId", "sticker");
        // The current text is sent on every page, so load-more after a search keeps the same
        // filter, and refresh uses whatever is typed at that moment.
        hashMap.put("keyword", chartletEdit.getText().toString());
        hashMap.put("userId", userid);
        // page is 1-based and lines is the page size; paging relies on the server returning
        // exactly PAGE_SIZE rows while more remain.
        hashMap.put("page", String.valueOf(currentPage));
        hashMap.put("lines", String.valueOf(PAGE_SIZE));
        String json = gson.toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().searchVideos(requestBody)
                .compose(RxTransformers.<SearchVideoBean>bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<SearchVideoBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // isShowDialog is true for first loads, refresh and search, and false for
                        // load-more pages.
                        setShowProgress(isShowDialog);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(SearchVideoBean result) {
                        List<SearchVideoBean.searchVideoList> mList = result.getSearchVideoList();
                        // A missing list is treated the same as an empty one.
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // The empty view appears only when nothing has loaded yet; an empty later
                        // page falls to the else branch and ends load-more.
                        if (mList.isEmpty() && mTotalSize == 0) {
                            View emptyView = View.inflate(getContext(), R.layout.works_empty_view, null);
                            mAnimationChartletAdapter.setEmptyView(emptyView);
                            return;
                        }
                        int loadSize = mList.size();
                        // Worked example with PAGE_SIZE 10: a first reply of 10 rows moves
                        // currentPage from 1 to 2 and mTotalSize from 0 to 10, and arms load-more.
                        // A next reply of 4 rows makes mTotalSize 14, leaves currentPage at 2, and
                        // calls loadMoreEnd.
                        if (loadSize >= PAGE_SIZE) {
                            mDatas.addAll(mList);
                            mAnimationChartletAdapter.notifyDataSetChanged();
                            //页码加一
                            currentPage++;
                            //记录总数量
                            mTotalSize += loadSize;
                            //完成本次上拉加载
                            mAnimationChartletAdapter.loadMoreComplete();
                            // Registered again after each full page; when the adapter asks for
                            // more, the next page is fetched 500 ms later without the dialog.
                            mAnimationChartletAdapter.setOnLoadMoreListener(() ->
                                            // 启用加载更多功能
                                            // 加载更多的事件 回调
                                            new Handler().postDelayed(() ->
                                                    getList(false), 500),
                                    charletListRv);
                        } else {
                            mTotalSize += loadSize;
                            mDatas.addAll(mList);
                            mAnimationChartletAdapter.notifyDataSetChanged();
                            // A short page means no more pages, so load-more is switched off until
                            // a refresh or a new search builds or resets the list.
                            mAnimationChartletAdapter.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Guards against an error arriving before initViews has built the adapter.
                        if (mAnimationChartletAdapter != null)
                            mAnimationChartletAdapter.loadMoreFail();
                    }

                });
    }

    /**
     * Downloads url into SDcardFolder and, on success, records it as a sticker. The failure and
     * progress callbacks do nothing, so a failed download leaves no file and no entry. copyFile's
     * result is not checked: if name.png is not found in SDcardFolder, the JSON entry is still
     * added.
     */
    private void DownLoadFilerUrl(String url, final String name) {
        FileDownloader.getInstance().download(url, SDcardFolder,
                new FileDownloader.DownloadListener() {

                    @Override
                    public void onDownloadSuccess(String result) {
                        // 下载完成
                        createFolder(SDcardFolder, name);
                        //复制下载的文件到对应的文件路径
                        copyFile(SDcardFolder + name + ".png",
                                SDcardFolder + name + File.separator + name + ".png");

                        //添加到pasterList.Json
                        PasterInfo pasterJson = new PasterInfo();
                        // Must be read before makeFilePath below, because that call deletes the
                        // JSON file and recreates it empty; reading afterwards would lose every
                        // earlier entry.
                        List<PasterInfo.PasterInfoBean> pasterListJson = getPasterInfoList(SDcardFolder, PASTER_LIST_JSON_FILE_NAME);
                        PasterInfo.PasterInfoBean pasterInfoBean = new PasterInfo.PasterInfoBean();
                        pasterInfoBean.setName(name);
                        // The path is relative to SDcardFolder and matches the copy target above.
                        pasterInfoBean.setIconPath(name + "/" + name + ".png");
                        pasterListJson.add(pasterInfoBean);
                        pasterJson.setPasterList(pasterListJson);
                        Gson gson = new Gson();
                        final String json = gson.toJson(pasterJson);


                        //更新本地缓存的pasterList
                        String fileFolder = SDcardFolder;
                        // Leaves an empty file, so the seek below lands at offset 0 and the write
                        // replaces the whole list with json.
                        makeFilePath(fileFolder, PASTER_LIST_JSON_FILE_NAME);

                        String strFilePath = fileFolder + PASTER_LIST_JSON_FILE_NAME;

                        // 以指定文件创建 RandomAccessFile 对象
                        RandomAccessFile raf = null;
                        try {
                            File file = new File(strFilePath);
                            // Mode "rwd" writes file content to the device synchronously on every
                            // update.
                            raf = new RandomAccessFile(file,
                                    "rwd");
                            // 将记录指针移动到文件最后
                            raf.seek(file.length());
                            // 向文件末尾追加内容
                            raf.write(json.getBytes());
                            // 关闭 RandomAccessFile
                            raf.close();
                        } catch (Exception e) {
                            // A write failure is only logged; the adapter refresh and the event
                            // below still run.
                            e.printStackTrace();
                        } finally {
                            if (raf != null) {
                                try {
                                    raf.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        mAnimationChartletAdapter.notifyDataSetChanged();
                        // Receivers get the whole updated list, not just the new entry.
                        EventBusUtil.postInfoEvent(4, json);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // 下载失败
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // 下载进度
                    }
                });
    }

    /**
     * Reads the pasterList array from the file, taking each item's name and icon keys. Returns an
     * empty list if the file text is empty or null. On malformed JSON it keeps the entries parsed
     * before the failure.
     */
    private List<PasterInfo.PasterInfoBean> getPasterInfoList(String fileFolder, String fileName) {
        String filePath = fileFolder + fileName;
        Log.e("zh_animationt","fileFolder:"+fileFolder+"----fileName:"+fileName);
        List<PasterInfo.PasterInfoBean> pasterInfoList = new ArrayList<>();
        try {
            String jsonString = FileUtils.getJsonFromFile(filePath);
            Log.e("zh_animationt",jsonString);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return pasterInfoList;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray array = jsonObject.getJSONArray("pasterList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonItem = array.getJSONObject(i);
                PasterInfo.PasterInfoBean pasterInfo = new PasterInfo.PasterInfoBean();
                pasterInfo.setName(jsonItem.getString("name"));
                pasterInfo.setIconPath(jsonItem.getString("icon"));
                pasterInfoList.add(pasterInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pasterInfoList;
    }

    /**
     * Makes sure an empty file exists at the path, deleting and recreating any existing one.
     * Exceptions, such as a missing parent folder, are only logged and a File is still returned,
     * so the caller cannot tell whether creation failed.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        try {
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

    /**
     * mkdir creates only the last level, so folderPath must already exist.
     */
    private void createFolder(String folderPath, String name) {


        // Creates the sticker's own folder so that copyFile can write name/name.png inside it.
        File file = new File(folderPath + name);
        if (!file.exists()) {
            file.mkdir(); // 新建文件夹
        }

    }

    /**
     * Copies oldPath to newPath in 1024-byte chunks, creating or truncating the target. Returns
     * false without copying if the source is missing, is not a regular file or cannot be read, and
     * returns false on any I/O error. The finally block closes whichever streams were opened.
     */
    public boolean copyFile(String oldPath, String newPath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            fileInputStream = new FileInputStream(oldPath);
            fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the event bus when it is destroyed.
        EventBusUtil.unregister(this);
    }
}
