/*
 * Declares the backend's Retrofit endpoints, each returning an RxJava2 Flowable that emits the
 * converted response when the call completes. The passport endpoints are form-encoded and send
 * appID, timeStamp and langID with every call, plus the action's own fields. The material, works
 * and upload endpoints take a ready-made RequestBody. Relative paths resolve against the base URL
 * given to ApiClient or RetrofitManager. The avatar upload uses an absolute URL instead, and the
 * two file uploads add a custom url header.
 */
package com.gartevan.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.gartevan.bean.AvatarBean;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.bean.RegisterBean;
import com.gartevan.bean.Response;
import com.gartevan.bean.UploadingImgBean;
import com.gartevan.bean.UploadingMediaLibBean;
import com.gartevan.bean.UserBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface ApiService {
    @FormUrlEncoded
    @POST("passport/smsVerify")
    Flowable<Response<String>> sendSmsCode(
    @Field("appID")String appID,
    @Field("timeStamp")String timeStamp,
    @Field("langID")String langID,
    @Field("phone")String phone,
    @Field("smsType")String smsType
    );
//    绑定OpenId
    @FormUrlEncoded
    @POST("passport/bindOpenId")
    Flowable<Response<Object>> bindOpenId(
            @Field("appID")String appID,
            @Field("timeStamp")String timeStamp,
            @Field("langID")String langID,
            @Field("userId")String userId,
            @Field("source")String source,
            @Field("openId")String openId
    );

    //    第三方登陆
    @FormUrlEncoded
    @POST("passport/thirdreg")
    Flowable<Response<UserBean>> thirdRegister(
            @Field("appID")String appID,
            @Field("timeStamp")String timeStamp,
            @Field("langID")String langID,
            @Field("userName")String userName,
            @Field("avatar")String avatar,
            @Field("source")String source,
            @Field("openId")String openId
            );

    //    账号登陆接口
    @FormUrlEncoded
    @POST("passport/login")
    Flowable<Response<UserBean>> login(
            @Field("appID")String appID,
            @Field("timeStamp")String timeStamp,
            @Field("langID")String langID,
            @Field("phone")String phone,
            @Field("userPassword")String userPassword,
            @Field("source")String source,
            @Field("openId")String openId,
            @Field("verifyCode")String verifyCode  //验证码
    );

    //修改头像
    @Multipart
    @POST("https://203.0.113.10:8761/api/yanba/my/putUserAvatar")
    Flowable<Response<AvatarBean>> uploadAvatar(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    //注册接口
    @FormUrlEncoded
    @POST("passport/registered")
    Flowable<Response<RegisterBean>> register(
            @Field("appID")String appID,
            @Field("timeStamp")String timeStamp,
            @Field("langID")String langID,
            @Field("userPassword")String userPassword,
            @Field("phone")String phone,
            @Field("source")String source,
            @Field("verifyCode")String verifyCode  //验证码
    );

    //获取平台素材列表
    @POST("material/getPlatformMaterialVideoList")
    Flowable<ElementRecommendBean<String>> getPlatformMaterialVideos(@Body RequestBody param);

    //获取用户视频素材列表
    @POST("material/getUserMaterialVideoList")
    Flowable<ElementMineBean<String>> getUserMaterialVideos(@Body RequestBody param);

    /**
     * Retrofit sends these entries as ordinary request headers. url is not a standard HTTP header,
     * so it changes where the request goes only if an interceptor on the client acts on it.
     * Otherwise the path resolves against the base URL like any other.
     */
    @Headers({"url:https://203.0.113.10:8762/api/yanba","Accept:application/json"})
    @POST("upload/videoFileUpload")
    Flowable<UploadingMediaLibBean<String>> uploadVideo(@Body RequestBody body);



    /**
     * Uses the same url header as the video upload, but the reply decodes into the common Response
     * wrapper with an UploadingImgBean payload rather than a dedicated bean.
     */
    @Headers({"url:https://203.0.113.10:8762/api/yanba","Accept:application/json"})
    @POST("upload/imageFileUpload")
    Flowable<Response<UploadingImgBean>> uploadImage(@Body RequestBody body);

    //新增用户素材
    @Headers("Accept:application/json")
    @POST("material/newUserMaterialVideo")
    Flowable<Response<String>> addUserMaterialVideo(@Body RequestBody body);


    //新增作品
    @Headers("Accept:application/json")
    @POST("tools/newWorksVideo")
    Flowable<Response<String>> addWorksVideo(@Body RequestBody body);
}
