/*
 * Declares the backend calls as Retrofit POST methods, each returning an RxJava Observable of its
 * parsed result. Three request shapes appear. Form-encoded calls mostly open with appID, timeStamp
 * and langID fields. JSON calls take a RequestBody built by the caller and set Content-Type
 * through a header. Multipart uploads send MultipartBody.Part files and put extra parameters into
 * the URL query through @QueryMap. Relative paths resolve against the Retrofit base URL, while the
 * full upload, payment and avatar URLs override it. Some calls parse into a BaseResponse wrapper,
 * others into a bare bean.
 */
package com.gartevan.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.gartevan.base.BaseResponse;
import com.gartevan.bean.AddSignIn;
import com.gartevan.bean.AppversionBean;
import com.gartevan.bean.AvatarBean;
import com.gartevan.bean.BeansDetail;
import com.gartevan.bean.CreatePayBean;
import com.gartevan.bean.FansBean;
import com.gartevan.bean.FilmVideoBean;
import com.gartevan.bean.FocusListDean;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.HotSearcgKeyBean;
import com.gartevan.bean.InvitedUserBean;
import com.gartevan.bean.LikeVideo;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.MaterialBean;
import com.gartevan.bean.MergeSuccessBean;
import com.gartevan.bean.MusicListBean;
import com.gartevan.bean.NewWorksVideo;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.bean.Playdetail;
import com.gartevan.bean.QueryBackgroundVideoBean;
import com.gartevan.bean.QueryOrderStatusBean;
import com.gartevan.bean.QueryUploadedVideoBean;
import com.gartevan.bean.RegisterBean;
import com.gartevan.bean.RoleBean;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.bean.SharingVideoAddBean;
import com.gartevan.bean.SignInBean;
import com.gartevan.bean.Success;
import com.gartevan.bean.SystemMessageBean;
import com.gartevan.bean.TaskBean;
import com.gartevan.bean.ToolBannerBean;
import com.gartevan.bean.UploadImageBean;
import com.gartevan.bean.UserBean;
import com.gartevan.bean.IsBindBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.bean.UserListBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.bean.UserShareBean;
import com.gartevan.bean.VersionBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.bean.VipListBean;
import com.gartevan.bean.WorksBean;
import com.gartevan.bean.WorksListDetailBean;
import com.gartevan.bean.getUserMaterialVideoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Annotation values must be compile-time constants, so each ApiConstants field used here has to
 * stay a static final String built only from literals and other constants. Several methods share
 * an endpoint. getWorksListDetail, getSwapTaskList and getSwapTaskDetails all post to
 * my/querySwapTaskDetailList, the first two as forms and the last as JSON. rechargeVip and
 * vipRecharge both post to vip/recharge, one as a form and one as JSON. uploadVideo and
 * uploadVideoFile have the same URL and parameters. Changing one constant therefore moves every
 * method that uses it.
 */
public interface ApiService2 {

    //检测版本
    @FormUrlEncoded
    @POST(ApiConstants.CHECK_VERSION_PATH)
    Observable<BaseResponse<VersionBean>> checkVersion(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                       @Field("langID") String langId, @Field("appCode") String appCode,
                                                       @Field("uuId") String uuid, @Field("version") String version);

    /**
     * 短信验证
     */
    @FormUrlEncoded
    @POST(ApiConstants.SMS_VERIFY_PATH)
    Observable<BaseResponse<Object>> verifySms(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                               @Field("langID") String langId, @Field("phone") String phone,
                                               @Field("smsType") String smsType);

    /**
     * 验证码校验
     */
    @FormUrlEncoded
    @POST(ApiConstants.CONFIRM_VERIFY_CODE_PATH)
    Observable<BaseResponse<Object>> confirmVerifyCode(@Field("aapID") String app, @Field("timeStamp") String timestamp,
                                                       @Field("langID") String langId, @Field("mobile") String phone,
                                                       @Field("verifycode") String verifyCode);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(ApiConstants.REGISTER_PATH)
    Observable<BaseResponse<RegisterBean>> register(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                    @Field("langID") String langId, @Field("userPassword") String password,
                                                    @Field("phone") String phone, @Field("source") String source,
                                                    @Field("verifyCode") String verifyCode);


