/*
 * Lists device videos from the MediaStore in a three-column grid, newest first by DATE_TAKEN, 20
 * rows per page. initView builds the adapter once, fetchData loads the first page, and each full
 * page registers a load-more callback for the next one. Pull-to-refresh resets the list and
 * counters after a delay. A camera entry with videoLogo 2 heads mDatas, and tapping a select icon
 * marks that item alone as selected.
 */
package com.gartevan.recommend.changebackground;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.LocalVideoBean;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：本地视频库
 */
public class LocalMaterialFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private String TAG = "LocalFragment";

    @BindView(R.id.local_rv)
    RecyclerView localRv;
    @BindView(R.id.local_srl)
    SwipeRefreshLayout localSrl;
    /**
     * The adapter is built on this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<LocalVideoBean> mDatas = new ArrayList<>();
    private LocalMaterialAdapter mAdapter;
    /**
     * Zero-based page index used in the query offset; it advances only after a full page.
     */
    private int currentPage = 0;
    /**
     * Running count of videos added across pages; reset on refresh.
     */
    private int mTotalSize = 0;
    private static final int REFRESH_TIME = 2000;
    private int position = 0;
    private String replaceImage;
    private int replaceVideoId;
    private static final int PAGE_SIZE = 20;
    private boolean mIsNoSelect = false;
    public LocalMaterialFragment() {
    }


    @Override
    public void onRefresh() {
        // After REFRESH_TIME (2000 ms) the spinner stops, the list and counters reset, and a new
        // adapter is built before the first page is queried again.
        new Handler().postDelayed(() -> {
            localSrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 0;
            mTotalSize = 0;

            initViews();
            getList(true);

        }, REFRESH_TIME);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void initViews() {

        //加载视频
        mAdapter = new LocalMaterialAdapter(R.layout.item_choose_replace_video, mDatas);
        mAdapter.setLoadMoreView(new LoadMoreView());
         /*设置色系*/
        localSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager grideLayoutManager = new GridLayoutManager(getActivity(), 3);
        localRv.setLayoutManager(grideLayoutManager);
        localRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        localSrl.setOnRefreshListener(this);
    }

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
        // Builds the adapter only when none exists yet, so an existing adapter and its data are
        // kept.
        if (mAdapter == null) {
            initViews();
        }

    }

    private void getList(final boolean isRefresh) {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};

        ContentResolver resolver = BaseApplication.getContext().getContentResolver();

        // Probe query for the ten newest videos. When it returns null, only the camera entry is
        // added, the adapter is not notified, and nothing more loads.
        String probeOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC limit " + 10 + " offset " + 0;
        Cursor probeCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, probeOrder);
        if (probeCursor == null) {
            LocalVideoBean bean = new LocalVideoBean();
            bean.setVideoLogo(2);
            bean.setVideoName("camera");
            bean.setVideoPath("");
            bean.setVideoTime(0);
            mDatas.add(bean);
            return;
        }
        probeCursor.close();
        // Offset is currentPage * PAGE_SIZE; for example, page 2 reads rows 40 to 59.
        String pageOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + currentPage * PAGE_SIZE;
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, pageOrder);
        if (null == cursor) {
            return;
        }

        try {
        if (cursor.moveToFirst()) {
            List<LocalVideoBean> lvmList = new ArrayList<>();
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                File file = new File(path);
                boolean canRead = file.canRead();
                long length = file.length();
                // Skips unreadable or empty files. Skipped rows still use up the page, so 20 rows
                // with one skip give 19 beans, and the size check below then ends paging.
                if (!canRead || length == 0) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                long time = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                if (time < 0) {
                    time = 0;
                }

                // The camera entry is added only while mDatas is empty and a readable video has
                // been found, so it sits at index 0. With no readable video, nothing is added at
                // all.
                if (mDatas.size() == 0) {
                    LocalVideoBean bean = new LocalVideoBean();
                    bean.setVideoLogo(2);
                    bean.setVideoName("camera");
                    bean.setVideoPath("");
                    bean.setVideoTime(0);
                    mDatas.add(bean);
                }

                LocalVideoBean bean = new LocalVideoBean();
                bean.setVideoLogo(1);
                bean.setVideoName(name);
                bean.setVideoPath(path);
                bean.setVideoTime(time);
                lvmList.add(bean);

            } while (cursor.moveToNext());

            int size = lvmList.size();
            // A full page means more rows may exist: advance the page and register a listener that
            // fetches the next page after 500 ms. A short page calls loadMoreEnd.
            if (size >= PAGE_SIZE) {
                mDatas.addAll(lvmList);
                mAdapter.notifyDataSetChanged();
                currentPage++;
                mTotalSize = mTotalSize + size;
                mAdapter.loadMoreComplete();
                mAdapter.setOnLoadMoreListener(() -> {
                    new Handler().postDelayed(() -> getList(false),
                            500);
                }, localRv);
            } else {
                mTotalSize = mTotalSize + size;
                mDatas.addAll(lvmList);
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();
            }
        }

        } finally {
            // Closes the page cursor even if a column lookup throws.
            cursor.close();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag and then sets the tapped one, giving single selection; position is
        // used directly as an index into mDatas.
        if (view.getId() == R.id.iv_select_query_uploaded_video) {

            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(false);
            }
            mDatas.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();
        }
    }
}
