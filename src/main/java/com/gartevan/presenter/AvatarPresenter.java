/*
 * Lets the user pick an image from the gallery and crops it with the system crop activity into a
 * fixed file on external storage. It then reads that file back, uploads a copy as a multipart form
 * and, in mode 0, shows it in a circle. pickImage and cropImage only launch activities, so the
 * hosting Activity has to route their results back. The mode argument of cropImage,
 * showImageResult and uploadAvatar sets the flow: 0 gives a square crop, extra processing, display
 * and a saved URL. Any other value gives a 2:1 crop that is uploaded but not shown.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.AvatarBean;
import com.gartevan.callback.MediaCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CircleTransform;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.ImageUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Flow: pickImage picks an image, cropImage crops it into cropUri, and showImageResult reads
 * that file back, uploads it and shows it.
 */
public class AvatarPresenter implements MediaCallback {

    private Context context;
    private Activity activity;
    /**
     * Set by cropImage and read by showImageResult; it stays null until the first crop.
     */
    private Uri cropUri;
    private String tag = "AvatarPresenter";
    private File avatarFile;
    private int pendingMode = 0;

    /**
     * Request codes given to startActivityForResult; results come back to the hosting Activity's
     * onActivityResult tagged with these values, so a crop (2) can be told from a pick (3).
     */
    private static final int CROP_REQUEST_CODE = 2;
    private static final int PICK_REQUEST_CODE = 3;

    /**
     * context is used for the content resolver, cache dir, Glide and preferences, and it is also
     * cast to Activity in pickImage and uploadAvatar, so it must itself be an Activity.
     */
    public AvatarPresenter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        ((Activity) context).startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    @Override
    public void cropImage(Uri srcUri, int size, int mode) {
        // 剪切图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        //获取图片的uri
        intent.setDataAndType(srcUri, "image/*");
        //授予读权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //授予写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //开启裁剪
        intent.putExtra("crop", "true");
        // Mode 0 asks for a square crop; any other mode asks for 2 wide by 1 high.
        if (mode == 0) {
            //X方向上的比例
            intent.putExtra("aspectX", 1);
            //Y方向上的比例
            intent.putExtra("aspectY", 1);
        } else {
            // The output height below uses size / 2 with integer division, so size 300 gives 300 x
            // 150 and size 301 gives 301 x 150.
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
        }
        //裁剪区域的宽度，裁剪后输出图片的宽度
        intent.putExtra("outputX", size);
        //裁剪区域的高度，裁剪后输出图片的高度
        intent.putExtra("outputY", mode == 0 ? size : size / 2);
        //是否保持比例
        intent.putExtra("scale", true);
        //是否返回数据
        intent.putExtra("return-data", true);

        //把截取到的图片放在手机根目录下的small.png
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.png");
        // Kept in a field because showImageResult reads the crop from this URI, not from the
        // returned Intent. cropImage must run before showImageResult.
        intent.putExtra("output", cropUri);
        //图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Decodes the cropped file and builds two things: an upload bitmap and a PNG byte array for
     * display. Both go to uploadAvatar. Any exception on the way is printed and swallowed, so the
     * caller gets no failure signal.
     */
    @Override
    public void showImageResult(Intent data, ImageView avatarView, int mode, String type) {
        try {
            InputStream in = context.getContentResolver().openInputStream(cropUri);
            Bitmap smallImg;
            // The inner finally closes the stream even when decoding throws; the outer catch still
            // receives that exception.
            try {
                smallImg = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // decodeStream returns null when the file is not a decodable image, and that case ends
            // here with nothing uploaded.
            if (smallImg != null) {
                //用于上传的图片
                Bitmap clipImg = mode == 0 ? ImageUtil.processBitmap(smallImg, cropUri) : smallImg;
                //用于显示的图片数据
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The display bytes always come from the unprocessed crop at quality 100. In mode
                // 0 the uploaded bitmap is the processed one, so the shown image and the uploaded
                // one can differ.
                smallImg.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                uploadAvatar(bytes, clipImg, avatarView, mode, type);
            }
        } catch (Exception e) {
            Log.d(tag, "editAvatar:获取图片失败  13288888888888888888");
            e.printStackTrace();
        }
    }

    // bitmap转File
    private File saveBitmapToCache(Bitmap bitmap) {
        // Writes the bitmap as PNG to a new cache file named with the current millisecond time
        // plus "_avatar.jpg" and keeps it in avatarFile. PNG is lossless, so the quality argument
        // 0 has no effect. If writing throws, the exception is printed and the File object is
        // still returned.
        try {
            avatarFile = new File(context.getCacheDir(), System.currentTimeMillis() + "_avatar.jpg");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //进行图片压缩
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            //getByte
            byte[] file_bytes = baos.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(avatarFile);
            outputStream.write(file_bytes);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatarFile;
    }

    /**
     * The type argument receives the type passed to showImageResult and is sent as the
     * "type" form part.
     */
    private void uploadAvatar(byte[] bytes, Bitmap bitmap, ImageView avatarView, int mode, String type) {
        Gson gson = new Gson();
        HashMap hashMap = new HashMap<>();
        File file = saveBitmapToCache(bitmap);
        // The cache file becomes the body of the "file" part, with media type multipart/form-data.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        String userId = UserManager.getInstance().getUserIdString();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("userId", userId);
        hashMap.put("method", "测试");

        gson.toJson(hashMap);

        // Only this multipart body reaches the server. Every field is a plain string part, and the
        // file part adds the cache file's name as its filename.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("appID", CommonParams.appPackageName)
                .addFormDataPart("timeStamp", CommonParams.timeStamp)
                .addFormDataPart("langID", CommonParams.language)
                .addFormDataPart("userId", userId)
                .addFormDataPart("method", "测试")
                .addFormDataPart("type", type)
                //这里会出现两个参数类型
                .addFormDataPart("file", file.getName(), body)
                .build();

        // onNext casts the response to AvatarBean, so putUserAvatar must emit that type. An error
        // reaches the empty onError and leaves the view and preferences unchanged.
        ApiClient2.api().putUserAvatar(requestBody)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        showAvatar((AvatarBean) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // In mode 0 the view shows the local PNG bytes cut to a circle rather than the
                    // returned URL, with R.mipmap.my_head on load failure. The URL is stored under
                    // "successAvatar", the key the login presenters also write and
                    // MorePresenter.logout removes. Other modes only log the URL.
                    public void showAvatar(AvatarBean avatarBean) {
                        if (avatarBean != null) {
                            Log.e("file", avatarBean.getImageUrl());
                            if (mode == 0) {
                                com.bumptech.glide.Glide.with(context).load(bytes).error(R.mipmap.my_head)
                                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                                        .into(avatarView);
                                String url = avatarBean.getImageUrl();
                                //文件头像保存
                                SharedPrefsUtil.putString(context, "successAvatar", url);
                            }
                        }
                    }
                });
    }
}
