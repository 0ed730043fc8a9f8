package com.gartevan.model;

import android.content.Context;

import b.ad;
import b.x;
import b.y;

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
import com.gartevan.network.RetrofitManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import io.a.l_2;

import java.io.File;

public class ApiModel extends BaseMvpModel implements LoginContract.Model, ElementRecommendContract.Model,
        ElementMineContract.Model, ElementFilterContract.Model, MediaFilterContract.Model, RegisterContract.Model,
        UploadMediaContract.Model {

    private String tag = "ApiModel";

    private static final String EMPTY_STRING = "";
    private final ApiClient apiService = RetrofitManager.getClient(EMPTY_STRING);

    public ApiModel(Context context) {
        super(context);
    }

    @Override
    public l_2<Response<RegisterBean>> register(String userId, String password, String verifyCode) {
        return apiService.getService().register(
                CommonParams.appPackageName,
                CommonParams.deviceInfo,
                CommonParams.language,
                verifyCode,
                userId,
                CommonParams.clientType,
                password
        ).a(RxTransformers.applySchedulers());
    }

    @Override
    public void release() {

    }

    @Override
    protected void innerRelease() {

    }

    @Override
    public l_2<Response<String>> sendRegisterCode(String userId) {
        return apiService.getService().sendCode(
                CommonParams.appPackageName,
                CommonParams.deviceInfo,
                CommonParams.language,
                userId,
                "1"
        ).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<Response<UserBean>> login(String user_id, String password, String verify_code) {
        return apiService.getService().login(
                CommonParams.appPackageName,
                CommonParams.deviceInfo,
                CommonParams.language,
                user_id,
                password,
                CommonParams.clientType,
                "",
                verify_code
        ).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<Response<String>> sendLoginCode(String user_id) {
        return apiService.getService().sendCode(
                CommonParams.appPackageName,
                CommonParams.deviceInfo,
                CommonParams.language,
                user_id,
                "2"
        ).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<ElementRecommendBean<String>> getFilteredRecommendList(int page, int lines, boolean is_filter, String class_id) {

        LogUtils.log("userIds", UserManager.getInstance().getUserIdString());
        SubmitMediaLibBean submitMediaLibBean = new SubmitMediaLibBean();
        submitMediaLibBean.setClassId(class_id);
        submitMediaLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitMediaLibBean.setPage(Integer.toString(page));
        submitMediaLibBean.setLines(Integer.toString(lines));
        ad body = ad.create(x.a("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibBean));
        LogUtils.log("getMediaLibList", GsonUtil.toJson2(submitMediaLibBean));
        return apiService.getService().getMediaLibList(body).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<UploadingMediaLibBean<String>> uploadFile(String str, String classId, String videoType, String dataName) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        File file = new File(str);
        y multipartBody = new y.a_2().a(y.e)
                .a("videoType", videoType+"")
                .a("dataName", dataName+"")
                .a("classId", classId)
                .a("postProcess", "script")
                .a("dataType", "")
                .a("userId", UserManager.getInstance().getUserIdString())
                .a("type", "user")
                .a("file", file.getName(), ad.create(x.a("application/json;charset=UTF-8"), file))
                .a();
        return apiService.getService().uploadFileMediaLib(multipartBody).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<UploadingMediaLibBean<String>> uploadTxt(String str, String classId, String videoType, String dataName) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        File file = new File(str);
        y multipartBody = new y.a_2().a(y.e)
                .a("videoType", "txt")
                .a("dataName", dataName+"")
                .a("classId", classId)
                .a("postProcess", "script")
                .a("dataType", "")
                .a("userId", UserManager.getInstance().getUserIdString())
                .a("type", "user")
                .a("file", file.getName(), ad.create(x.a("application/json;charset=UTF-8"), file))
                .a();
        return apiService.getService().uploadFileMediaLib(multipartBody).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<UploadingMediaLibBean<String>> uploadVideo(String str, String classId) {
        LogUtils.log("uploadingFileMediaLib", "UserId" + UserManager.getInstance().getUserIdString());
        File file = new File(str);
        y multipartBody = new y.a_2().a(y.e)
                .a("videoType", "video")
                .a("dataName", SharedPrefsUtil.getString3(getContext(),"UPLOAD_TITLE",""))
                .a("classId", classId)
                .a("postProcess", "element")
                .a("dataType", "")
                .a("userId", UserManager.getInstance().getUserIdString())
                .a("type", "user")
                .a("file", file.getName(), ad.create(x.a("application/json;charset=UTF-8"), file))
                .a();
        return apiService.getService().uploadFileMediaLib(multipartBody).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<Response<UploadingImgBean>> uploadImage(String URI, String classId, String format) {
        LogUtils.log("uploadingImgMediaLibs", "classId:" + classId);
        LogUtils.log("uploadingImgMediaLibs", "UserId:" + UserManager.getInstance().getUserIdString());
        File file = new File(URI);
        y multipartBody = new y.a_2()
                .a(y.e)
                .a("type", "user")
                .a("userId", UserManager.getInstance().getUserIdString())
                .a("classId", classId)
                .a("dataType", "2")
                .a("dataName", SharedPrefsUtil.getString3(getContext(),"UPLOAD_TITLE",""))
                .a("file", file.getName(), ad.create(x.a("application/json;charset=UTF-8"), file))
                .a("format", format)
                .a();

        return apiService.getService().uploadImgMediaLib(multipartBody).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<Response<String>> submitMediaFile(SubmitMediaLibFileBean submitMediaLibFileBean) {
        LogUtils.log("uploadMediaFileInfo", GsonUtil.toJson2(submitMediaLibFileBean));
        ad body = ad.create(x.a("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibFileBean));
        return apiService.getService().uploadMediaFileInfo(body).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<ElementRecommendBean<String>> getRecommendList(int page, int lines, String class_id) {
        SubmitMediaLibBean submitMediaLibBean = new SubmitMediaLibBean();
        submitMediaLibBean.setClassId(class_id);
        submitMediaLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitMediaLibBean.setPage(Integer.toString(page));
        submitMediaLibBean.setLines(Integer.toString(lines));
        ad body = ad.create(x.a("application/json;charset=UTF-8"), GsonUtil.toJson2(submitMediaLibBean));
        LogUtils.log("getMediaLibList", GsonUtil.toJson2(submitMediaLibBean));
        return apiService.getService().getMediaLibList(body).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<ElementMineBean<String>> getMineList(int page, int lines, String class_id) {
        SubmitMediaLibBean submitElementMineLibBean = new SubmitMediaLibBean();
        submitElementMineLibBean.setClassId(class_id);
        submitElementMineLibBean.setUserId(UserManager.getInstance().getUserIdString());
        submitElementMineLibBean.setPage(Integer.toString(page));
        submitElementMineLibBean.setLines(Integer.toString(lines));
        ad body = ad.create(x.a("application/json;charset=UTF-8"), GsonUtil.toJson2(submitElementMineLibBean));
        LogUtils.log("getElementMine", GsonUtil.toJson2(submitElementMineLibBean));
        return apiService.getService().getElementMine(body).a(RxTransformers.applySchedulers());
    }

    @Override
    public l_2<Response<String>> submitFilter(FilterBean filterBean) {
        ad body = ad.create(x.a("application/json;charset=UTF-8"), GsonUtil.toJson2(filterBean));
        LogUtils.log("getElementMine", GsonUtil.toJson2(filterBean));
        return apiService.getService().submitFilter(body).a(RxTransformers.applySchedulers());
    }
}
