/*
 * Test screen that inflates its layout into the BaseActivity frame and, once initData runs, starts
 * VideoPreprocessActivity. Its many listener callbacks have empty bodies. The one helper with
 * logic reads an animated paster folder's config.json into an AnimatedPasterConfig.
 */
package com.gartevan.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.gartevan.view.TCLayerViewGroup;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.tencent.liteav.demo.videoediter.paster.view.PasterAdapter;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterSelectView;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTestActivity extends BaseActivity implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TCLayerOperationView.IOperationViewClickListener, TCLayerViewGroup.OnItemClickListener, PasterAdapter.OnItemClickListener, TCPasterSelectView.OnAddClickListener, TCPasterSelectView.OnTabChangedListener {
    String mAnimatedPasterSDcardFolder = "/storage/emulated/0/Android/data/com.tencent.liteav.demo/files/AnimatedPaster/";
    private Handler mHandler;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_video_test, null);
        // Bound before the view is added to the inherited frameLayout.
        ButterKnife.bind(this, view);
        frameLayout.addView(view);
        return view;
    }

    @Override
    protected void initData() {
        // Sent without a "videoPath" extra, so the preprocess page takes its empty-path branch.
        Intent intent = new Intent(this, VideoPreprocessActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onPreviewFinishedWrapper() {
    }

    @Override
    public void onPreviewProgressWrapper(int time) {

    }

    @Override
    public void onTabChanged(int position) {

    }

    @Override
    public void onItemClick(TCPasterInfo pasterInfo, int position) {
    }

    @Override
    public void onAdd() {

    }

    @Override
    public void onLayerOperationViewItemClick(TCLayerOperationView operationView, int viewLayerCount, int deleteLayerIndex) {
    }

    @Override
    public void onDeleteClick() {
    }

    @Override
    public void onRotateClick() {
    }

    @Override
    public void onEditClick() {
    }

    /**
     * 读取动图目录下的配置，构造 AnimatedPasterConfig
     */
    private AnimatedPasterConfig getAnimatedPasterParamFromPath(String pasterPath) {
        // 读取config.json
        String jsonString = FileUtils.getJsonFromFile(pasterPath + "config.json");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Still null here if the JSON failed to parse, so bad JSON and an empty file both return
        // null.
        if (jsonObject == null) {
            return null;
        }
        // 配置参数
        AnimatedPasterConfig pasterParam = new AnimatedPasterConfig();
        // A missing or mistyped field throws here. The catch keeps whatever fields were already
        // set, so the caller gets a partly filled config, not null.
        try {
            pasterParam.name = jsonObject.getString("name");
            pasterParam.count = jsonObject.getInt("count");
            pasterParam.period = jsonObject.getInt("period");
            pasterParam.width = jsonObject.getInt("width");
            pasterParam.height = jsonObject.getInt("height");
            pasterParam.keyframe = jsonObject.getInt("keyframe");

            JSONArray jsonframeArray = jsonObject.getJSONArray("keyframe");
            // Reads count frames from the array. If count is 3 but the array has 2 entries, the
            // third lookup throws and 2 frames are kept.
            for (int i = 0; i < pasterParam.count; ++i) {
                JSONObject item = jsonframeArray.getJSONObject(i);
                AnimatedPasterConfig.PasterPicture picture = new AnimatedPasterConfig.PasterPicture();
                picture.pictureName = item.getString("picture");

                pasterParam.frameArray.add(picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pasterParam;
    }
    private void addPasterListVideo() {
    }
    private void initPlayer() {



    }
}
