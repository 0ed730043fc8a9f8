/*
 * Lets the user describe a picked image or video file and submit it to the media library. init
 * reads the SUBMIT_TYPE and FILE_PATH intent extras, previews the file, decides whether it is an
 * image or a video, and fills the tag list for the chosen type. Pressing submit validates the form
 * and asks UploadFilePresenter to upload the file. The presenter then calls back with the new
 * file's id, which is combined with the form fields into a SubmitMediaLibFileBean and submitted.
 * The success callback posts an event and closes the screen; submitType, filePath, fileType, tabs
 * and selectedTab carry state across these steps.
 */
package com.gartevan.ui.Activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpActivity;
import com.gartevan.bean.SubmitMediaLibFileBean;
import com.gartevan.bean.TabBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.contract.UploadMediaContract;
import com.gartevan.dialog.ExplainPopupWindow;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.UploadFilePresenter;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileUtils3;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil2;
import com.gartevan.view.CircularShadeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadingFileActivity extends MvpActivity implements UploadMediaContract.View2 {

    @BindView(R.id.butSubmit)
    Button butSubmit;
    @BindView(R.id.imgShow)
    ImageView imgShow;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.flowLayout2)
    LinearLayout flowLayout2;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edDescribe)
    EditText edDescribe;
    @BindView(R.id.switchRecommend)
    Switch switchRecommend;
    @BindView(R.id.tvExplain)
    TextView tvExplain;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.edNumber)
    EditText edNumber;
    @BindView(R.id.circularShadeLayout)
    CircularShadeLayout circularShadeLayout;
    /**
     * Intent value that selects the layout: "sticker" hides the tags, "background" gets one tag
     * set, and anything else gets another; it is also sent as the class id.
     */
    private String submitType;
    private String filePath;


    /**
     * Tag choices shown in flowLayout, filled once in init and read back by index when the library
     * entry is submitted.
     */
    private List<TabBean> tabs = new ArrayList<>();

    /**
     * Index into tabs of the chosen tag; it starts at 0, so the first tag is preselected.
     */
    private int selectedTab = 0;
    private ExplainPopupWindow tipPopup;

    private static final String VIDEO_TYPE = "FILE_VIDEO";
    private static final String IMG_TYPE = "FILE_IMG";
    /**
     * Either VIDEO_TYPE or IMG_TYPE, set in init; the submit button uses it to pick the upload
     * call.
     */
    private String fileType;


    @Override
    public IBase.IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_uploading_file;
    }


    @Override
    protected void init() {
        // Both extras are required: if either is absent, the dereferences below throw a
        // NullPointerException.
        submitType = getIntent().getExtras().getString("SUBMIT_TYPE");
        filePath = getIntent().getExtras().getString("FILE_PATH");

        // Any path containing ".gif" anywhere is loaded as an animated GIF with its source data
        // cached on disk; every other path loads as a still image.
        if (filePath.indexOf(".gif") != -1) {
            Glide.with(this).load(filePath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgShow);
        } else {
            Glide.with(this).load(filePath).into(imgShow);
        }

       // FileUtils3 decides the type from the path, and anything it does not report as video is
       // treated as an image.
       if (FileUtils3.isVideo(filePath)) {
           fileType = VIDEO_TYPE;
       } else {
           fileType = IMG_TYPE;
       }

        // Stickers carry no tag, so both tag containers are hidden and tabs stays empty;
        // showUploadingFileMediaLib skips the tag lookup for this type to match.
        if (submitType.equals("sticker")) {
            flowLayout.setVisibility(View.GONE);
            flowLayout2.setVisibility(View.GONE);

        } else
        {
            if (submitType.equals("background")) {
                tabs.add(new TabBean("秀场"));
                tabs.add(new TabBean("T台"));
                tabs.add(new TabBean("广告"));
                tabs.add(new TabBean("影视"));
                tabs.add(new TabBean("风景"));
                tabs.add(new TabBean("自然"));
                tabs.add(new TabBean("古风"));
                tabs.add(new TabBean("卡通"));
                tabs.add(new TabBean("建筑"));
                tabs.add(new TabBean("街道"));
                tabs.add(new TabBean("日常"));
                tabs.add(new TabBean("职场"));
                tabs.add(new TabBean("游戏"));
                tabs.add(new TabBean("军事"));
                tabs.add(new TabBean("科技"));
                tabs.add(new TabBean("节日"));

            } else {
                tabs.add(new TabBean("明星"));
                tabs.add(new TabBean("男神"));
                tabs.add(new TabBean("女神"));
                tabs.add(new TabBean("网红"));
                tabs.add(new TabBean("美妆"));
                tabs.add(new TabBean("古风"));
                tabs.add(new TabBean("现代"));
                tabs.add(new TabBean("卡通"));
                tabs.add(new TabBean("科技"));
                tabs.add(new TabBean("游戏"));
                tabs.add(new TabBean("动物"));
                tabs.add(new TabBean("萌宠"));
                tabs.add(new TabBean("建筑"));
                tabs.add(new TabBean("日常"));
                tabs.add(new TabBean("办公"));
                tabs.add(new TabBean("军事"));
                tabs.add(new TabBean("科技"));
                tabs.add(new TabBean("节日"));
                tabs.add(new TabBean("美食"));
                tabs.add(new TabBean("自然"));
            }
        }

        // Each tag is inflated from item_tab; the one at selectedTab gets white text and the
        // others get black.
        final TagAdapter adapter = new TagAdapter<TabBean>(tabs) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public View getView(FlowLayout parent, int position, TabBean o) {

                TextView tv = (TextView) View.inflate(UploadingFileActivity.this, R.layout.item_tab, null);
                tv.setText(o.getTabName());
                if (selectedTab == position) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else tv.setTextColor(getResources().getColor(R.color.black));
                return tv;
            }
        };

        flowLayout.setAdapter(adapter);
        // Marks the initial tag as selected in the flow layout so that it agrees with selectedTab.
        adapter.setSelectedList(new int[]{selectedTab});

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only one tag is chosen at a time: the tapped index replaces the selection, and
                // returning true consumes the click.
                selectedTab = position;
                if (selectedTab == position) {
                    adapter.setSelectedList(new int[]{selectedTab});
                }
                return true;
            }
        });

        edDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the remaining characters out of 15. For example, a 10-character
                // description gives "5/15", and the counter turns red only at exactly 15
                // characters.
                tvNumber.setText(15 - editable.toString().length() + "/15");
                if (editable.toString().length() == 15) {
                    tvNumber.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvNumber.setTextColor(getResources().getColor(R.color.text_main));
                }
            }
        });


        switchRecommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The price area is visible only while recommend is on; the submit check and the
                // price sent follow the same switch.
                if (isChecked) {
                    circularShadeLayout.setVisibility(View.VISIBLE);

                } else {
                    circularShadeLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean isLoading) {
        setLoading(isLoading);
    }

    @Override
    public void showError(String code, String error) {

    }

    @Override
    public void checkPermissionsSuccessful(String... permission) {

    }

    /**
     * Builds the presenter with an ApiModel tied to this activity; createPresenter delegates here,
     * and the result is cast back to UploadFilePresenter wherever an upload starts.
     */
    public UploadFilePresenter newPresenter() {
        return new UploadFilePresenter(this, new ApiModel(this));
    }

    @Override
    public void release() {

    }

    /**
     * The popup is created on first use and reused afterwards, anchored below tvExplain.
     */
    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new ExplainPopupWindow(this, "");
        }
        tipPopup.showAsDropDown(tvExplain);
    }


    @OnClick({R.id.img_back, R.id.butSubmit,R.id.imgssue,R.id.tvExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.imgssue:
            case R.id.tvExplain:
                showTipPopup();
                break;
            case R.id.butSubmit:
                // The checks run in order: a description is always required, and a price only when
                // recommend is on. The first failing check shows a toast, and nothing is uploaded.
                if (edDescribe.getText().toString().isEmpty()) {
                    ToastUtil2.showCenteredToast(this,"请输入描述内容!");
                } else if (switchRecommend.isChecked() && edNumber.getText().toString().isEmpty()) {
                    ToastUtil2.showCenteredToast(this,"请输入细豆数量");
                } else
                {
                    // The title is also saved to shared preferences under UPLOAD_TITLE before the
                    // upload starts.
                    SharedPrefsUtil.putString(this, "UPLOAD_TITLE", edDescribe.getText().toString());
                    // Images are sent with a fixed "png" format argument; the library entry itself
                    // is submitted later, from the presenter's callback with the new id.
                    if (fileType.equals(IMG_TYPE)) {
                        ((UploadFilePresenter) getPresenter()).uploadImage(filePath, submitType, "png");
                    }

                    if (fileType.equals(VIDEO_TYPE)) {
                        ((UploadFilePresenter) getPresenter()).uploadVideo(filePath, submitType);
                    }
                }
                break;
        }
    }

    /**
     * Image uploads finish the same way as video uploads, so this delegates to the shared handler.
     */
    @Override
    public void showUploadingImgMediaLib(int videoId) {

        showUploadingFileMediaLib(videoId);

    }

    /**
     * Receives the id given to the uploaded file and sends a library entry built from the current
     * form state; it can only run after the upload, since the id exists only then.
     */
    @Override
    public void showUploadingFileMediaLib(int videoId) {
        LogUtils.log("videoIds", "videoId" + videoId);
        SubmitMediaLibFileBean mediaFileBean = new SubmitMediaLibFileBean();
        mediaFileBean.setClassId(submitType);
        mediaFileBean.setUserId(UserManager.getInstance().getUserIdString());
        mediaFileBean.setVideoId(Integer.toString(videoId));

        // For any type other than sticker, tabs is non-empty and selectedTab indexes the chosen
        // tag's name.
        if (!submitType.equals("sticker")) {
            mediaFileBean.setVideoTags(tabs.get(selectedTab).getTabName());

        }
        mediaFileBean.setTitle(edDescribe.getText().toString());
        mediaFileBean.setPushFlag(switchRecommend.isChecked());

        // The typed amount is sent only when recommend is on; otherwise the price is "0", whatever
        // edNumber holds.
        if (switchRecommend.isChecked()) {
            mediaFileBean.setPrice(edNumber.getText().toString());
        } else {
            mediaFileBean.setPrice("0");
        }

        ((UploadFilePresenter) getPresenter()).submitMediaFile(mediaFileBean);
    }

    @Override
    public void showUploadMediaFileInfo() {
        // Posts an info event with code 1 through EventBusUtil, then shows a toast and closes the
        // screen.
        EventBusUtil.postInfoEvent(1, null);
        ToastUtil2.showCenteredToast(this, "提交成功");
        finish();
    }

    // Posts the media file info straight to the API as a JSON body.
    private void uploadMediaFile(String title, String videoId) {

        // Builds the payload by hand rather than through the presenter: tags and pushFlag are
        // empty, price is always "0", and the app id, timestamp and language come from
        // CommonParams.
        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();

        Map<String, Object> map = new HashMap<>();

        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("videoTags", "");
        map.put("userId", userId);
        map.put("videoId", videoId);
        map.put("title", title);
        map.put("classId", submitType);
        map.put("pushFlag", "");
        map.put("price", "0");


        // The map is serialised with Gson and sent as a UTF-8 JSON request body.
        String strEntity = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        // The response is bound to the activity through RxTransformers. Only a delivered item
        // shows a toast and finishes the screen, while onError and onComplete do nothing.
        ApiClient2.api().newUserMaterialVideo(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer<getUserMaterialVideoBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(getUserMaterialVideoBean mediaFileBean) {
                        Toast.makeText(UploadingFileActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
