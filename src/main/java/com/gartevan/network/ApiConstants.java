/*
 * Holds the network layer's shared constants: numeric status values, server addresses, a timeout,
 * full URLs for upload, payment and avatar calls, and endpoint paths relative to a base URL.
 * ApiService2 uses these in its @POST annotations, which accept only compile-time constants, so
 * every value here must stay a literal or a concatenation of other constants. Each full URL is
 * built at compile time by joining a base address with a path.
 */
package com.gartevan.network;

/**
 * *************************************************************
 * <p>
 * Package Name：com.gartevan.network
 * Describe: 网络请求固定参数
 * <p>
 *
 */

public class ApiConstants {

    public static final int INVALID_ID = -1;
    public static final int OK_CODE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Each address ends in a slash, which Retrofit requires of a base URL. A relative path such as
     * passport/login is then appended after it, so BASE_URL_8761 followed by LOGIN_PATH ends in
     * api/yanba/passport/login.
     */
    public static final String HOST_URL = "https://203.0.113.10/";
    public static final String BASE_URL_8761 = "https://203.0.113.10:8761/api/yanba/";
    public static final String BASE_URL_8762 = "https://203.0.113.10:8762/api/yanba/";

    /**
     * Evaluates to 60 × 15 = 900, which is fifteen minutes when read as seconds.
     */
    public static final int TIMEOUT_SECONDS = 60 * 15;

    /**
     * Names ApiConstants.IMAGE_UPLOAD_PATH in qualified form because that field is declared
     * further down. A simple-name forward reference in a static initializer would not compile, but
     * the qualified form is allowed. Since both fields are constants, the result folds at compile
     * time to BASE_URL_8762 followed by upload/imageFileUpload.
     */
    public static final String IMAGE_UPLOAD_URL = BASE_URL_8762 + ApiConstants.IMAGE_UPLOAD_PATH;
    public static final String VIDEO_UPLOAD_URL = BASE_URL_8762 + ApiConstants.VIDEO_UPLOAD_PATH;
    public static final String VIDEO_VICE_UPLOAD_URL = BASE_URL_8762 + "upload/videoViceFileUpload";
    /**
     * The payment URLs use port 8764 and a yanba/pay prefix without api/. They are therefore
     * written out in full rather than built from either base.
     */
    public static final String QUERY_TRADE_ORDER_STATUS_URL = "https://203.0.113.10:8764/yanba/pay/queryTradeOrderStatus";
    public static final String CREATE_PAY_URL = "https://203.0.113.10:8764/yanba/pay/createPay";
    public static final String PUT_USER_AVATAR_URL = BASE_URL_8761 + "my/putUserAvatar";

    /**
     * Paths carry no leading slash. In Retrofit, a path starting with / resolves from the host
     * root and would drop the base URL's api/yanba/ segment.
     */
    public static final String SMS_VERIFY_PATH = "passport/smsVerify";
    public static final String CONFIRM_VERIFY_CODE_PATH = "confirmVerifycode";
    public static final String REGISTER_PATH = "passport/registered";
    public static final String THIRD_REG_PATH = "passport/thirdreg";
    public static final String LOGIN_PATH = "passport/login";
    public static final String LOGOUT_PATH = "passport/logout";
    public static final String BIND_OPEN_ID_PATH = "passport/bindOpenId";
    public static final String CHANGE_PASSWORD_PATH = "passport/changepwd";
    public static final String RESET_PASSWORD_PATH = "passport/resetPassword";
    public static final String MY_DATA_LIST_PATH = "my/mydataList";
    public static final String WORKS_SWAP_TASK_DETAIL_PATH = "my/querySwapTaskDetailList";
    public static final String UPDATE_SWAP_TASK_PATH = "my/updateSwapTask";
    public static final String VIDEO_LIST_PATH = "video/videoList";
    public static final String CHANGE_BACKGROUND_PATH = "task/changebg";
    public static final String PROGRAM_VIDEO_PATH = "video/programVideo";
    public static final String ROLE_LIST_PATH = "video/roleList";
    public static final String ROLE_VIDEO_PATH = "video/roleVideo";
    public static final String CHANGE_ROLE_PATH = "task/changeRole";
    public static final String QUERY_MATERIAL_PATH = "video/queryMaterial";
    public static final String DELETE_VIDEO_PATH = "video/deleteVideo";
    public static final String USER_DETAIL_INFO_PATH = "my/getUserDetailInfo";
    public static final String  USER_EDIT_INFO_PATH = "my/userDetailInfo";
    public static final String PUT_USER_DETAIL_INFO_PATH = "my/putUserDetailInfo";
    public static final String BANNER_PATH = "index/banner";
    /**
     * Same string as WORKS_SWAP_TASK_DETAIL_PATH, so methods that use either constant reach one
     * endpoint.
     */
    public static final String SWAP_TASK_DETAIL_LIST_PATH = "my/querySwapTaskDetailList";
    public static final String FEEDBACK_PATH = "user/feedback";
    public static final String NEW_SIGN_IN_PATH = "my/newSignin";
    public static final String SIGN_IN_HISTORY_PATH = "my/getSignInHistory";
    public static final String LIKE_VIDEO_LIST_PATH = "my/getLikeVideoList";
    public static final String USER_MATERIAL_LIST_PATH = "material/getUserMaterialVideoList";
    public static final String IMAGE_UPLOAD_PATH = "upload/imageFileUpload";
    public static final String VIDEO_UPLOAD_PATH = "upload/videoFileUpload";

