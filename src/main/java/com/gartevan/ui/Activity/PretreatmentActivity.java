/*
 * Prepares a picked video for editing and then hands off to the chosen editor screen. onCreate
 * checks the path, resets the shared TCVideoEditerWrapper and loads the path into a new
 * TXVideoEditer. It then reads the file's info on a worker thread while a blocking spinner shows.
 * onVideoInfo runs back on the UI thread, stores the info in the same wrapper, picks the target
 * screen, forwards the extras and closes this screen. The editor and its info must both be in the
 * wrapper before the target screen starts.
 */
package com.gartevan.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.tool.music.MusicActivity;
import com.gartevan.tool.voice.VoiceActivity;

/**
 * Loads the video under "key_video_editer_path" into the shared editor (TCVideoEditerWrapper)
 * and opens the editor for its "type", passing the extras on: "5"/"chartlet" stickers,
 * "7"/"dub" recorded voice and "8"/"music" background music (MusicActivity reads the code),
 * "9"/"shifting" speed, "10"/"effects" effects, "voice" the voice tool; any other type (clip,
 * filter, ...) opens the full editor.
 */
public class PretreatmentActivity extends FragmentActivity {

    /**
     * Created only after the editor accepts the path, so it stays null when onCreate leaves early;
     * onDestroy checks for that.
     */
    private KProgressHUD progress;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preprocess);
        // Without a path there is nothing to load, so the screen closes before the shared editor
        // is touched.
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "发生未知错误,路径不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Clears whatever a previous editing session left in the singleton before this video's
        // editor is stored in it.
        TCVideoEditerWrapper.getInstance().clear();
        TXVideoEditer editer = new TXVideoEditer(this);
        int ret = editer.setVideoPath(videoPath);
        if (ret != 0) {
            // Any nonzero return rejects the file; -1004 gets its own message, and other codes get
            // a generic one. Dismissing the dialog closes the screen.
            DialogUtil.showDialog(this, "视频处理失败", ret == -1004 ? "暂不支持非单双声道的视频格式" : "不支持的视频格式", v -> finish());
            return;
        }
        // Stored before the info read starts, so the editor is in place before onVideoInfo adds
        // the info.
        TCVideoEditerWrapper.getInstance().setEditer(editer);
        progress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("视频预处理中,请稍等...").setCancellable(false).show();
        // Reading file info can take time, so it runs on its own thread. Only the result is posted
        // back to the UI thread.
        new Thread(() -> {
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
            runOnUiThread(() -> onVideoInfo(info));
        }).start();
    }

    private void onVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        // The user may have left while the info was being read; routing then would open an editor
        // from a closed screen.
        if (isFinishing()) {
            return;
        }
        // progress is non-null here, because this callback is only scheduled after the spinner was
        // shown.
        progress.dismiss();
        if (info == null) {
            DialogUtil.showDialog(this, "视频处理失败", "读取视频信息失败", v -> finish());
            return;
        }
        TCVideoEditerWrapper.getInstance().setTXVideoInfo(info);
        String type = getIntent().getStringExtra("type");
        Class<?> editor = VideoEditerActivity.class;
        // The forwarded "type" is normalised only for the two MusicActivity routes: "dub" becomes
        // "7" and "music" becomes "8". Every other value, such as "chartlet", is passed on
        // unchanged.
        String code = type;
        if ("5".equals(type) || "chartlet".equals(type)) {
            editor = PreviewChartletActivity.class;
        } else if ("7".equals(type) || "dub".equals(type)) {
            editor = MusicActivity.class;
            code = "7";
        } else if ("8".equals(type) || "music".equals(type)) {
            editor = MusicActivity.class;
            code = "8";
        } else if ("9".equals(type) || "shifting".equals(type)) {
            editor = ShiftingActivity.class;
        } else if ("10".equals(type) || "effects".equals(type)) {
            editor = EffectsActivity.class;
        } else if ("voice".equals(type)) {
            editor = VoiceActivity.class;
        }
        Intent intent = new Intent(this, editor);
        // Copies every incoming extra, including the video path, so the editor gets the same
        // inputs. The next line then replaces "type" with the normalised code.
        intent.putExtras(getIntent());
        intent.putExtra("type", code);
        startActivity(intent);
        // Closing here keeps this step off the back stack, so Back from the editor skips it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving early, for example the path-rejected case, and a spinner still showing at
        // teardown.
        if (progress != null) {
            progress.dismiss();
        }
    }
}
