/*
 * Previews the videos passed in the "multi_video" extra. The first one plays at once, and a
 * horizontal strip lists them all, so tapping an item's preview child switches playback. Each file
 * plays through a proxy URL that BaseApplication's proxy builds for the local path. The tick
 * button forwards the same list to JointResultActivity, and pausing releases all players.
 * initEvent uses the adapter created in initData, so initData must run first.
 */
package com.gartevan.tool.joint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.view.CustomJzvd;

import java.util.ArrayList;

public class JointPreviewActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.js_joint_preview)
    CustomJzvd jzvdStd;
    @BindView(R.id.rv_joint_preview)
    RecyclerView mRecyclerView;
    private String TAG = "JointPreviewActivity";
    private JointPreviewAdapter adapter;
    private ArrayList<TCVideoFileInfo> videoList;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.joint_preview, null);
        //将内容布局添加到父容器
        frameLayout.addView(view);
        //绑定黄油刀
        ButterKnife.bind(this, view);
        mIvMore.setImageResource(R.mipmap.tick);
        return view;
    }

    @Override
    protected void initData() {
        // Needs a non-empty list: a missing extra gives null, and an empty list makes get(0)
        // throw.
        videoList = (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("multi_video");

        //播放第一个视频
        String path = videoList.get(0).getFilePath();
        // The player receives the proxy URL rather than the raw file path.
        String proxyUrl = BaseApplication.getProxy(this).getProxyUrl(path); //缓存文件地址
        jzvdStd.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        jzvdStd.startVideo(); // 播放视频

        adapter = new JointPreviewAdapter(R.layout.item_joint_preview, videoList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                Intent intent = new Intent(this, JointResultActivity.class);
                // Forwards the list unchanged under the same key.
                intent.putExtra("multi_video", videoList);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_joint_preview) {
            String path = videoList.get(position).getFilePath();
            String proxyUrl = BaseApplication.getProxy(this).getProxyUrl(path); //缓存文件地址
            // Releases the current player before setting up the tapped video, so only one plays at
            // a time.
            Jzvd.releaseAllVideos();
            jzvdStd.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            jzvdStd.startVideo(); // 播放视频
        }
    }
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press, and in that case the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground, and nothing restarts it on
        // resume.
        Jzvd.releaseAllVideos();
    }
}
