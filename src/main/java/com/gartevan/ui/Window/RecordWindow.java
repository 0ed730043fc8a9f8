/*
 * A popup pinned to the bottom of the screen for hold-to-record audio. Pressing the record area
 * starts RecordingService and the arc progress view, and releasing stops both and shows the
 * confirm button. Confirming reads the static RecordingService.filePath and loads that file's
 * metadata into a TCBGMInfo. It then posts that object as JSON over the event bus with code 3 and
 * closes the popup. The constructor binds the views before it sets the touch listener, because the
 * listener uses the bound fields.
 */
package com.gartevan.ui.Window;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.ugccommon.TCBGMInfo;
import com.gartevan.R;
import com.gartevan.service.RecordingService;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.ToastUtil2;
import com.gartevan.view.ArcProgressView;

import java.io.File;

public class RecordWindow extends PopupWindow {

    private View contentView;
    private Activity activity;
    @BindView(R.id.progressBar)
    ArcProgressView progressBar;
    private Unbinder unbinder;
    @BindView(R.id.re_record)
    RelativeLayout reRecord;
    /**
     * This field is replaced on every toggle. Stopping still works with a fresh Intent because the
     * service is matched by its component class, not by the Intent instance.
     */
    private Intent serviceIntent;
    private String tag = "RecordWindow";
    @BindView(R.id.tvRecord_state)
    TextView tvRecordState;
    @BindView(R.id.img_confirm)
    ImageView img_confirm;


    public RecordWindow(final Activity activity) {
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.window_record, null);
        // Fills the @BindView fields from the inflated layout. reRecord and the other fields stay
        // null until this runs, so it must come before the touch listener is attached.
        unbinder = ButterKnife.bind(RecordWindow.this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Returning true consumes the whole gesture, so the later ACTION_UP or ACTION_CANCEL reach
        // this listener. A cancel, such as the system taking the touch away, stops recording just
        // as a release does.
        reRecord.setOnTouchListener(new View.OnTouchListener() {
            // setBackground with Activity.getDrawable(int) needs API 21, which is why the listener
            // carries this annotation.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按住

                    progressBar.start();
                    tvRecordState.setText(activity.getString(R.string.record_ing));
                    reRecord.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    RecordWindow.this.toggleRecording(true);
                    // On press this posts event 14 with "1". It is paired with event 15 with "2",
                    // which is posted on release.
                    EventBusUtil.postInfoEvent(14, "1");
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//松开

                    tvRecordState.setText(activity.getString(R.string.hold_the_record));
                    reRecord.setBackground(activity.getDrawable(R.drawable.shape_color_red_solid));
                    // The confirm button is shown after each release, and this class never hides
                    // it again.
                    img_confirm.setVisibility(View.VISIBLE);
                    progressBar.stop();
                    RecordWindow.this.toggleRecording(false);
                    EventBusUtil.postInfoEvent(15, "2");

                }
                return true;
            }
        });

        // Focusable together with outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        // A 0 spec means UNSPECIFIED, so the content reports its natural size before the popup is
        // first shown.
        contentView.measure(0, 0);
    }

    /**
     * This works as a toggle. A call while the popup is showing dismisses it; otherwise the popup
     * opens at the bottom of parent's window. A null parent does nothing, and the method returns
     * this for chaining.
     */
    public RecordWindow show(View parent) {
        if (parent != null) {
            if (isShowing()) {
                dismiss();
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge, wherever
                // parent sits.
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;

    }

    @OnClick(R.id.img_confirm)
    public void onViewClicked() {
        // filePath is static on the service, so it holds whatever path was last stored there. Null
        // means there is nothing to load, and a toast is shown instead.
        if(RecordingService.filePath == null){
            ToastUtil2.showCenteredToast(activity, "未发现录音文件");
            return;
        }
        // Null here means the retriever could not open the path. A partly filled object is still
        // posted.
        TCBGMInfo bgmInfo = loadBgmInfo(RecordingService.filePath);
        if (bgmInfo == null) {
            ToastUtil2.showCenteredToast(activity, "未发现录音文件");
            return;
        }
        EventBusUtil.postInfoEvent(3, GsonUtil.toJson2(bgmInfo));
        dismiss();
    }

    /**
     * Starting makes sure the SoundRecorder directory exists under external storage before the
     * service starts. Stopping only stops the service.
     */
    private void toggleRecording(boolean recording) {
        serviceIntent = new Intent(activity, RecordingService.class);
        if (recording) {
            File sampleDir = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!sampleDir.exists()) {
                sampleDir.mkdir();
            }

            activity.startService(serviceIntent);
        } else {
            activity.stopService(serviceIntent);

        }
    }
    /**
     * Fields are filled in order. If setDataSource throws, the trace is printed and null is
     * returned. If a later step throws, a partly filled object is returned, e.g. with the path set
     * but no duration.
     */
    private TCBGMInfo loadBgmInfo(String path) {
        TCBGMInfo bgmInfo = new TCBGMInfo();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            bgmInfo.setPath(path);
            bgmInfo.setSongName(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            // A missing duration makes Long.valueOf throw NumberFormatException. The catch then
            // returns a partly filled object, because the path is already set.
            bgmInfo.setDuration(Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            bgmInfo.setFormatDuration(TCUtils.duration(bgmInfo.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
            // The path is set right after setDataSource, so a null path here means setDataSource
            // itself failed.
            if (bgmInfo.getPath() == null) {
                return null;
            }
        } finally {
            // release runs on every path, including the early null return from the catch block.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bgmInfo;
    }
}
