/*
 * Lets the user pick one element video from a two-tab pager and hands its extracted files back to
 * the calling screen. A selection arrives as an InfoEvent with id 5, whose JSON fills mvb and
 * zipName. The next-step button then posts the video id to newVideoView and keeps the reply in
 * vvb. The user's own videos and already bought videos reuse or download the folder
 * pendingPath/videoId, while unbought videos first go through a balance check, a price
 * confirmation and newMaterialOrder. Each successful path ends in setResult(200) with
 * addElementUrl and addElementMusicUrl followed by finish, and StorageConfig.isEditing and the
 * static instance stay set only while the screen exists.
 */
package com.gartevan.recommend.changebackground;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil2;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.SelectVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材选择界面
 */

public class addMaterialActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "addMaterialActivity";
    @BindView(R.id.sl_material_stl)
    TabLayout slMaterialStl;
    @BindView(R.id.sl_material_vp)
    ViewPager slMaterialVp;
    private UserPagerAdapter mAdapter;
    /**
     * Fragment for the first tab. It is created only when still null, and initData always gives it
     * the argument type=1.
     */
    private MyMaterialFragment myMaterialFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, in the same order as mFragments, so index i names page i.
     */
    private final String[] mTitlesCard = {"智能抠图", "推荐"};
    /**
     * Gates the next-step button. A selection event sets it to true, and it goes back to false
     * when that video id is already in selected.
     */
    private boolean isChecked = false;
    /**
     * Video ids passed in by the caller under the extra "selected". onMessageEvent rejects any
     * choice whose id matches one of them as text.
     */
    private ArrayList selected=new  ArrayList<>();
    /**
     * Last selected video, written only by onMessageEvent. Every later step reads its id, files
     * URL and price, so it must be set before tv_more is handled, which isChecked ensures.
     */
    private MaterialVideoBean mvb;
    /**
     * zipName is the archive name from the end of the files URL, used to build the returned path.
     * sellerUserId comes from the newVideoView reply and is sent again with an order.
     */
    private String zipName,videoUserId,sellerUserId;
    @BindView(R.id.video_bg_add)
    LinearLayout video_bg_add;
    /**
     * Price text copied from mvb for an unbought video. initDialog and buyOrder both read it, so
     * it must be set before either of them runs.
     */
    public String price;
    private boolean isMyself;
    /**
     * Reply of newVideoView. Its audio URL is put into each result intent.
     */
    private VideoViewBean vvb;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static addMaterialActivity instance;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_select_material, null);
        // Registered before any event can be delivered and unregistered in onDestroy, so selection
        // events arrive only while this activity exists.
        EventBusUtil.register(this);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mTvTitle.setText("添加元素视频");
        mTvMore.setText(getString(R.string.next_step));
        instance = this;
        // Raised for as long as this screen lives and lowered again in onDestroy.
        StorageConfig.isEditing = true;
        // Replaces the empty list the field starts with by the caller's extra.
        selected = getIntent().getCharSequenceArrayListExtra("selected");
        return view;
    }

    @Override
    protected void initData() {
        if (myMaterialFragment == null) {
            myMaterialFragment = new MyMaterialFragment();
        }
        // The same type=1 argument is set every time initData runs, even when the fragment already
        // existed.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        myMaterialFragment.setArguments(bundle);
        mFragments.add(myMaterialFragment);
        mFragments.add(new TuiJianMaterialFragment());
        mAdapter = new UserPagerAdapter(getSupportFragmentManager(), mFragments, mTitlesCard);
        slMaterialVp.setAdapter(mAdapter);
        slMaterialStl.setupWithViewPager(slMaterialVp);
        // Each tab gets a custom view. The listener below only reacts to changes, so tab 0 is
        // styled as selected here with the large x54 size and the first colour. Every tab's image
        // is made INVISIBLE, which still keeps its space in the layout.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = slMaterialStl.getTabAt(i);
            tabAt.setCustomView(R.layout.widget_choose_icon_tab_layout);
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView textView = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor1));
            }
            tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setVisibility(View.INVISIBLE);
            TextView tabText = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            tabText.setText(mTitlesCard[i]);
        }
        // A selected tab switches to size x54 and replace_textColor1 and moves the pager to its
        // position. An unselected tab falls back to x46 and replace_textColor2, and reselecting a
        // tab changes nothing.
        slMaterialStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor1));
                slMaterialVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x46));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initEvent() {
        mTvMore.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without a result, while next step needs an accepted selection
        // first.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                if (isChecked) {
                    // mvb is non-null here because isChecked is only set after mvb has been
                    // parsed.
                    initInformation(mvb.getVideoId());
                } else {
                    Toast.makeText(this, "请选择视频!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the toasts and field writes here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        switch (event.id) {
            case 5:
                mvb = GsonUtil.fromJson2(event.obj.toString(), MaterialVideoBean.class);
                // Splits the URL on slashes, takes the last part and strips every ".zip" from it.
                // For a URL ending in /x/elem.zip this gives elem.
                zipName = mvb.getFilesUrl().split("/")[mvb.getFilesUrl().split("/").length - 1].replaceAll("\\.zip", "");
                Log.e("zh11", "zipName:" + zipName + "----------" + mvb.getVideoUserId());
                // The video is accepted first and then rejected if its id is found in selected.
                // Each entry is turned into text with + "", so an Integer 12 matches the id "12".
                // The return leaves isChecked false while mvb still holds the rejected video.
                isChecked = true;
                for (int i = 0; i < selected.size(); i++) {
                    Log.e(TAG,"selected:"+selected.get(i)+"/"+mvb.getVideoId());
                    if (mvb.getVideoId().equals(selected.get(i) + "")) {
                        isChecked = false;
                        ToastUtil2.showCenteredToast(this, "此元素已经使用过,请重新选择其他元素！");
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the flag and the EventBus registration from initView, and drops the static
        // handle.
        StorageConfig.isEditing = false;
        EventBusUtil.unregister(this);
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Posts appID, timeStamp, langID, the current user, the video and its owner as one JSON body
     * to newVideoView, composed with RxTransformers.bindActivity. The reply decides which of the
     * paths below runs.
     */
    private void initInformation(String videoId){
        videoUserId=mvb.getVideoUserId();
        Log.e("zh","videoUserId:"+videoUserId);
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId",userId);
        map.put("videoId",videoId);
        map.put("videoUserId",videoUserId);
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoView(requestBody).compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<VideoViewBean>(this) {
                    @Override
                    public void onSuccess(VideoViewBean videoViewBean) {
                        vvb=videoViewBean;
                        try {
                            // A null reply ends the flow without a result or a message.
                            if (vvb == null) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String ifBuy = vvb.getIfBuy();
                        sellerUserId =vvb.getSellerUserId();
                        Log.e("zh", "isBuy:" + ifBuy);
                        // The video counts as the user's own when the seller id equals the current
                        // user id. The own branch and the bought branch then run the same
                        // cache-or-download steps.
                        if (sellerUserId.equals(userId)) {
                            isMyself = true;
                        } else {
                            isMyself = false;
                        }
                        if (isMyself) {// 自己的视频
                            // Cache check: if pendingPath holds an entry named after the video id
                            // and that folder is not empty, the stored zipName.zip is unzipped
                            // there again. Code 0 returns the result. Any other code still returns
                            // from the callback, so the screen stays open and no download is
                            // tried.
                            List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(mvb.getVideoId())) {
                                    if (FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                        String addElementUrl = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                        int zip = ZipUtils.unzip(new File(addElementUrl + ".zip"), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                        Log.e(TAG, addElementUrl);
                                        if (zip == 0) {
                                            Intent intent = new Intent();
                                            intent.putExtra("addElementUrl", addElementUrl);
                                            intent.putExtra("addElementMusicUrl", "" + vvb.getAudioUrl());
                                            setResult(200, intent);
                                            finish();
                                        }
                                        Log.e("zh", strings.get(i) + "-----" + mvb.getVideoId());
                                        return;
                                    }
                                }
                            }
                            Log.e("zh", "跳转");
                            // With no usable cache, the folder is created and the download starts
                            // only when makeDirectory reports true. When it reports false, nothing
                            // further happens.
                            boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                            if (isCreate){
                                DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                            }
                        } else {// 他人的视频
                            // ifBuy is compared with the text "false", so any other value,
                            // including "true", is treated as bought.
                            if (ifBuy.equals("false")) { //未购买
                                price = mvb.getPrice();
                                int userBeans = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                                // The price text is parsed as a whole number and compared with the
                                // bean balance. For example, price 30 with balance 20 opens the
                                // shortfall dialog, while price 20 with balance 20 goes on to
                                // initDialog.
                                if (Integer.parseInt(mvb.getPrice()) > userBeans) {
                                    DeficiencyDialog();
                                } else {
                                    initDialog(16);
                                }
                            }else {//已购买
                                List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).equals(mvb.getVideoId())) {
                                        if (FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                            String addElementUrl = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                            int zip = ZipUtils.unzip(new File(addElementUrl + ".zip"), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                            Log.e(TAG, addElementUrl);
                                            if (zip == 0) {
                                                Intent intent = new Intent();
                                                intent.putExtra("addElementUrl", addElementUrl);
                                                intent.putExtra("addElementMusicUrl", "" + vvb.getAudioUrl());
                                                setResult(200, intent);
                                                finish();
                                            }
                                            Log.e("zh", strings.get(i) + "-----" + mvb.getVideoId());
                                            return;
                                        }
                                    }
                                }
                                Log.e("zh", "跳转");
                                boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                if (isCreate) {
                                    DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Shortfall dialog. Its action button opens VipActivity and finishes this screen without
     * setting a result, while cancel only closes the dialog.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog selectVideoDialog = new SelectVideoDialog(this);
        selectVideoDialog.setDownloadText("去查看");
        selectVideoDialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
            @Override
            public void onDownloadClick() {
                startActivity(new Intent(addMaterialActivity.this,VipActivity.class));
                finish();
                selectVideoDialog.dismiss();
            }

            @Override
            public void cancelBnClick() {
                selectVideoDialog.dismiss();
            }
        }).show();
    }

    /**
     * A price of exactly "0" skips both the confirmation and the order and goes straight to
     * disposeDown. Any other price shows the cost and, on confirm, places the order through
     * buyOrder.
     */
    private void initDialog(int want) {
        if(price.equals("0")){
            disposeDown();
        }else {
            SelectVideoDialog selectVideoDialog = new SelectVideoDialog(this);
            selectVideoDialog.setDownloadText("下载");
            selectVideoDialog.setMessage("下载该视频这将消耗您" + price + "来豆~").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                @Override
                public void onDownloadClick() {
                    buyOrder();
                    selectVideoDialog.dismiss();
                }

                @Override
                public void cancelBnClick() {
                    selectVideoDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Creates pendingPath/videoId. If that succeeds, the files are downloaded and unzipped. If it
     * does not, the existing folder is taken to already hold zipName, and its path is returned
     * without unzipping.
     */
    private void disposeDown(){
        boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        Log.e("zh","isCreate:"+isCreate);
        if (isCreate){
            DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        }else {
            String addElementUrl = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
            Log.e(TAG, addElementUrl);
            Intent intent = new Intent();
            intent.putExtra("addElementUrl", addElementUrl);
            intent.putExtra("addElementMusicUrl", "" + vvb.getAudioUrl());
            setResult(200, intent);
            finish();
        }
    }

    /**
     * Sends the buyer, the video id, the seller id from the newVideoView reply and the price to
     * newMaterialOrder. Only its onSuccess continues to disposeDown, so the download starts after
     * the order is accepted.
     */
    private void buyOrder(){
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", mvb.getVideoId());
        map.put("sellerUserId", sellerUserId);
        map.put("price", price);
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newMaterialOrder(requestBody).compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object o, String message) {
                        disposeDown();
                    }
                });
    }

    /**
     * Shows a progress dialog, downloads filesUrl into the given folder and feeds progress values
     * into a bar whose maximum is 100. On success it unzips into that same folder before returning
     * the result.
     */
    private void DownLoadFilesUrl(String filesUrl, String mAnimatedPasterSDcardFolder) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("元素下载中,请稍等...");
        // Taps outside the dialog cannot close it. It is dismissed once the download has failed
        // or the unzip has finished.
        mBuilder.setCancelable(false);//点击空白处不消失
        View view = View.inflate(this, R.layout.dialog_upload, null);
        mBuilder.setView(view);
        final ProgressBar progress_percent = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npb_upload_video_dialog = view.findViewById(R.id.npb_upload_video_dialog);
        progress_percent.setMax(100);
        AlertDialog progressDialog = mBuilder.show();
        FileDownloader.getInstance().download(filesUrl, mAnimatedPasterSDcardFolder, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String zipPath) {
                Log.e("zh", zipPath);
                try {
                    Log.e("zh","mAnimatedPasterSDcardFolder:"+mAnimatedPasterSDcardFolder);
                    int unzipResult = ZipUtils.unzip(new File(zipPath), mAnimatedPasterSDcardFolder);
                    // The dialog closes whatever the unzip code is. A thrown exception also closes
                    // it and leaves the screen open with no result.
                    progressDialog.dismiss();
                    // Only an unzip code of 0 returns a result.
                    if (unzipResult == 0) {
                        // Built from pendingPath, the video id and zipName rather than from
                        // zipPath, so it points at where the archive is expected to unpack. For
                        // video 123 with elem.zip this is pendingPath/123/elem.
                        String addElementUrl=StorageConfig.pendingPath+File.separator+mvb.getVideoId()+File.separator+zipName;
                        Log.e(TAG, addElementUrl);
                        Intent intent = new Intent();
                        intent.putExtra("addElementUrl", addElementUrl);
                        // Concatenating with an empty string turns a null audio URL into the text
                        // "null". Result code 200 is what the caller receives.
                        intent.putExtra("addElementMusicUrl", ""+vvb.getAudioUrl());
                        setResult(200, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Called with the download percentage, which fits the 0 to 100 range set on the
                // bar.
                progress_percent.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                // A failed download only closes the dialog, so the screen stays open and next step
                // can be pressed again.
                progressDialog.dismiss();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
