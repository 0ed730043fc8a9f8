/*
 * Collects one feedback report. The type label and its code arrive as Intent extras from start;
 * the user types the content and a contact, and may pick one image from the gallery. Tapping the
 * picture runs pickImage, whose result arrives in onActivityResult and is stored in filePath.
 * Tapping commit checks the contact, then submitFeedback reads filePath and the fields and posts a
 * multipart request. The activity finishes once the call reports success.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.ValidateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditFeedbackActivity extends BaseActivity {
    @BindView(R.id.et_feedback)
    EditText mContent;
    @BindView(R.id.et_email)
    EditText mEmail;
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.iv_upload_picture)
    ImageView mPicture;


    /**
     * Request code shared by pickImage and onActivityResult, so only the picker's result is read
     * as an image path.
     */
    private int pickRequestCode = 0;
    /**
     * Path of the picked image; it stays null until a pick succeeds, and submitFeedback attaches
     * that file when it is set.
     */
    private String filePath;


    private String  TAG = EditFeedbackActivity.class.getSimpleName();
    /**
     * The label in type is shown on the screen, while typeValue is sent as feedType;
     * FeedbackActivity passes pairs such as "VIP" and "2".
     */
    public static  void  start(Context context, String type,String typeValue){
        Intent start = new Intent(context, EditFeedbackActivity.class);
        start.putExtra("type",type);
        start.putExtra("typeValue",typeValue);
        context.startActivity(start);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_edit_feedback, null);
        // The layout goes inside the base class's frameLayout and is bound before any bound field
        // is read below.
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222","#364EFF");
        mTvTitle.setText(getString(R.string.feedback));
        String type = getIntent().getStringExtra("type");
        mType.setText(type);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        return inflate;
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(v->onBackClicked(v));
    }

    @Override
    protected void initData() {
    }

    private void onBackClicked(View v) {
        finish();
    }

    @OnClick({R.id.btn_commit,R.id.iv_upload_picture})
    public void click(View v){
        switch (v.getId()){
            case R.id.btn_commit:
                // The contact must pass either the email check or the phone check; otherwise a
                // toast reports a bad format and nothing is sent. The untrimmed text is checked
                // here, while submitFeedback sends the trimmed text.
                if (ValidateUtil.isEmail(mEmail.getText().toString()) || ValidateUtil.isPhoneNumber(mEmail.getText().toString())){
                    submitFeedback();
                } else {
                    Toast.makeText(this, "输入的邮箱或手机号格式不正确", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_upload_picture:
                //选照片
                pickImage();
                break;
        }

    }
    public void pickImage() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickRequestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as when the picker is left, changes nothing, so an earlier
        // pick stays in filePath.
        if (data==null){
            return;
        }
        if(requestCode==pickRequestCode){
            Uri uri = data.getData();
            // Only the DATA column is queried, because it holds the file path the upload needs.
            String[] projection = { MediaStore.Images.Media.DATA };
            //查询我们需要的数据
            Cursor cursor =getContentResolver().query(uri, projection, null, null, null);
            assert cursor != null;
            // The path is read from the first row, and the cursor is closed before the path is
            // stored.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String pickedPath = cursor.getString(columnIndex);
            cursor.close();
            this.filePath = pickedPath;
            // Glide loads the file path into the upload view, so the picked image appears there as
            // a preview.
            Glide.with(this).load(this.filePath).into(mPicture);
        }
    }

    private void submitFeedback() {
        Map<String,String> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserIdString();
        String typeValue = getIntent().getStringExtra("typeValue");
        String content = mContent.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        MultipartBody.Part body;
        // Content is trimmed first, so text made only of spaces counts as empty and stops the
        // submission with a prompt.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(R.string.please_edit_feedback_info);
            return;
        }
        // With a picked file, the image goes in a part named "file" under the file's own name.
        // Without one, a form part with an empty name and value is built, because the request
        // always takes a part.
        if (filePath != null) {
            File file = new File(filePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        } else {
            body =MultipartBody.Part.createFormData("","");
        }

        // The other fields travel as a string map beside the multipart body; feedType carries the
        // code from the start extras.
        params.put("appID", CommonParams.appPackageName);//我们的身份ID
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("feedType", typeValue);//反馈类型
        params.put("remark", content);//备注
        params.put("contact", email);//联系之间
        ApiClient2.api().submitFeedback(body,params)
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        // On success the user sees a thanks toast and the screen closes.
                        ToastUtil.showShort(R.string.thanks_feedback);
                        finish();
                    }
                });
    }
}