    /**
     * ApiService2.getUserWorksVideoList writes this path as a literal instead of using the
     * constant, so a change here does not reach that call.
     */
    public static final String USER_WORKS_VIDEO_LIST_PATH = "my/getUserWorksVideoList";
    public static final String DELETE_USER_VIDEO_PATH = "my/deleteUserVideo";
    public static final String NEW_VIP_CONFIG_PATH = "my/newVipConfig";
    public static final String VIP_PRICE_LIST_PATH = "my/getVipPriceList";
    public static final String FOCUS_LIST_PATH = "my/getFocusList";
    public static final String NEW_FOCUS_PATH = "my/newFocus";
    public static final String FANS_LIST_PATH = "my/getFansList";
    public static final String SYSTEM_MESSAGE_LIST_PATH = "my/getSystemMessageList";
    public static final String INVITED_USER_LIST_PATH = "my/getInvitedUserList";
    public static final String BEANS_DETAIL_PATH = "my/getBeansDetail";
    public static final String CHECK_USER_PATH = "passport/checkUser";
    /**
     * Shared by one form-encoded and one JSON method in ApiService2.
     */
    public static final String RECHARGE_VIP_PATH = "vip/recharge";

    public static final String HOT_SEARCH_KEYWORD_LIST_PATH = "home/getHotSearchKeywordList";
    public static final String HOMEPAGE_VIDEO_LIST_PATH = "home/getHomepageVideoList";
    public static final String VIDEO_SEARCH_LIST_PATH = "home/getVideoSearchList";
    public static final String NEW_VIDEO_VIEW_PATH = "home/newVideoView";
    public static final String NEW_VIDEO_LIKE_PATH = "home/newVideoLike";
    public static final String PLATFORM_MATERIAL_VIDEO_LIST_PATH = "material/getPlatformMaterialVideoList";
    /**
     * Equal to USER_MATERIAL_LIST_PATH and USER_MATERIAL_VIDEO_PATH. The methods using those
     * constants reach one endpoint but parse the result into different bean types.
     */
    public static final String USER_MATERIAL_VIDEO_LIST_PATH = "material/getUserMaterialVideoList";
    public static final String NEW_USER_MATERIAL_VIDEO_PATH = "material/newUserMaterialVideo";
    /**
     * Same value as PLATFORM_MATERIAL_VIDEO_LIST_PATH.
     */
    public static final String PLATFORM_MATERIAL_VIDEO_PATH = "material/getPlatformMaterialVideoList";
    public static final String USER_MATERIAL_VIDEO_PATH = "material/getUserMaterialVideoList";
    /**
     * Same value as NEW_USER_MATERIAL_VIDEO_PATH.
     */
    public static final String USER_MATERIAL_UPLOAD_PATH = "material/newUserMaterialVideo";
    public static final String NEW_MATERIAL_VIDEO_VIEW_PATH = "home/newMaterialVideoView";
    public static final String NEW_MATERIAL_VIDEO_LIKE_PATH = "home/newMaterialVideoLike";
    public static final String NEW_MATERIAL_ORDER_PATH = "material/newMaterialOrder";
    public static final String USER_MATERIAL_VIDEO_PC_LIST_PATH = "material/getUserMaterialVideoPCList";
    public static final String PLATFORM_MUSIC_LIST_PATH = "material/getPlatformMaterialMusicList";
    public static final String NEW_WORKS_VIDEO_PATH = "tools/newWorksVideo";

    public static final String CHECK_VERSION_PATH = "version/checkVersion";
    public static final String SHARING_VIDEO_ADD_PATH = "my/getSharingVideoAdd";
}
