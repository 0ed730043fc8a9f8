/*
 * Lists the device's readable, non-empty videos from MediaStore, newest first by date taken, in a
 * three-column grid, with a camera entry placed ahead of them. fetchData loads the videos through
 * getList, which needs mAdapter, so initView must have built the adapter first. A swipe refresh
 * waits REFRESH_TIME, clears the list and paging counters, builds a fresh adapter over the same
 * list and loads again. Clicks route by position and by host activity. getAllPictrue and
 * initImageViews page MediaStore images through LocalImageAdapter in steps of PAGE_SIZE, with the
 * position tracked by currentPage and mTotalSize.
 */
package com.gartevan.recommend.replacevideo.loacl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.LocalImage;
import com.gartevan.bean.LocalVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.PreviewVideoActivity;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.tool.beauty.BeautyActivity;
import com.gartevan.ui.Activity.ShowCompileFileActivity;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.view.LoadMoreView;
import com.gartevan.view.LazyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Delay in milliseconds before a pull-to-refresh clears and reloads the list.
     */
    private static final int REFRESH_TIME = 2000;//刷新正在进行时间

    /**
     * Used only by the image paging in getAllPictrue.
     */
    private static final int PAGE_SIZE = 20;//每页可以拿到的资源数量
    HomepageVideoListBean.homePageVideoListBean VideoBean;

    @BindView(R.id.local_rv)
    RecyclerView localRv;
    @BindView(R.id.local_srl)
    SwipeRefreshLayout localSrl;
    private String TAG = "LocalFragment";




    /**
     * Passed to LocalAdapter as its backing list, so adding to it and then notifying the adapter
     * updates the grid. When the camera entry is present, it is at index 0.
     */
    private  List <LocalVideoBean> mDatas = new ArrayList();
    private LocalAdapter mAdapter;

    private List<LocalImage> mDatasImage = new ArrayList<>();
    private LocalImageAdapter imageAdapter;

    /**
     * Only the image paging advances these counters; onRefresh resets them to 0.
     */
    private int currentPage = 0;//当前请求的页码
    private int mTotalSize = 0;//当前数据的总大小
    private int position = 0;


    @Override
    protected int getLayout() {
        return R.layout.loacal_fragment_layout;
    }

    @Override
    public void fetchData() {
        getList(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Guarded so the adapter is built only on the first call.
        if (mAdapter == null) {
            initViews();
        }
    }


    @Override
    public void onRefresh() {
        // The Handler is created on the calling thread's looper, here the main thread, so the
        // reload runs on the UI thread once the delay has passed.
        new Handler().postDelayed(() -> {
            localSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 0;
            mTotalSize = 0;
                // Builds a new adapter over the same mDatas and re-registers the click and refresh
                // listeners, replacing the grid's previous adapter.
                initViews();
            getList(true);
        }, REFRESH_TIME);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the camera entry and opens BeautyActivity. Other positions index mDatas
        // directly, which lines up because the camera entry is also at index 0 there. Picked for a
        // template, the video is previewed and uploaded.
        if (position == 0) {
            BeautyActivity.start(getContext(), "fileList", "1");
        } else if (getActivity() instanceof ReplaceVideoActivity) {
            // putExtra only accepts a Serializable or Parcelable object, so LocalVideoBean must be
            // one of them for this call to compile.
            startActivity(new Intent(getContext(), PreviewVideoActivity.class).putExtra("Video", mDatas.get(position)));
        } else {
            Bundle bundle = new Bundle();
            // These keys and the issue flag are read by ShowCompileFileActivity.
            bundle.putString("FILE_PATH", mDatas.get(position).getVideoPath());
            bundle.putString("SUBMIT_TYPE", StorageConfig.defaultBackgroundName);
            bundle.putInt("issue", 1);
            ActivityStarter.startActivity(getContext(), ShowCompileFileActivity.class, bundle);
        }


    }

    private void initViews() {
        mAdapter = new LocalAdapter(R.layout.local_item_layout, mDatas);//初始返回数据
        mAdapter.setLoadMoreView(new LoadMoreView());
        localSrl.setColorSchemeColors(android.graphics.Color.BLUE, android.graphics.Color.RED, android.graphics.Color.BLUE);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        localRv.setLayoutManager(gridLayoutManager);
        localRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        localSrl.setOnRefreshListener(this);
    }

    private void initImageViews() {//重新绑定Adapter，继续OnItemClick传递数据
        imageAdapter = new LocalImageAdapter(R.layout.local_item_layout, mDatasImage);//初始返回数据
        imageAdapter.setLoadMoreView(new LoadMoreView());
        localSrl.setColorSchemeColors(android.graphics.Color.BLUE, android.graphics.Color.RED, android.graphics.Color.BLUE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        localRv.setLayoutManager(gridLayoutManager);
        localRv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
        localSrl.setOnRefreshListener(this);
    }

    /**
     * Runs two queries. The first adds "limit 10 offset 0" to the sort clause and is used only to
     * test whether the provider returns a cursor. If it returns none, only the camera entry is
     * added. The second query reads every video, newest first.
     */
    private void getList (boolean isRefresh)
    {
        String[] thumbColumns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };



        ContentResolver contentResolver =  BaseApplication.getContext().getContentResolver();
        String orderBy =MediaStore.Video.Media.DATE_TAKEN+" DESC limit 10 offset 0";
        Cursor probeCursor= contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbColumns, null, null, orderBy);
        if (probeCursor==null){
            LocalVideoBean localVideoBean = new  LocalVideoBean();
            localVideoBean.setVideoLogo(2);
            localVideoBean.setVideoName("camera");
            localVideoBean.setVideoPath("");
            localVideoBean.setVideoTime(0);
            mDatas.add(localVideoBean);
            return;
        }

        // No limit here, so all matching videos are loaded in one pass.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbColumns, null, null, MediaStore.Video.Media.DATE_TAKEN+" DESC ");
        if (cursor == null){
            return;

        }
        String videoPath;
        String displayName;
        long duration;
        if (cursor.moveToFirst()) {
            List  tempArrayList = new ArrayList();
            do {
                videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                File vFile = new File(videoPath);
                boolean readable = vFile.canRead();
                long fileSize = vFile.length();

                // Skips files that cannot be read or that have zero length. File.length also
                // returns 0 for a path that no longer exists, so deleted files are skipped too.
                if (readable && fileSize != 0)
                {
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // Negative durations are clamped to 0, so the cell shows "00:00".
                    if(duration<0){
                        duration = 0;
                    }

                    // the first entry is the camera item
                    if(mDatas.size()==0){
                        // The camera entry is added on the first video that passes the filter, so
                        // it comes before the appended videos. If no video passes, the camera
                        // entry is not added on this path.
                        LocalVideoBean localVideoBean = new  LocalVideoBean();
                        localVideoBean.setVideoLogo(2);
                        localVideoBean.setVideoName("camera");
                        localVideoBean.setVideoPath("");
                        localVideoBean.setVideoTime(0);
                        mDatas.add(localVideoBean);
                    }

                    LocalVideoBean localVideoBean = new  LocalVideoBean();
                    localVideoBean.setVideoLogo(1);
                    localVideoBean.setVideoName(displayName);
                    localVideoBean.setVideoPath(videoPath);
                    localVideoBean.setVideoTime(duration);
                    // Videos are collected first and then added in one step, so the adapter is
                    // notified only once.
                    tempArrayList.add(localVideoBean);
                }

            } while (cursor.moveToNext());

            mDatas.addAll(tempArrayList);
            mAdapter.notifyDataSetChanged();
            // Every video is already loaded, so load-more is marked as finished straight away.
            mAdapter.loadMoreEnd();
        }
        cursor.close();
        probeCursor.close();
    }

    /**
     * Each call reads one page using limit PAGE_SIZE and offset currentPage*PAGE_SIZE. For
     * example, currentPage 2 gives offset 40, which covers rows 40 to 59.
     */
    public void getAllPictrue(Context mContext) {
        List<LocalImage> tempImageList = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DESCRIPTION};


        ContentResolver contentResolver = mContext.getApplicationContext().
                getContentResolver();


        String orderBy =MediaStore.Images.Media.DATE_TAKEN+" DESC"+
                " limit "+PAGE_SIZE+" offset "+currentPage* PAGE_SIZE;

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        // A null cursor returns at once, and the paging state is left unchanged.
        if (cursor == null) {
            return;
        } else if (cursor.moveToFirst()) {
            String picturePath;

            do {
                picturePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                File picFile = new File(picturePath);
                boolean readable = picFile.canRead();
                long fileSize = picFile.length();
                // Filtering happens after the limit, so a full page of 20 rows with 3 unreadable
                // files keeps 17 images, and the size check below then treats it as the last page.
                if (readable && fileSize != 0) {
                    LocalImage lImage = new LocalImage();
                    lImage.setImagePath(picturePath);
                    Log.e("zh",picturePath);
                    lImage.setImageName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                    tempImageList.add(lImage);
                }
            } while (cursor.moveToNext());


            int size = tempImageList.size();
            if (size >= PAGE_SIZE) {//当前拿到的数据大于一页所展示的数据，则满页添加至Adapter 等待下一次刷新再拿下一页
                mDatasImage.addAll(tempImageList);
                imageAdapter.notifyDataSetChanged();
                // The page only advances after a full page. The load-more listener is set again
                // each time and schedules the next page 500 ms after the list is scrolled to its
                // end.
                currentPage++;
                mTotalSize += size;
                imageAdapter.loadMoreComplete();
                imageAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() ->
                        getAllPictrue(getContext()), 500), localRv);
            } else {//这里代表数据已经加载完毕，这里将剩下的那些数据添加至Adapter
                mTotalSize += size;
                mDatasImage.addAll(tempImageList);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.loadMoreEnd();
            }

        }


        cursor.close();
    }

}
