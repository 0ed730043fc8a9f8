/*
 * Shows the clip to be replaced next to the chosen background, and the merge button submits a
 * replace request to the server. Every input arrives as an Intent extra written by start. The
 * merge button reads "type" and sends one of two requests: a background change, carrying the drag
 * position, zoom size and ratios, or a role change, carrying the role id. On success both paths
 * show a wait notice, open the task list and close this screen.
 */
package com.gartevan.tool.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.MergeSuccessBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.tool.TaskActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

/**
 * 合并视频界面
 */

public class MergeVideoActivity extends BaseActivity {
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    /**
     * Image locations taken from the extras in initData and handed to Glide.
     */
    private String replaceImagePath, backgroundImagePath;
    private String TAG = "MergeVideoActivity";
    /**
     * Drag offsets copied from the int extras just before the background request, which sends them
     * as doubles.
     */
    private double lastLeft, lastTop;
    private double scale = 0;

    /**
     * Packs every argument into an extra under the key that commitBackgroundAudit or
     * commitRoleAudit reads back. The role path in QueryBackgroundVideoActivity passes an empty
     * type and zeros for all layout values, so the merge button then goes to commitRoleAudit.
     */
    public static void start(Context context, int replaceVideoId, String replaceImage, int backgroundVideoId, String backgroundImage, String type, int roleId, int ZoomWidth, int ZoomHeight, int lastLeft, int lastTop, int backgroundWidth, int backgroundHeight,double ratioW,double ratioH) {
        Intent intent = new Intent(context, MergeVideoActivity.class);
        intent.putExtra("replaceVideoId", replaceVideoId);
        intent.putExtra("replaceImage", replaceImage);
        intent.putExtra("backgroundVideoId", backgroundVideoId);
        intent.putExtra("backgroundImage", backgroundImage);
        intent.putExtra("type", type);
        intent.putExtra("roleId", roleId);

        intent.putExtra("zoomWidth", ZoomWidth);
        intent.putExtra("zoomHeight", ZoomHeight);
        intent.putExtra("lastLeft", lastLeft);
        intent.putExtra("lastTop", lastTop);
        intent.putExtra("backgroundWidth", backgroundWidth);
        intent.putExtra("backgroundHeight", backgroundHeight);
        intent.putExtra("ratioW", ratioW);
        intent.putExtra("ratioH", ratioH);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout goes into the base class container, and ButterKnife must bind before
        // ivReplace and ivBackground are used in initData.
        View view = View.inflate(this, R.layout.activity_merge_video, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mIvBack.setImageResource(R.mipmap.back);
        mTvTitle.setText(getString(R.string.merge_video));
        return view;
    }

    @Override
    protected void initData() {
        replaceImagePath = getIntent().getStringExtra("replaceImage");
        backgroundImagePath = getIntent().getStringExtra("backgroundImage");
        // If an image fails to load, default_background is shown in its place.
        Glide.with(this).load(replaceImagePath).error(R.mipmap.default_background).into(ivReplace);
        Glide.with(this).load(backgroundImagePath).error(R.mipmap.default_background).into(ivBackground);
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.btn_merge_video, R.id.iv_exchange})
    public void click(View view) {
        switch (view.getId()) {
            // Exchange clicks are received but do nothing.
            case R.id.iv_exchange:
                break;
            case R.id.btn_merge_video:
                // type must be present. Only the exact string "background" picks the background
                // request; any other value, including "", picks the role request.
                String type = getIntent().getStringExtra("type");
                if (type.equals("background")) {
                    commitBackgroundAudit();
                } else {
                    commitRoleAudit();
                }
                break;
        }
    }

    /**
     * 提交更换背景的视频
     */
    private void commitBackgroundAudit() {
        // Missing extras read as 0, so an absent position or size is sent as zero rather than
        // failing.
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        int backgroundWidth = getIntent().getIntExtra("backgroundWidth", 0);
        int backgroundHeight = getIntent().getIntExtra("backgroundHeight", 0);
        String userId = UserManager.getInstance().getUserIdString();
        int ZoomWidth = getIntent().getIntExtra("zoomWidth", 0);
        int ZoomHeight = getIntent().getIntExtra("zoomHeight", 0);
        int extraLastLeft = getIntent().getIntExtra("lastLeft", 0);
        int extraLastTop = getIntent().getIntExtra("lastTop", 0);
        double ratioH = getIntent().getDoubleExtra("ratioH", 0);
        double ratioW = getIntent().getDoubleExtra("ratioW", 0);
        Log.d(TAG, "commitBackgroundAudit: 1949 = 未修改坐标    宽" + extraLastLeft + "   高=" + extraLastTop);


        // Both branches leave lastLeft equal to extraLastLeft, widened to double. For example, 120
        // becomes 120.0 and 0 stays 0.0. lastTop below works the same way.
        if (extraLastLeft != 0) {
            lastLeft = extraLastLeft;
        } else {
            lastLeft = 0;
        }

        if (extraLastTop != 0) {
            lastTop = extraLastTop;
        } else {
            lastTop = 0;
        }

        // The request takes the zoom size after lastTop, height before width.
        BarUtils.getStatusBarHeight();
        Log.d(TAG, "commitBackgroundAudit: 1040=  " + lastLeft + "    ,y=" + lastTop);
        // 提交拖拽后的位置、缩放后的高宽以及宽高比例
        ApiClient2.api().changeBackground(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, replaceVideoId, backgroundVideoId, lastLeft, lastTop, ZoomHeight, ZoomWidth,ratioW,ratioH)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback(this) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // The reply payload is cast to MergeSuccessBean; any other type throws
                        // ClassCastException here.
                        handleSuccess(((MergeSuccessBean) data), msg);
                    }

                    public void handleSuccess(MergeSuccessBean result, String msg) {
                        result.getTaskId();
                        // Toast, then TaskActivity, then finish, so the user lands on the task
                        // list and this screen is closed.
                        ToastUtil.showShort(R.string.already_commit_please_wait);
                        TaskActivity.open(MergeVideoActivity.this);
                        MergeVideoActivity.this.finish();
                    }
                });
    }

    /**
     * 提交更换角色的视频
     */
    private void commitRoleAudit() {
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        Log.e("replaceVideoId", replaceVideoId + "----------");
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        // roleId falls back to 0 when the caller passed none, which is what the role path in
        // QueryBackgroundVideoActivity does.
        int roleId = getIntent().getIntExtra("roleId", 0);
        String userId = UserManager.getInstance().getUserIdString();
        // Unlike the background request, this one carries no position, size or ratio values.
        ApiClient2.api().changeRole(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, replaceVideoId, backgroundVideoId, roleId)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        ToastUtil.showShort(R.string.already_commit_please_wait);
                        TaskActivity.open(MergeVideoActivity.this);
                        MergeVideoActivity.this.finish();

                    }
                });
    }
}
