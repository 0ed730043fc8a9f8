package com.gartevan.tool.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCBGMInfo;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.ugc.TXVideoEditer;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Music track of MusicActivity. A song picked in AddMusicActivity or a recording made in
 * RecordWindow (event 3, a TCBGMInfo as JSON) becomes the editor's background music from the
 * start of the video, looping as the screen's loop box says, and playback restarts with it. The
 * track row scrolls along with the timeline.
 */
public class MusicSettingFragment extends Fragment {

    private static boolean musicSelected;
    private static View track;
    private TextView trackName;

    /** Whether a music or recording has been set on the current edit. */
    public static boolean isMusicSelected() {
        return musicSelected;
    }

    public static void onTimelineScroll(int dx, int dy) {
        if (track != null) {
            track.scrollBy(dx, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_setting, container, false);
        track = view.findViewById(R.id.ll_music_track);
        trackName = view.findViewById(R.id.tv_music_track_name);
        musicSelected = false;
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
        track = null;
        musicSelected = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        if (event.id != 3) {
            return;
        }
        TCBGMInfo bgm = GsonUtil.fromJson2(event.obj.toString(), TCBGMInfo.class);
        TXVideoEditer editer = TCVideoEditerWrapper.getInstance().getEditer();
        int ret = editer.setBGM(bgm.getPath());
        if (ret != 0) {
            DialogUtil.showDialog(getContext(), "添加背景音乐失败",
                    ret == -1001 ? "视频本身无声音目前不支持添加背景音乐" : "背景音仅支持MP3格式或M4A音频", null);
            return;
        }
        long end = bgm.getDuration() > 0 ? bgm.getDuration() : TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration;
        MusicActivity activity = (MusicActivity) getActivity();
        editer.setBGMStartTime(0, end);
        editer.setBGMAtVideoTime(0);
        editer.setBGMLoop(activity.loopCheckBox.isChecked());
        editer.setBGMVolume(1.0f);
        musicSelected = true;
        trackName.setText(bgm.getSongName() != null ? bgm.getSongName() : getString(R.string.voice));
        activity.restartPlay();
    }
}
