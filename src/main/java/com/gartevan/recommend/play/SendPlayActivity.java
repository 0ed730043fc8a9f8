/*
 * Publishes a script in two requests, chained one after the other. send checks the inputs, writes
 * the text to a cache file and uploads it as multipart. Only an upload reply with return code
 * "0000" leads to save, which registers the uploaded file's videoId as the user's material. The
 * send button stays disabled while either request is running and is enabled again only through
 * failed. The screen closes only when save succeeds.
 */
package com.gartevan.recommend.play;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a script: its text is uploaded as a txt file (classId "script"), then saved as the
 * user's material under its title. With "recommend" on it is pushed to the script list at the
 * price entered; otherwise it is free.
 */
public class SendPlayActivity extends AppCompatActivity {

    /**
     * Views used by the listeners and by send; onCreate binds them with ButterKnife before any
     * listener is set.
     */
    RecyclerView playgrd_rv;
    ImageView sendplay_back;
    EditText sendplay_title;
    EditText sendplay_content;
    EditText sendplay_price;
    Button sendplay_next;
    Switch switchRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_play);
        ButterKnife.bind(this);
        sendplay_back.setOnClickListener(v -> finish());
        // The price field is shown only while the recommend switch is on.
        switchRecommend.setOnCheckedChangeListener((button, checked) ->
                sendplay_price.setVisibility(checked ? View.VISIBLE : View.GONE));
        sendplay_next.setOnClickListener(v -> send());
    }

    private void send() {
        String title = sendplay_title.getText().toString().trim();
        String content = sendplay_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(R.string.title_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("剧本内容不能为空");
            return;
        }
        // With the switch off the price is forced to "0", so the empty check below can only fail
        // when the switch is on and the field is blank.
        String price = switchRecommend.isChecked() ? sendplay_price.getText().toString().trim() : "0";
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showShort("请输入价格");
            return;
        }
        // Timestamped name, so each send writes a new file under StorageConfig.cacheKey; parent
        // folders are created first.
        File file = new File(StorageConfig.cacheKey, System.currentTimeMillis() + ".txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8 bytes so the Chinese text survives the txt upload.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("SendPlayActivity", "cannot write " + file, e);
            ToastUtil.showShort("保存剧本失败");
            return;
        }
        // Disabled only after every local check has passed, so an early return never leaves the
        // button stuck.
        sendplay_next.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("type", "user");
        params.put("dataType", "");
        params.put("videoType", "txt");
        params.put("dataName", title);
        params.put("userId", UserManager.getInstance().getUserIdString());
        params.put("classId", "script");
        params.put("postProcess", "script");
        // The file goes in a form part named "file", and the params map supplies the other form
        // fields.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        ApiClient2.api().uploadVideo(part, params)
                .compose(RxTransformers.<LoadVideoBean>bindActivity(this))
                .subscribe(new Observer<LoadVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoadVideoBean bean) {
                        if ("0000".equals(bean.getReturnCode())) {
                            // The videoId from the upload reply links the material to the uploaded
                            // file. price is the value captured when send ran.
                            save(title, bean.getVideoId(), price);
                        } else {
                            failed(bean.getReturnMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse error ends up here, and the button is enabled
                        // again.
                        failed("上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the JSON body that creates the user's material record, using the same common app, time
     * and language params as the list requests.
     */
    private void save(String title, String videoId, String price) {
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", UserManager.getInstance().getUserIdString());
        params.put("videoId", videoId);
        params.put("title", title);
        params.put("classId", "script");
        params.put("videoTags", "");
        // Reads the switch when save runs, not when send ran. An empty string stands for not
        // pushed.
        params.put("pushFlag", switchRecommend.isChecked() ? "true" : "");
        params.put("price", price);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient2.api().newUserMaterialVideo(body)
                .compose(RxTransformers.<getUserMaterialVideoBean>bindActivity(this))
                .subscribe(new Observer<getUserMaterialVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(getUserMaterialVideoBean bean) {
                        if ("0000".equals(bean.getReturnCode())) {
                            ToastUtil.showShort(R.string.upload_success_please_wait_audit);
                            // The screen closes only on this path; every failure keeps it open
                            // with the button enabled again.
                            finish();
                        } else {
                            failed(bean.getReturnMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed("发布失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared failure path for both requests. It re-enables send so the user can retry, and shows
     * the server's message or a fixed one.
     */
    private void failed(String message) {
        sendplay_next.setEnabled(true);
        ToastUtil.showShort(message);
    }
}
