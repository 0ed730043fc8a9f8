/*
 * Shows and edits the signed-in user's profile. loadUserInfo copies the cached detail bean into
 * string fields and views. Each row either opens a picker dialog or starts a child activity, and
 * onActivityResult writes the returned values back into the same fields. On save, the toolbar
 * sends those fields through submitUserInfo, except birthday and sex, which are read from their
 * text views. A photo pick goes through a Handler message that turns the chosen path into a media
 * URI and passes it to the avatar presenter for cropping; photoTarget tells the avatar from the
 * background.
 */
package com.gartevan.user.edit;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.AvatarPresenter;
import com.gartevan.presenter.EditDataPresenter;
import com.gartevan.user.CityActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import fule.com.mydatapicker.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There are two click paths: the toolbar back and save buttons go through onClick, registered in
 * initEvent, and the profile rows go through click, bound by the annotation.
 */
public class EditDataActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_edit_data)
    TextView tvEditData;
    @BindView(R.id.tv_temp_gender)
    TextView tvTempGender;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;


    /**
     * Kept as fields so the picker callbacks can reach the dialog; genderDialog is dismissed from
     * inside its own callback.
     */
    Dialog genderDialog;
    Dialog birthdayDialog;

    String pendingAvatarPath;

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the city
     * picker uses the literal 9 instead of a constant.
     */
    private static final int REQUEST_NICKNAME = 0;
    private static final int REQUEST_SIGN = 1;
    private static final int REQUEST_SKILL = 4;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_PHOTO = 3;
    /**
     * Set to 0 when the photo flow starts from the avatar and 1 when it starts from the background
     * dialog; it must keep that value until both the handler and the crop result have read it.
     */
    private int photoTarget;

    //presenters
    private EditDataPresenter profilePresenter = new EditDataPresenter(this);
    private AvatarPresenter avatarHelper = new AvatarPresenter(this, this);

    private String logTag = EditDataActivity.class.getSimpleName();

    /**
     * Draft values sent on save. They start as defaults (male, empty strings) and are replaced
     * only by non-empty cached values or by child results.
     */
    private String gender="男";
    private String nickname="";
    private String userPhone="";
    private String birthday="";
    private String sign="";
    private String advantage="";
    private String province = "";
    private String city = "";
    /**
     * Filled in initView in the order label1, label2, label3, so index i shows the i-th
     * space-separated label.
     */
    private List<TextView> labelViews = new ArrayList<>();
    /**
     * Starts this screen with no extras; everything it shows comes from the cached user detail.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, EditDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_edit_datas, null);
        setToolbarText(getString(R.string.edit_data), getString(R.string.save));
        setToolbarColor("#FAFAFA");
        setTextColor("#222222",
                "#364EFF");
        frameLayout.addView(view);
        // Binding must come before the labelViews adds below, which would otherwise store null
        // views.
        ButterKnife.bind(this, view);
        labelViews.add(tvLabel1);
        labelViews.add(tvLabel2);
        labelViews.add(tvLabel3);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);

        return view;
    }

    @Override
    protected void initData() {
        profilePresenter.loadProvinceData();
        SharedPrefsUtil.getString2(this, "successAvatar");
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Reads the cached detail from the singleton manager; nothing is fetched here, so the
        // screen shows whatever was cached last.
        UserDetailInfoBean bean = UserDetailManager.getInstance().getUserDetailInfo();
        nickname = bean.getUserName();
        tvNickname.setText(bean.getUserName());
        // Each optional field overwrites its default only when it is non-null and non-empty;
        // otherwise the default value and the layout's own text stay.
        if(bean.getAvatarUrl()!=null&&!TextUtils.isEmpty(bean.getAvatarUrl())){
            Glide.with(this)
                    .load(bean.getAvatarUrl())
                    .error(R.mipmap.my_head)
                    .into(ivAvatar);
        }
        if(bean.getSign()!=null&&!TextUtils.isEmpty(bean.getSign())){
            sign = bean.getSign();
            tvEditData.setText(bean.getSign());
        }
        if(bean.getSex()!=null&&!TextUtils.isEmpty(bean.getSex())){
            gender = bean.getSex();
            tvTempGender.setText(bean.getSex());
        }
        if(bean.getCity()!=null&&!TextUtils.isEmpty(bean.getCity())){
            city=bean.getCity();
            // Province is taken only when city is present and is not checked itself; the row shows
            // both joined by one space.
            province = bean.getProvince();
            tvCity.setText(bean.getProvince()+" "+bean.getCity());
        }
        if(bean.getBirthday()!=null&&!TextUtils.isEmpty(bean.getBirthday())){
            birthday=bean.getBirthday();
            tvBirthday.setText(bean.getBirthday());
        }
        if(bean.getAdvantage()!=null&&!TextUtils.isEmpty(bean.getAdvantage())){
            advantage = bean.getAdvantage();
            llLabel.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
            List<TextView> labelViewList = new ArrayList<>();
            // Labels are stored as one space-separated string: "x y" fills label1 and label2 and
            // leaves label3 in its layout state. Only three label views exist, so a fourth word
            // would index past the list.
            String[] advantageArray = bean.getAdvantage().split(" ");
            labelViewList.add(tvLabel1);
            labelViewList.add(tvLabel2);
            labelViewList.add(tvLabel3);
            for(int i = 0;i < advantageArray.length;i++){
                labelViewList.get(i).setText(advantageArray[i]);
                labelViewList.get(i).setVisibility(View.VISIBLE);
            }
        }else{
            llLabel.setVisibility(View.VISIBLE);
            tvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Every argument is sent as is, including nulls and empty strings, together with the app
     * constants and the current user id, as one JSON body.
     */
    private void submitUserInfo(String nickName, String sex, String birthday, String province, String city, String label, String signature){
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("appID", CommonParams.APP_ID);
        map.put("timeStamp", CommonParams.TIME_STAMP);
        map.put("langID", CommonParams.LANG_ID);
        map.put("userId", userId);
        map.put("userName", nickName);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("province", province);
        map.put("city",city);
        map.put("advantage", label);
        map.put("sign", signature);
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api()
                .putUserDetailInfo(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object object, String message) {
                        Log.e("object",""+message);
                        // The screen closes only when the success message equals this exact text;
                        // any other message leaves the user on the page with the draft intact.
                        if(message!=null && message.equals("服务处理成功")){
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @OnClick({R.id.iv_head, R.id.rl_bg,
            R.id.rl_birthday, R.id.rl_citys, R.id.rl_gender,
            R.id.rl_label, R.id.rl_nickname, R.id.rl_sign})
    public void click(View v){
        switch(v.getId()){
            case R.id.iv_head:
                // Marks the later crop as the avatar; the background path sets 1 in
                // showBackgroundDialog.
                photoTarget = 0;
                startActivityForResult(new Intent(this, SelectPhotoActivity.class), REQUEST_PHOTO);
                break;
            case R.id.rl_nickname:
               Intent intent = new Intent(this, NicknameActivity.class);
               // Passes the current draft so the nickname screen can prefill it; the result comes
               // back under the back_nickname key.
               intent.putExtra("name",nickname);
               startActivityForResult(intent,REQUEST_NICKNAME);
                break;
            case R.id.rl_birthday:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date showDate;
                    // An empty birthday or the placeholder text opens the picker on today;
                    // otherwise the stored text must match yyyy-MM-dd.
                    if (TextUtils.isEmpty(birthday)||birthday.equals("待完善")) {
                        showDate=new Date();
                    }else{
                        showDate = sdf.parse(birthday);
                    }
                    // The date is formatted back to yyyy-MM-dd before the conversion, so both
                    // branches reach it in the same form.
                    List<Integer> birthdayInts = fule.com.mydatapicker.d.b(new SimpleDateFormat("yyyy-MM-dd").format(showDate));
                    showBirthdayPicker(birthdayInts);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_citys:
                Intent gotoCityIntent = new Intent(this, CityActivity.class);
                // Literal request code 9 is the one onActivityResult matches for province and
                // city.
                startActivityForResult(gotoCityIntent, 9);
                break;
            case R.id.rl_gender:
                // Two fixed options; the chosen string itself becomes the gender value sent on
                // save.
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                showGenderPicker(genderList);
                break;
            case R.id.rl_label:
                Intent skillIntent = new Intent(this, SkillActivity.class);
                // Passes the current space-separated labels so the skill screen can start from
                // them.
                skillIntent.putExtra("advantage",advantage);
                startActivityForResult(skillIntent, REQUEST_SKILL);
                break;
            case R.id.rl_sign:
                Intent signIntent = new Intent(this, SignActivity.class);
                signIntent.putExtra("sign", sign);
                startActivityForResult(signIntent,REQUEST_SIGN);
                break;
            case R.id.rl_bg:
                showBackgroundDialog();
                break;
        }
    }

    private void showBackgroundDialog() {
        // Builds a bottom-anchored, full-width dialog. In it, ll_bg starts a background photo pick
        // and rl_bg only closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        View contentView = View.inflate(this, R.layout.dialog_bg, null);
        dialog.setContentView(contentView);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();// 让DIalog显示

        dialog.findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before starting the pick so the handler and the crop branch treat the image
                // as the background.
                photoTarget = 1;
                startActivityForResult(new Intent(EditDataActivity.this,SelectPhotoActivity.class),REQUEST_PHOTO);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Birthday is re-read from the view, which the date picker also writes. Sex is
                // likewise taken from the displayed text.
                birthday = tvBirthday.getText().toString();
                Log.e("advantage",advantage);
                // Nickname, province, city, labels and sign come from the draft fields, so only
                // values from the cache or a child screen are sent.
                submitUserInfo(nickname,tvTempGender.getText().toString(),birthday,province,city,advantage,sign);
                break;
        }
    }


    private void showGenderPicker(List<String> list){
        // The item callback writes both the gender field and its text view. The second callback
        // dismisses through genderDialog, which the final call of this chain assigns before show
        // runs.
        genderDialog = new fule.com.mydatapicker.b_2.a_2(this)
                .a(list)
                .a(1)
                .a("取消")
                .a(new fule.com.mydatapicker.b_2.b_3() {
                    @Override
                    public void a(String item, int position) {
                        gender = item;
                        tvTempGender.setText(gender);
                    }

                    @Override
                    public void a() {
                        genderDialog.dismiss();
                    }
                })
                .a();
        genderDialog.show();
    }

    private void showBirthdayPicker(List<Integer> list){
        c_2.a_2 builder = new c_2.a_2(this);
		// The result callback stores the formatted date in both the field and the view, and the
		// cancel callback does nothing; each of the three starting values from list is passed
		// reduced by one.
		builder.a(new c_2.b_2() {
			@Override
			public void a(int[] result) {
				// Pads month and day to two digits: a result of 1990, 3, 12 gives 1990-03-12,
				// while values above 9 are used unpadded.
				birthday = String.format("%d-%s-%s", result[0], result[1] > 9 ? result[1] : "0" + result[1], result[2] > 9 ? result[2] : "0" + result[2]);
				tvBirthday.setText(birthday);
			}

			@Override
			public void a() {

			}
		}).g(list.get(0) - 1).h(list.get(1) - 1).i(list.get(2) - 1);
		builder.b(fule.com.mydatapicker.d.b());
		builder.d(fule.com.mydatapicker.d.b(fule.com.mydatapicker.d.c()).get(1));
		builder.f(fule.com.mydatapicker.d.b(fule.com.mydatapicker.d.c()).get(2));
		birthdayDialog = builder.a();
		birthdayDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than rb_male counts as female.
        if(checkedId==R.id.rb_male){
            gender="男";
        }else{
            gender="女";
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips every branch, including photo and crop.
        if(data!=null){
            // Result code 0 is read as a nickname return whatever the request code; the sign, city
            // and skill branches run only for other result codes.
            if(resultCode==0){

                String name = data.getStringExtra("back_nickname");
                tvNickname.setText(name);
                nickname = name;
             }else if(requestCode==REQUEST_SIGN){
                sign = data.getStringExtra("back_sign");
                tvEditData.setText(sign);
            }else if(requestCode==9) {
                String tempProvince = data.getStringExtra("province");
                String tempCity = data.getStringExtra("city");
                city = tempCity;
                province = tempProvince;
                tvCity.setText(tempProvince+" "+tempCity);
            }else if(requestCode==REQUEST_SKILL){
                // Empty labels hide all three views. A non-empty string shows one view per word,
                // so "a b" shows label1 and label2.
                advantage=data.getStringExtra("back_skill");
                if(!TextUtils.isEmpty(advantage)){
                    String[] array = advantage.split(" ");
                    tvLabel.setVisibility(View.GONE);
                    llLabel.setVisibility(View.VISIBLE);
                    for(int i = 0;i < array.length;i++){
                        labelViews.get(i).setText(array[i]);
                        labelViews.get(i).setVisibility(View.VISIBLE);
                    }
                    // Needed because views shown by an earlier, longer selection would otherwise
                    // stay visible.
                    if(array.length==1){
                        tvLabel3.setVisibility(View.GONE);
                        tvLabel2.setVisibility(View.GONE);
                    }else if(array.length==2){
                        tvLabel3.setVisibility(View.GONE);
                    }
                }else{
                    for(int i = 0;i < labelViews.size();i++){
                        labelViews.get(i).setVisibility(View.GONE);
                    }
                }
            }
            // Checked separately from the chain above, so photo and crop results are handled
            // whatever the result code.
            if(requestCode==REQUEST_PHOTO){
                try {
                    String selectFile = data.getStringExtra("photoUrl");
                    // The path goes to the handler with what 0, so the URI lookup and cropping run
                    // in handleMessage rather than here.
                    Message message = handler.obtainMessage(0);
                    message.obj = selectFile;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    Log.d(logTag, "editAvatar:获取图片失败  13288888888888888888");
                    e.printStackTrace();
                }
            }else if(requestCode==REQUEST_CROP){
                // Target 0 passes 0 and avatar, any other target passes 1 and background; both
                // calls use ivAvatar as the view.
                if(photoTarget==0){
                    avatarHelper.showImageResult(data, ivAvatar, 0, "avatar");
                }else{
                    avatarHelper.showImageResult(data, ivAvatar, 1, "background");
                }
            }
        }
    }

    /**
     * Created as a field with the no-arg constructor, so it uses the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    Uri photoUri = getMediaUriFromPath(EditDataActivity.this,
                            (String) msg.obj);
                    // Asks the presenter to crop at 160 for the current photoTarget; a null URI
                    // from a failed lookup is passed on as is.
                    avatarHelper.cropImage(photoUri, 160, photoTarget);
                } catch (Exception e) {
                    Log.d(logTag, "editAvatar:获取图片失败  13288888888888888888");
                    e.printStackTrace();
                }

                // Logged after the try, so it runs whether or not the lookup succeeded.
                Log.d(logTag, "main thread receiver message: "
                        + msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the window's decor view, as the single-argument binding constructor does,
        // while initView binds against the inflated content view.
        ButterKnife.bind(this);
    }

    /**
     * Finds the image by file name only: for /a/b/c.jpg it matches DISPLAY_NAME c.jpg, and a path
     * with no slash is used whole because lastIndexOf gives -1. Returns the content URI of the
     * first match, or null when nothing matches.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] { path.substring(path.lastIndexOf("/") + 1) },
                null);

        Uri uri = null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID)));
        }
        cursor.close();
        return uri;
    }

    /**
     * Writes the bitmap as PNG bytes to a cache file named with the current time; PNG ignores the
     * quality value 0. The File is returned even if writing threw, so a non-null result does not
     * prove the bytes were written.
     */
    private File saveBitmapToCache(Bitmap bitmap) {
        File file = null;
        try {
            String fileName = System.currentTimeMillis()+"_avatar.jpg";
            file = new File(getCacheDir(), fileName);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,0,stream);
            byte[] bytes = stream.toByteArray();
            // 将字节数组输出流的数据写入文件
            FileOutputStream fileOutStr = new FileOutputStream(file);
            fileOutStr.write(bytes);
            fileOutStr.flush();
            fileOutStr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