    /**
     * 第三方授权注册
     */
    @FormUrlEncoded
    @POST(ApiConstants.THIRD_REG_PATH)
    Observable<BaseResponse<UserBean>> thirdRegister(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                     @Field("langID") String langId, @Field("userName") String userName,
                                                     @Field("avatar") String avatar, @Field("source") String source,
                                                     @Field("phone") String phone, @Field("openId") String openId,
                                                     @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST(ApiConstants.THIRD_REG_PATH)
    Observable<BaseResponse<UserBean>> thirdRegisterWithOpenId(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                               @Field("langID") String langId, @Field("userName") String userName,
                                                               @Field("avatar") String avatar, @Field("source") String source,
                                                               @Field("openId") String openId);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGIN_PATH)
    Observable<BaseResponse<UserBean>> login(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                             @Field("langID") String langId, @Field("phone") String phone,
                                             @Field("userPassword") String password, @Field("source") String source,
                                             @Field("openId") String openId, @Field("verifyCode") String verifyCode);

    /**
     * 绑定三方
     */
    @FormUrlEncoded
    @POST(ApiConstants.BIND_OPEN_ID_PATH)
    Observable<BaseResponse<Object>> bindOpenId(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                @Field("langID") String langId, @Field("userId") String userId,
                                                @Field("source") String source, @Field("openId") String openId);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGOUT_PATH)
    Observable<BaseResponse<Object>> logout(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                            @Field("langID") String langId, @Field("userId") String userId);

    /**
     * 检查用户
     */
    @FormUrlEncoded
    @POST(ApiConstants.CHECK_USER_PATH)
    Observable<BaseResponse<Object>> checkUser(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                               @Field("langID") String langId, @Field("userId") String userId);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(ApiConstants.CHANGE_PASSWORD_PATH)
    Observable<BaseResponse<Object>> changePassword(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                    @Field("langID") String langId, @Field("userId") String userId,
                                                    @Field("userPassword") String password, @Field("confirmPass") String confirmPassword,
                                                    @Field("sencodPwd") String oldPassword);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST(ApiConstants.RESET_PASSWORD_PATH)
    Observable<BaseResponse<Object>> resetPassword(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                   @Field("langID") String langId, @Field("phone") String phone,
                                                   @Field("userPassword") String newPassword, @Field("confirmPass") String confirmPassword,
                                                   @Field("verifycode") String verifycode);

    /**
     * 上传视频
     */
    @Multipart
    @POST(ApiConstants.VIDEO_UPLOAD_URL)
    Observable<LoadVideoBean> uploadVideo(@Part MultipartBody.Part file, @QueryMap Map<String, String> params);


    /**
     * 上传视频及附属文件
     */
    @Multipart
    @POST(ApiConstants.VIDEO_VICE_UPLOAD_URL)
    Observable<BaseResponse<Object>> uploadVideoVice(@Part MultipartBody.Part videoFile, @Part MultipartBody.Part file, @QueryMap Map<String, String> params);

    /**
     * 文件上传
     */
    @Multipart
    @POST(ApiConstants.IMAGE_UPLOAD_URL)
    Observable<BaseResponse<UploadImageBean>> uploadImage(@Part MultipartBody.Part file, @QueryMap Map<String, String> params);

    /**
     * 用户数据请求页面
     */
    @FormUrlEncoded
    @POST(ApiConstants.MY_DATA_LIST_PATH)
    Observable<BaseResponse<UserListBean>> getMyDataList(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                    @Field("langID") String langId, @Field("userId") String userId,
                                                    @Field("format") String type, @Field("page") int page,
                                                    @Field("line") int line);

    /**
     * 作品请求页面
     */
    @FormUrlEncoded
    @POST(ApiConstants.WORKS_SWAP_TASK_DETAIL_PATH)
    Observable<BaseResponse<WorksListDetailBean>> getWorksListDetail(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                                     @Field("langID") String langId, @Field("userId") String userId,
                                                                     @Field("dataType") String dataType, @Field("page") int page,
                                                                     @Field("line") int line, @Field("status") String status);

    /**
     * 获取任务详情
     */
    @FormUrlEncoded
    @POST(ApiConstants.SWAP_TASK_DETAIL_LIST_PATH)
    Observable<BaseResponse<TaskBean>> getSwapTaskList(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                       @Field("langID") String langId, @Field("userId") String userId,
                                                       @Field("page") int page, @Field("line") int line,
                                                       @Field("status") String status);

    /**
     * 更新任务状态
     */
    @FormUrlEncoded
    @POST(ApiConstants.UPDATE_SWAP_TASK_PATH)
    Observable<BaseResponse<Object>> updateSwapTask(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                    @Field("langID") String langId, @Field("userId") String userId,
                                                    @Field("taskId") int taskId, @Field("taskStatus") String taskStatus);


    /**
     * 查询已上传视频
     */
    @FormUrlEncoded
    @POST(ApiConstants.VIDEO_LIST_PATH)
    Observable<BaseResponse<QueryUploadedVideoBean>> getVideoList(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                                  @Field("langID") String langId, @Field("userId") String userId,
                                                                  @Field("line") int line, @Field("page") int page);

    /**
     * 更换背景
     */
    @FormUrlEncoded
    @POST(ApiConstants.CHANGE_BACKGROUND_PATH)
    Observable<BaseResponse<MergeSuccessBean>> changeBackground(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                                 @Field("langID") String langId, @Field("userId") String userId,
                                                                 @Field("videoId") int videoId, @Field("targetVideoId") int targetVideoId,
                                                                 @Field("positionX") double positionX, @Field("positionY") double positionY,
                                                                 @Field("positionH") double positionH, @Field("positionW") double positionW,
                                                                 @Field("ratioW") double ratioW, @Field("ratioH") double ratioH);
    /**
     * 查询背景替换视频
     */
    @FormUrlEncoded
    @POST(ApiConstants.PROGRAM_VIDEO_PATH)
    Observable<BaseResponse<QueryBackgroundVideoBean>> getProgramVideo(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                                       @Field("langID") String langId, @Field("userId") String userId,
                                                                       @Field("videoType") int videoType, @Field("page") int page,
                                                                       @Field("line") int line);

    /**
     * 拍摄角色列表
     */
    @FormUrlEncoded
    @POST(ApiConstants.ROLE_LIST_PATH)
    Observable<BaseResponse<RoleBean>> getRoleList(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                   @Field("langID") String langId, @Field("videoId") int videoId);

    /**
     * 可拍摄角色视频
     */
    @FormUrlEncoded
    @POST(ApiConstants.ROLE_VIDEO_PATH)
    Observable<BaseResponse<FilmVideoBean>> getRoleVideo(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                         @Field("langID") String langId, @Field("userId") String userId,
                                                         @Field("videoType") int videoType);

    /**
     * 删除视频
     */
    @FormUrlEncoded
    @POST(ApiConstants.DELETE_VIDEO_PATH)
    Observable<BaseResponse<Object>> deleteVideo(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                 @Field("langID") String langId, @Field("userId") String userId,
                                                 @Field("videoId") int videoId, @Field("taskId") int taskId);

    /**
     * 更换角色
     */
    @FormUrlEncoded
    @POST(ApiConstants.CHANGE_ROLE_PATH)
    Observable<BaseResponse<Object>> changeRole(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                @Field("langID") String langId, @Field("userId") String userId,
                                                @Field("videoId") int videoId, @Field("targetVideoId") int targetVideoId,
                                                @Field("roleId") int roleId);

    /**
     * 素材库列表
     */
    @FormUrlEncoded
    @POST(ApiConstants.QUERY_MATERIAL_PATH)
    Observable<BaseResponse<MaterialBean>> queryMaterial(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                         @Field("langID") String langId, @Field("userId") String userId,
                                                         @Field("videoType") String videoType, @Field("page") int page,
                                                         @Field("line") int line);

    /**
     * 获取banner
     */
    @FormUrlEncoded
    @POST(ApiConstants.BANNER_PATH)
    Observable<BaseResponse<ToolBannerBean>> getBanner(@Field("appID") String app, @Field("timeStamp") String timestamp,
                                                       @Field("langID") String langId);

    /**
     * 用户详情
     */
    @FormUrlEncoded
    @POST(ApiConstants.USER_EDIT_INFO_PATH)
    Observable<BaseResponse<IsBindBean>> getUserEditInfo(@Field("appID") String appId, @Field("timeStamp") String timestamp,
                                                           @Field("langID") String langId, @Field("userId") String userId);

    /**
     * 获取用户详情
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.USER_DETAIL_INFO_PATH)
    Observable<UserInfoBean> getUserDetailInfo(@Body RequestBody userInfoReq);

    /**
     * 更新用户信息
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.PUT_USER_DETAIL_INFO_PATH)
    Observable<BaseResponse<Object>> putUserDetailInfo(@Body RequestBody requestBody);

    /**
     * 更换头像
     */
    @POST(ApiConstants.PUT_USER_AVATAR_URL)
    Observable<AvatarBean> putUserAvatar(@Body RequestBody requestBody);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST(ApiConstants.NEW_SIGN_IN_PATH)
    Observable<AddSignIn> getSignInNew(@Field("appID") String appId, @Field("timeStamp") String timestamp,
                                         @Field("langID") String langId, @Field("userId") String userId);

    /**
     * Fetches sign-in records for the given month string, sent unchanged as a form field. The
     * declared type is SignInBean rather than a BaseResponse wrapper, so the response converter
     * maps the endpoint's top-level JSON straight onto that bean.
     */
    @FormUrlEncoded
    @POST(ApiConstants.SIGN_IN_HISTORY_PATH)
    Observable<SignInBean> getSignInHistory(@Field("appID") String appId, @Field("timeStamp") String timestamp,
                                            @Field("langID") String langId, @Field("userId") String userId,
                                            @Field("month") String month);

    @Multipart
    @POST(ApiConstants.FEEDBACK_PATH)
    Observable<BaseResponse<Object>> submitFeedback(@Part MultipartBody.Part file, @QueryMap Map<String, String> params);

    /**
     * 查询用户点赞作品列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.LIKE_VIDEO_LIST_PATH)
    Observable<LikeVideo> getLikeVideoList(@Body RequestBody requestBody);

    /**
     * 查询用户作品列表
     */
    @Headers("Content-Type: application/json")
    @POST("my/getUserWorksVideoList")
    Observable<WorksBean> getUserWorksVideoList(@Body RequestBody requestBody);

    /**
     * 删除用户作品列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.DELETE_USER_VIDEO_PATH)
    Observable<Success> deleteUserVideo(@Body RequestBody requestBody);

    /**
     * 设置用户会员配置
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_VIP_CONFIG_PATH)
    Observable<Success> newVipConfig(@Body RequestBody requestBody);

    /**
     * 查询用户任务进度
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.SWAP_TASK_DETAIL_LIST_PATH)
    Observable<BaseResponse<TaskBean>> getSwapTaskDetails(@Body RequestBody requestBody);

    /**
     * 查询用户会员价格列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.VIP_PRICE_LIST_PATH)
    Observable<VipListBean> getVipPriceList(@Body RequestBody requestBody);

    /**
     * 查询关注列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.FOCUS_LIST_PATH)
    Observable<FocusListDean> getFocusList(@Body RequestBody requestBody);

    /**
     * 添加或取消关注
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_FOCUS_PATH)
    Observable<Success> newFocus(@Body RequestBody requestBody);

    /**
     * 查询粉丝列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.FANS_LIST_PATH)
    Observable<FansBean> getFansList(@Body RequestBody requestBody);

    /**
     * 获取系统消息列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.SYSTEM_MESSAGE_LIST_PATH)
    Observable<SystemMessageBean> getSystemMessageList(@Body RequestBody requestBody);

    /**
     * 获取邀请好友列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.INVITED_USER_LIST_PATH)
    Observable<InvitedUserBean> getInvitedUserList(@Body RequestBody requestBody);

    /**
     * 获取燕豆明细
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.BEANS_DETAIL_PATH)
    Observable<BeansDetail> getBeansDetail(@Body RequestBody requestBody);

    /**
     * 查询订单支付状态
     */
    @FormUrlEncoded
    @POST(ApiConstants.QUERY_TRADE_ORDER_STATUS_URL)
    Observable<BaseResponse<QueryOrderStatusBean>> queryTradeOrderStatus(@Field("payWay") String payWay,
            @Field("orderSerial") String orderSerial);

    /**
     * 充值会员
     */
    @FormUrlEncoded
    @POST(ApiConstants.RECHARGE_VIP_PATH)
    Observable<BaseResponse<Object>> rechargeVip(@Field("appID") String appId,
                                                 @Field("timeStamp") String timestamp,
                                                 @Field("langID") String langId,
                                                 @Field("userId") String userId,
                                                 @Field("vipId") String vipId);

    /**
     * 充值会员（微信支付回调后，JSON）
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.RECHARGE_VIP_PATH)
    Observable<Success> vipRecharge(@Body RequestBody requestBody);

    /**
     * 创建支付订单
     */
    @FormUrlEncoded
    @POST(ApiConstants.CREATE_PAY_URL)
    Observable<CreatePayBean> createPay(@Field("appID") String appId,
                                        @Field("timeStamp") String timestamp,
                                        @Field("langID") String langId,
                                        @Field("userId") String userId,
                                        @Field("goodsName") String goodsName,
                                        @Field("amount") String amount,
                                        @Field("payWay") String payWay);


    /**
     * 查询热门关键字
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.HOT_SEARCH_KEYWORD_LIST_PATH)
    Observable<HotSearcgKeyBean> getHotSearchKeywords(@Body RequestBody requestBody);

    /**
     * 查询首页视频列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.HOMEPAGE_VIDEO_LIST_PATH)
    Observable<HomepageVideoListBean> getHomepageVideoList(@Body RequestBody requestBody);

    /**
     * 查询视频搜索列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.VIDEO_SEARCH_LIST_PATH)
    Observable<SearchVideoBean> searchVideos(@Body RequestBody requestBody);

    /**
     * 查询视频详情
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_VIDEO_VIEW_PATH)
    Observable<VideoViewBean> newVideoView(@Body RequestBody requestBody);

    /**
     * 添加或取消点赞
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_VIDEO_LIKE_PATH)
    Observable<BaseResponse<Object>> newVideoLike(@Body RequestBody requestBody);

    /**
     * 查询平台素材视频列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.PLATFORM_MATERIAL_VIDEO_LIST_PATH)
    Observable<PlatformMaterialVideoBean> getPlatformMaterialVideos(@Body RequestBody requestBody);

    /**
     * 查询用户素材视频列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.USER_MATERIAL_VIDEO_PATH)
    Observable<UserMaterialBean> getUserMaterials(@Body RequestBody requestBody);

    /**
     * 新增用户素材视频
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_USER_MATERIAL_VIDEO_PATH)
    Observable<getUserMaterialVideoBean> newUserMaterialVideo(@Body RequestBody requestBody);

    /**
     * 用户上传素材视频
     */
    @Multipart
    @POST(ApiConstants.VIDEO_UPLOAD_URL)
    Observable<LoadVideoBean> uploadVideoFile(@Part MultipartBody.Part file, @QueryMap Map<String, String> params);

    /**
     * 查询用户素材视频列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.USER_MATERIAL_LIST_PATH)
    Observable<UserMaterialVideoBean> getUserMaterialVideos(@Body RequestBody requestBody);

    /**
     * 素材视频点赞
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_MATERIAL_VIDEO_LIKE_PATH)
    Observable<BaseResponse<Object>> newMaterialVideoLike(@Body RequestBody requestBody);

    /**
     * 新增素材订单
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_MATERIAL_ORDER_PATH)
    Observable<BaseResponse<Object>> newMaterialOrder(@Body RequestBody requestBody);

    /**
     * 用户素材视频浏览
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_MATERIAL_VIDEO_VIEW_PATH)
    Observable<VideoViewBean> newMaterialVideoView(@Body RequestBody requestBody);

    /**
     * 查询用户素材视频PC列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.USER_MATERIAL_VIDEO_PC_LIST_PATH)
    Observable<Playdetail> getUserMaterialVideoPc(@Body RequestBody requestBody);

    /**
     * 查询平台素材音乐列表
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.PLATFORM_MUSIC_LIST_PATH)
    Observable<MusicListBean> getPlatformMusicList(@Body RequestBody requestBody);

    /**
     * 生成作品视频
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.NEW_WORKS_VIDEO_PATH)
    Observable<NewWorksVideo> newWorksVideo(@Body RequestBody requestBody);

    /**
     * 版本更新
     */
    @Headers("Content-Type: application/json")
    @POST("version/getAppVersion")
    Observable<AppversionBean> getAppVersion(@Body RequestBody requestBody);

    /**
     * app扫码登录PC端
     */
    @Headers("Content-Type: application/json")
    @POST("login/appScannerQrCode")
    Observable<Success> scanLoginQrCode(@Body RequestBody requestBody);

    /**
     * 用户分享
     */
    @Headers("Content-Type: application/json")
    @POST("my/userShare")
    Observable<UserShareBean> getUserShare(@Body RequestBody requestBody);

    /**
     * 分享视频查询
     */
    @Headers("Content-Type: application/json")
    @POST(ApiConstants.SHARING_VIDEO_ADD_PATH)
    Observable<SharingVideoAddBean> getSharingVideoAdd(@Body RequestBody requestBody);
}
