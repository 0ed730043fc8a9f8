/*
 * Shows the current user's details and an invite QR code. From here the user can share an invite
 * link to two social targets through the UMShare library, or save the card area as a picture.
 * initView builds the screen from the cached user detail, and initEvent wires the toolbar's back
 * and more views. The bound @OnClick handler routes the three action views. Share outcomes come
 * back through shareListener as toasts, and onActivityResult hands results to UMShareAPI so the
 * library can finish its flow.
 */
package com.gartevan.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.network.UserDetailManager;
import com.gartevan.utils.QRCodeUtil;
import com.gartevan.utils.ShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_zuopin)
    TextView tvZuopin;
    @BindView(R.id.img_zxing)
    ImageView imgZxing;
    @BindView(R.id.share_lin)
    LinearLayout share_lin;
    /**
     * Read once in initView, then reused by the share handlers for the invite code. It must be set
     * before any share click.
     */
    private UserDetailInfoBean userInfo;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_share, null);
        setToolbarText("邀请好友", "邀请记录");
        setToolbarColor("#FFFFFF");
        setTextColor("#222222", "#9B9B9B");
        // frameLayout and mIvBack come from BaseActivity. The inflated content is added into
        // frameLayout and then bound, so the @BindView ids are found inside it.
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        // Every line below dereferences this object, so getUserDetailInfo() has to return a
        // non-null value here.
        userInfo = UserDetailManager.getInstance().getUserDetailInfo();
        // The avatar loads only when a URL is present; otherwise the layout's own image stays. A
        // failed load shows the my_head image.
        if (userInfo.getAvatarUrl() != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            Glide.with(this).load(userInfo.getAvatarUrl()).error(R.mipmap.my_head).into(imgAvatar);
        }
        // Builds an 800 by 800 QR bitmap of the invite link, with the user's invite code appended,
        // drawn black on white. The other string arguments are passed through to QRCodeUtil.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("http://www.invite-host.example/invite/index.html?inviteCode="+userInfo.getInviteCode(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the bitmap as PNG bytes so Glide can load it from a byte array. PNG is lossless,
        // so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] datas = baos.toByteArray();
        Glide.with(this).load(datas).into(imgZxing);
        // Concatenating with "" hands setText a String whatever these getters return. A null value
        // shows as "null".
        tvHits.setText(userInfo.getHits()+"");
        tvFans.setText(userInfo.getFans()+"");
        tvName.setText(userInfo.getUserName()+"");


        return view;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initEvent() {
        // mIvBack and mTvMore are toolbar views from BaseActivity, and both are handled by onClick
        // below.
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // The toolbar's more view opens the invite record list.
                startActivity(new Intent(this, InvitateRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity to its whole window. The generated ShareActivity_ViewBinding also
        // attaches the three @OnClick listeners.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_baocun, R.id.ll_haoyou, R.id.ll_haoyouquan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_baocun:
                saveShareCard();
                break;
            case R.id.ll_haoyou:
                // Both share options send the same title and link, and only the target platform
                // differs.
                ShareUtil.shareWeb(this, "来影邀请注册", "http://www.invite-host.example/invite/index.html?inviteCode="+userInfo.getInviteCode(), SHARE_MEDIA.WEIXIN, shareListener);
                break;
            case R.id.ll_haoyouquan:
                ShareUtil.shareWeb(this, "来影邀请注册", "http://www.invite-host.example/invite/index.html?inviteCode="+userInfo.getInviteCode(), SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the sharing library receive the result of a screen it opened, so it can
        // report through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each share outcome is reported with a short toast that names the platform. onStart does
     * nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };
    public void saveShareCard() {
        // 把分享卡片区域截成图片
        share_lin.setDrawingCacheEnabled(true);
        // Captures share_lin as currently drawn. getDrawingCache can return null, for example when
        // the view has no size yet, and then nothing is saved or shown.
        share_lin.buildDrawingCache(true);
        Bitmap bmp = share_lin.getDrawingCache();
        if (bmp != null) {
            try {
                // Any failure while saving is reported with a short message.
                saveBitmap(bmp);
            } catch (Exception e) {
                ToastUtils.showShort("保存失败");
            }
        }
    }

    private void saveBitmap(Bitmap bmp) throws IOException {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Each save gets a name from the current time in milliseconds inside the public Pictures
        // folder, so saves made at different moments do not collide.
        File file = new File(picturesDir.getAbsolutePath() +"/"+System.currentTimeMillis()+".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // Compresses to JPEG at quality 60. out is closed in finally even when compress or
            // flush throws, and that exception then reaches the catch in saveShareCard.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
        } finally {
            out.close();
        }
        // 通知媒体库扫描新保存的图片
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showShort("保存成功");
    }
}
