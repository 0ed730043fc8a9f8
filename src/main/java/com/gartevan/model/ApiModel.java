/*
 * Implements the model side of seven MVP contracts with one Retrofit-backed ApiClient. Each method
 * builds a request, either positional parameters led by CommonParams values, a JSON body
 * serialized by GsonUtil, or a multipart form carrying a file, then calls one service endpoint and
 * returns that Flowable after composing RxTransformers.applySchedulers(). List and upload requests
 * take the user id from the UserManager singleton, and uploadVideo and uploadImage read the title
 * saved under the shared-preferences key UPLOAD_TITLE, so both must be present before those calls.
 * Methods keep no state between calls beyond the client and the context.
 */
package com.gartevan.model;

import android.content.Context;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.gartevan.base.BaseMvpModel;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.bean.FilterBean;
import com.gartevan.bean.RegisterBean;
import com.gartevan.bean.Response;
import com.gartevan.bean.SubmitMediaLibBean;
import com.gartevan.bean.SubmitMediaLibFileBean;
import com.gartevan.bean.UploadingImgBean;
import com.gartevan.bean.UploadingMediaLibBean;
import com.gartevan.bean.UserBean;
import com.gartevan.contract.ElementFilterContract;
import com.gartevan.contract.ElementMineContract;
import com.gartevan.contract.ElementRecommendContract;
import com.gartevan.contract.LoginContract;
import com.gartevan.contract.MediaFilterContract;
import com.gartevan.contract.RegisterContract;
import com.gartevan.contract.UploadMediaContract;
import com.gartevan.network.ApiClient;
import com.gartevan.network.ApiConstants;
import com.gartevan.network.RetrofitManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import io.reactivex.Flowable;

import java.io.File;

