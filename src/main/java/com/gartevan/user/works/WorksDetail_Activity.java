/*
 * On creation it sets a fixed layout and immediately shares a fixed demo video to WEIXIN through
 * the share library. When the library reports success, reportShare shows a toast, posts the user's
 * id with app id, timestamp and language, and shows the server's return message in a second toast.
 * initView returns null because the content comes from setContentView instead.
 */
package com.gartevan.user.works;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserShareBean;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;

import java.util.HashMap;
import java.util.Map;

public class WorksDetail_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set directly here, which is why initView can return null.
        setContentView(R.layout.activity_works_detail_);

        shareDemoVideo();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(Bundle savedInstanceState) {

        return null;
    }



    private void shareDemoVideo(){
        // The title, video link, cover image and description are all fixed values, so every launch
        // shares the same demo content.
        shareVideo(this,"111111","www.baidu.com","http://www.videoapp.example/invite/logo.png","作品", SHARE_MEDIA.WEIXIN);
    }
    /**
     * The local success toast appears before the request is sent. Any non-null reply then shows
     * its return message as a second toast; errors are only logged.
     */
    public void reportShare(){
        Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID",CommonParams.appPackageName);
        params.put("timeStamp",CommonParams.timeStamp);
        params.put("langID",CommonParams.language);
        params.put("userId",userId);
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserShare(body)
                .compose(RxTransformers.<UserShareBean>bindActivity(WorksDetail_Activity.this))
                .subscribe(new RxBeanCallback<UserShareBean>(this){
                    @Override
                    public void onNext(UserShareBean bean) {
                        super.onNext(bean);
                        if(bean!=null){
                            Toast.makeText(WorksDetail_Activity.this,bean.getReturnMessage()+"",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart(){
                        Log.e("xxxx" ,"请求开始");
                        super.onStart();
                    }
                    @Override
                    public void onSuccess(UserShareBean userShareBean) {
                        Log.e("xxxx" ,userShareBean.getReturnMessage()+"----"+userShareBean.getReturnCode());

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("xxxx" ,"请求失败");
                    }
                });
    }
    /**
     * Wraps the url as a video with a title, a cover thumbnail and a description, then shares it
     * to the given platform. Only the success callback does anything, by calling reportShare;
     * start, error and cancel are ignored.
     */
    public void shareVideo(Activity act, String title, String url, String coverUrl, String desc, SHARE_MEDIA platform) {
        UMVideo video = new UMVideo(url);
        UMImage image = new UMImage(act,coverUrl);
        video.setTitle(title);//视频的标题
//        和缩略图
        video.setThumb(image);
//      描述
        video.setDescription(desc);
        new ShareAction(act).withMedia(video).setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {//成功的回调
                        reportShare();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
    }



}
