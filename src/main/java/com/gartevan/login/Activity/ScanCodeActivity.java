/*
 * Confirms a QR-code login for the signed-in user. The scanned code comes from the "content"
 * extra, and the login button posts it with the user's id, name and phone to the scan-login
 * endpoint. onCreate sets a translucent status bar, inflates the layout and binds the views before
 * initViews reads the stored user detail and installs the click handlers. Back and cancel only
 * close the screen, and any response from the endpoint shows its message and closes the screen as
 * well.
 */
package com.gartevan.login.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.Success;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ScanCodeActivity extends Activity {
    @BindView(R.id.scan_back)
    ImageView scan_back;
    @BindView(R.id.scan_login)
    Button scan_login;
    @BindView(R.id.scan_cancel)
    TextView scancancel;

    /**
     * Read once in initViews from UserDetailManager, and submitScan takes the name and phone from
     * it.
     */
    UserDetailInfoBean userDetail;
    /**
     * Holds the scanned code. initViews replaces it with the intent extra, which is null when the
     * extra is absent.
     */
    String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_scan_code);
        // Binding must happen before initViews, which sets listeners on the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    protected void initViews() {
        // 用户信息
        userDetail = UserDetailManager.getInstance().getUserDetailInfo();
        content = getIntent().getStringExtra("content");
        Log.e("scancc", content + "");
        scan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scan_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScan();
            }
        });
        scancancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 扫码上传数据
    private void submitScan() {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        // Concatenating with "" turns a null value into the text "null"; for example, a missing
        // extra is sent as uuid "null".
        params.put("userName", userDetail.getUserName() + "");
        params.put("phone", userDetail.getPhone() + "");
        params.put("uuid", content + "");
        String requestBody = gson.toJson(params);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, requestBody);
        ApiClient2.api().scanLoginQrCode(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Success suc = (Success) o;
                        handleScanResult(suc);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "e:" + e);
                        // After a failed request, the screen stays open behind the toast.
                        Toast.makeText(ScanCodeActivity.this, "扫码登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null result does nothing and leaves the screen open. Otherwise the server's message is
     * shown and the screen closes, whatever the return code.
     */
    public void handleScanResult(Success success) {
        if (success != null) {
            Toast.makeText(this, success.getReturnMessage(), Toast.LENGTH_SHORT).show();
            if (success.getReturnCode().equals("0000")) {
                finish();
            } else { // 失败时同样关闭当前界面
                finish();
            }
        }
    }

}