public class ApiModel extends BaseMvpModel implements LoginContract.Model, ElementRecommendContract.Model,
        ElementMineContract.Model, ElementFilterContract.Model, MediaFilterContract.Model, RegisterContract.Model,
        UploadMediaContract.Model {

    private String tag = "ApiModel";

    private static final String EMPTY_STRING = "";
    /**
     * Created once per instance from RetrofitManager for ApiConstants.BASE_URL_8761; every
     * endpoint this class calls goes through apiService.getService(), so all requests share that
     * base URL.
     */
    private final ApiClient apiService = RetrofitManager.getClient(ApiConstants.BASE_URL_8761);

    /**
     * The context goes to BaseMvpModel and comes back through getContext() when uploadVideo and
     * uploadImage read the saved upload title.
     */
    public ApiModel(Context context) {
        super(context);
    }

    @Override
    public Flowable<Response<RegisterBean>> register(String userId, String verifyCode, String password) {
        // Arguments are positional and follow the service's order, not this method's: password
        // comes before userId, then the client type, then verifyCode; reordering them here would
        // hand each value to a different service parameter.
        return apiService.getService().register(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,
                password,
                userId,
                CommonParams.clientType,
                verifyCode
        ).compose(RxTransformers.applySchedulers());
    }

    /**
     * Both release hooks are empty, so releasing this model cancels and frees nothing.
     */
    @Override
    public void release() {

    }

    @Override
    protected void innerRelease() {

    }

    @Override
    public Flowable<Response<String>> sendRegisterCode(String userId) {
        // Register and login codes use the same sendSmsCode endpoint; only the last argument
        // differs, "1" here and "2" in sendLoginCode, and userId receives what RegisterContract
        // calls phone.
        return apiService.getService().sendSmsCode(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,
                userId,
                "1"
        ).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<Response<UserBean>> login(String user_id, String password, String verify_code) {
        // LoginContract names the first argument phone; it is sent in the user id slot. The
        // service receives user id, password, client type, an empty string and then the verify
        // code, in that order.
        return apiService.getService().login(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,
                user_id,
                password,
                CommonParams.clientType,
                "",
                verify_code
        ).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<Response<String>> sendLoginCode(String user_id) {
        // Same endpoint and common parameters as sendRegisterCode, with "2" as the final argument.
        return apiService.getService().sendSmsCode(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,
                user_id,
                "2"
        ).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<ElementRecommendBean<String>> getFilteredRecommendList(int page, int lines, boolean is_filter, String class_id) {

        LogUtils.log("userIds", UserManager.getInstance().getUserIdString());
        SubmitMediaLibBean submitMediaLibBean = new SubmitMediaLibBean();
        submitMediaLibBean.setClassId(class_id);
        submitMediaLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitMediaLibBean.setPage(Integer.toString(page));
        submitMediaLibBean.setLines(Integer.toString(lines));
        // GsonUtil.toJson2 runs twice, once for the body and once for the log line; the result
        // goes to getPlatformMaterialVideos, the same endpoint getRecommendList uses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibBean));
        LogUtils.log("getMediaLibList", GsonUtil.toJson2(submitMediaLibBean));
        return apiService.getService().getPlatformMaterialVideos(body).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<UploadingMediaLibBean<String>> uploadFile(String filePath, String classId, String videoType, String dataName) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        // OkHttp reads the file only when the request body is written, so a missing or unreadable
        // path fails when the request is sent, not when this method runs.
        File file = new File(filePath);
        // Form fields: videoType and dataName are appended to an empty string, so a null value is
        // sent as the text "null"; postProcess is "script", type is "user" and dataType is empty;
        // the file part is named after the file's last path segment.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("videoType", videoType+"")
                .addFormDataPart("dataName", dataName+"")
                .addFormDataPart("classId", classId)
                .addFormDataPart("postProcess", "script")
                .addFormDataPart("dataType", "")
                .addFormDataPart("userId", UserManager.getInstance().getUserIdString())
                .addFormDataPart("type", "user")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file))
                .build();
        // Posted to the uploadVideo endpoint, which uploadTxt and uploadVideo also use.
        return apiService.getService().uploadVideo(multipartBody).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<UploadingMediaLibBean<String>> uploadTxt(String filePath, String classId, String videoType, String dataName) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        File file = new File(filePath);
        // Same form as uploadFile except that the videoType field is fixed at "txt".
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("videoType", "txt")
                .addFormDataPart("dataName", dataName+"")
                .addFormDataPart("classId", classId)
                .addFormDataPart("postProcess", "script")
                .addFormDataPart("dataType", "")
                .addFormDataPart("userId", UserManager.getInstance().getUserIdString())
                .addFormDataPart("type", "user")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file))
                .build();
        return apiService.getService().uploadVideo(multipartBody).compose(RxTransformers.applySchedulers());
    }

    /**
     * One method serves both MediaFilterContract.Model and UploadMediaContract.Model, which
     * declare the same signature, so a change here affects both flows.
     */
    @Override
    public Flowable<UploadingMediaLibBean<String>> uploadVideo(String filePath, String classId) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        File file = new File(filePath);
        // Unlike the other uploads, videoType is "video", postProcess is "element", and dataName
        // is the title stored under UPLOAD_TITLE; an absent title is sent as an empty string.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("videoType", "video")
                .addFormDataPart("dataName", SharedPrefsUtil.getString3(getContext(),"UPLOAD_TITLE",""))
                .addFormDataPart("classId", classId)
                .addFormDataPart("postProcess", "element")
                .addFormDataPart("dataType", "")
                .addFormDataPart("userId", UserManager.getInstance().getUserIdString())
                .addFormDataPart("type", "user")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file))
                .build();
        return apiService.getService().uploadVideo(multipartBody).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<Response<UploadingImgBean>> uploadImage(String filePath, String classId, String format) {
        LogUtils.log("uploadingImgMediaLibs", "classId:" + classId);
        LogUtils.log("uploadingImgMediaLibs", "UserId:" + UserManager.getInstance().getUserIdString());
        File file = new File(filePath);
        // Goes to a separate uploadImage endpoint and returns an UploadingImgBean; dataType is
        // "2", the caller's format is added after the file part, and dataName again comes from the
        // UPLOAD_TITLE preference.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "user")
                .addFormDataPart("userId", UserManager.getInstance().getUserIdString())
                .addFormDataPart("classId", classId)
                .addFormDataPart("dataType", "2")
                .addFormDataPart("dataName", SharedPrefsUtil.getString3(getContext(),"UPLOAD_TITLE",""))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file))
                .addFormDataPart("format", format)
                .build();

        return apiService.getService().uploadImage(multipartBody).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<Response<String>> submitMediaFile(SubmitMediaLibFileBean submitMediaLibFileBean) {
        // The bean is serialized twice, once for logging and once for the JSON body sent to
        // addUserMaterialVideo.
        LogUtils.log("uploadMediaFileInfo", GsonUtil.toJson2(submitMediaLibFileBean));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibFileBean));
        return apiService.getService().addUserMaterialVideo(body).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<ElementRecommendBean<String>> getRecommendList(int page, int lines, String class_id) {
        // Builds the same JSON body shape as getFilteredRecommendList, holding the class id, user
        // id, page and lines, and posts it to getPlatformMaterialVideos.
        SubmitMediaLibBean submitMediaLibBean = new SubmitMediaLibBean();
        submitMediaLibBean.setClassId(class_id);
        submitMediaLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitMediaLibBean.setPage(Integer.toString(page));
        submitMediaLibBean.setLines(Integer.toString(lines));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibBean));
        LogUtils.log("getMediaLibList", GsonUtil.toJson2(submitMediaLibBean));
        return apiService.getService().getPlatformMaterialVideos(body).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<ElementMineBean<String>> getMineList(int page, int lines, String class_id) {
        // Same body fields as getRecommendList, but sent to getUserMaterialVideos and parsed as an
        // ElementMineBean.
        SubmitMediaLibBean submitElementMineLibBean = new SubmitMediaLibBean();
        submitElementMineLibBean.setClassId(class_id);
        submitElementMineLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitElementMineLibBean.setPage(Integer.toString(page));
        submitElementMineLibBean.setLines(Integer.toString(lines));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson2(submitElementMineLibBean));
        LogUtils.log("getElementMine", GsonUtil.toJson2(submitElementMineLibBean));
        return apiService.getService().getUserMaterialVideos(body).compose(RxTransformers.applySchedulers());
    }

    @Override
    public Flowable<Response<String>> submitFilter(FilterBean filterBean) {
        // The FilterBean is sent as JSON to addWorksVideo with no other fields added.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonUtil.toJson2(filterBean));
        LogUtils.log("getElementMine", GsonUtil.toJson2(filterBean));
        return apiService.getService().addWorksVideo(body).compose(RxTransformers.applySchedulers());
    }
}
