/*
 * Lists the .mp4 files in the TXUGC folder of external storage as a three-column grid. The folder
 * is scanned once in initView on the calling thread. Tapping a cell's select icon marks exactly
 * one bean and stores its path in the application map under "chooseVideo", where
 * SelectVideoActivity.nextStep reads it. Tapping the cell itself opens a preview, passing along
 * the extras from the host activity's intent.
 */
package com.gartevan.tool;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.StorageVideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 暂存区
 */
public class StorageVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.fl_root_view_storage_video)
    FrameLayout frameLayout;
    @BindView(R.id.rv_storage_video)
    RecyclerView mRecyclerView;

    private StorageVideoAdapter adapter;
    /**
     * The adapter is built over this same list, so adding beans and then calling
     * notifyDataSetChanged makes them appear.
     */
    private List<StorageVideoBean> videoBeans = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private String tag = "StorageVideoFragment";

    @Override
    protected int getLayout() {
        return R.layout.fragment_storage_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The adapter and listeners are set up before the scan, so the grid exists even when no
        // file is found.
        adapter = new StorageVideoAdapter(R.layout.item_storage_video, videoBeans);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TXUGC";
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles() is null when the folder does not exist yet
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The suffix test is case-sensitive, so a name ending in ".MP4" is skipped.
                // listFiles returns entries in no fixed order, so the grid order is not defined.
                if (files[i].toString().endsWith(".mp4")) {
                    videoPaths.add(files[i].getAbsolutePath());
                }
            }
        }

        for (int i = 0; i < videoPaths.size(); i++) {
            String videoPath = videoPaths.get(i);
            StorageVideoBean videoBean = new StorageVideoBean();
            videoBean.setVideoUrl(videoPath);
            videoBeans.add(videoBean);
        }
        adapter.notifyDataSetChanged();

        // The empty view is set only when the scan found nothing.
        if (videoBeans.isEmpty()) {
            View inflate = View.inflate(getActivity(), R.layout.empty_view, null);
            adapter.setEmptyView(inflate);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {

            case R.id.iv_storage_video_selected:

                // Clearing every flag before setting one keeps at most one bean selected.
                for (int i = 0; i < videoBeans.size(); i++) {
                    videoBeans.get(i).setSelect(false);
                }
                videoBeans.get(position).setSelect(true);
                this.adapter.notifyDataSetChanged();

                String videoUrl = videoBeans.get(position).getVideoUrl();
                Map map = BaseApplication.getApplication().getMap();
                // Overwrites any earlier choice. A later video picked elsewhere and stored under
                // the same key replaces this one.
                map.put("chooseVideo", videoUrl);
                break;

        }
    }

    //跳转到预览视频
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // These extras come from the intent SelectVideoActivity.start built. Note the argument
        // order startPreview takes: url, platformType, dataType, type.
        String platformType = getActivity().getIntent().getStringExtra("platformType");
        String dataType = getActivity().getIntent().getStringExtra("dataType");
        String type = getActivity().getIntent().getStringExtra("type");

        String videoUrl = videoBeans.get(position).getVideoUrl();
        LocalVideoPreviewActivity.startPreview(getActivity(), videoUrl, platformType, dataType, type);
    }
}
