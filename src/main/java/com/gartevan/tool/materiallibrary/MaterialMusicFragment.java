/*
 * Lists music materials from the server in a three-column grid, page by page, and plays a tapped
 * track with one MediaPlayer. requestData fetches a page and appends it to musicList, which the
 * adapter shows, and a full page registers a load-more listener for the next one. A tap fills the
 * player bar and calls togglePlayback, which prepares and starts the track and starts a single 200
 * ms progress loop that updates the times and seek bar. The seek bar, play button, completion and
 * lifecycle callbacks all act on the same player and the playing flag, and onDestroy releases the
 * player, which ends the loop.
 */
package com.gartevan.tool.materiallibrary;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.MaterialBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as its own listener for track completion, the play button, the seek bar and grid taps, all
 * wired in initView.
 */
public class MaterialMusicFragment extends LazyFragment implements MediaPlayer.OnCompletionListener,View.OnClickListener,SeekBar.OnSeekBarChangeListener,BaseQuickAdapter.OnItemClickListener{
    /**
     * Items asked for per request; a reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 30;
    @BindView(R.id.rv_music_material)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_song_name)
    TextView mSongName;
    @BindView(R.id.iv_song_cover_material)
    ImageView mSongCover;
    @BindView(R.id.iv_play_status_material)
    ImageView mPlayStatus;
    @BindView(R.id.tv_material_current_time)
    TextView mCurrentTime;
    @BindView(R.id.tv_material_total_time)
    TextView mTotalTime;
    @BindView(R.id.sb_music_progress)
    SeekBar seekBar;
    @BindView(R.id.ll_material_music_play)
    LinearLayout mPlayLayout;


    private String tag = "VideoFragment";


    private MaterialMusicAdapter adapter;
    /**
     * URL of the last tapped track; togglePlayback and onStop load it into the player.
     */
    private String playUrl;

    /**
     * Created in initView and released and set to null in onDestroy; the progress loop stops once
     * it is null.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Pages are only appended in order, so a grid position indexes this list directly in
     * onItemClick.
     */
    private List<MaterialBean.VideoListBean> musicList = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1 and raised only after a full page arrives.
     */
    private int page = 1;
    /**
     * Items received so far; zero means no page has brought items yet, which decides whether an
     * empty reply shows the empty view.
     */
    private int loadedCount = 0;


    /**
     * Picks the branch togglePlayback takes and so the icon shown; it is cleared by a tap,
     * completion or onPause.
     */
    public boolean playing = false;
    /**
     * Makes sure the progress loop is posted only once; later toggles leave the running loop
     * alone.
     */
    private boolean timerStarted = false;

    /**
     * A millisecond position passed to format is treated as a date, so only minutes and seconds
     * show. It is formatted in UTC, so 125000 ms shows as 02:05, and anything past an hour wraps.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private Handler progressHandler = new Handler();
    /**
     * The bar's max is set to the duration, so progress values and seekTo both work in
     * milliseconds.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            mCurrentTime.setText(timeFormat.format(mediaPlayer.getCurrentPosition()));//获取当前时间
            seekBar.setProgress (mediaPlayer.getCurrentPosition());//进度条跟着走
            seekBar.setMax(mediaPlayer.getDuration());//设置进度条长度
            mTotalTime.setText(timeFormat.format(mediaPlayer.getDuration()));//设置总时长
            progressHandler.postDelayed(progressRunnable, 200);
        }
    };

    public static MaterialMusicFragment newInstance() {
        return new MaterialMusicFragment();
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_material_music;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mediaPlayer = new MediaPlayer ();
        // The adapter wraps musicList itself, so addAll on the list followed by
        // notifyDataSetChanged is enough to show new items.
        adapter = new MaterialMusicAdapter(R.layout.item_material_music, musicList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //设置拖动进度条时监听器
        seekBar.setOnSeekBarChangeListener(this);
        mPlayStatus.setOnClickListener(this);
        // Completion clears the flag, so the next button tap takes togglePlayback's first branch
        // and starts again.
        mediaPlayer.setOnCompletionListener(this);

    }


    @Override
    public void fetchData() {
        // Only this first request shows the progress indicator; load-more requests pass false.
        requestData(true);
    }
    private void requestData(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api()
                .queryMaterial(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, "music", page, PAGE_SIZE)
                .compose(RxTransformers.bindFragment(this))
                .subscribe(new RxCallback(getActivity()) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        onDataLoaded((MaterialBean) data, msg);
                    }

                    @Override public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }
                    // Runs as the load-more callback: waits 500 ms, then asks for the next page
                    // without the progress indicator.
                    private void delayLoadMore() {
                        new Handler().postDelayed(() -> this.reloadData(), 500);
                    }
                    private void reloadData() {
                        requestData(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != adapter) {
                            adapter.loadMoreFail();
                        }
                    }

                    public void onDataLoaded(MaterialBean data, String msg) {
                        List<MaterialBean.VideoListBean> materialList = data.getVideoList();
                        // An empty reply before any items arrived shows the empty layout and
                        // stops; an empty later page falls to the else branch and ends load-more.
                        if (materialList.isEmpty() && loadedCount == 0) {
                            View customView = View.inflate(getActivity(), R.layout.empty_view, null);
                            adapter.setEmptyView(customView);
                            return;
                        }
                        int fechedCount = materialList.size();
                        // Example: replies of 30 then 12 items give loadedCount 30 and page 2
                        // after the first, then loadedCount 42 with page left at 2 and load-more
                        // ended after the second.
                        if (fechedCount >= PAGE_SIZE) {
                            musicList.addAll(materialList);
                            adapter.notifyDataSetChanged();
                            page++;
                            loadedCount += fechedCount;

                            //数据未加载完，启动加载
                            adapter.loadMoreComplete();
                            // Set again after each full page; the next request uses the page
                            // number raised above.
                            adapter.setOnLoadMoreListener(() -> this.delayLoadMore(), mRecyclerView);
                        }else {
                            // 数据加载完
                            loadedCount += fechedCount;
                            musicList.addAll(materialList);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }


                });
    }

    //点击一个item播放
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows the player bar, which onPause hides again.
        mPlayLayout.setVisibility(View.VISIBLE);
        // Clearing the flag and resetting leaves the player idle, so togglePlayback can load the
        // new URL and its first branch starts it.
        playing = false;
        mediaPlayer.stop();
        mediaPlayer.reset();
        MaterialBean.VideoListBean videoListBean = musicList.get(position);
        String dataUrl = videoListBean.getDataUrl();
        String coverUrl = videoListBean.getCoverUrl();
        String dataName = videoListBean.getDataName();

        Glide.with(getActivity()).load(coverUrl).error(R.mipmap.default_background).into(mSongCover);
        mSongName.setText(dataName);
        playUrl = dataUrl;
        togglePlayback();
    }
    /**
     * 创建新的播放，或者恢复/暂停播放
     */
    private void togglePlayback(){
        // prepare is synchronous, so the duration read below is already known when it returns.
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepare();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            // Back to idle, so a later tap on play tries the track again instead of starting a
            // player that holds no prepared track.
            mediaPlayer.reset();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example a 185000 ms track shows 03:05.
        mTotalTime.setText(timeFormat.format(mediaPlayer.getDuration()));//设置总时长
        if (mediaPlayer != null){
            seekBar.setProgress (mediaPlayer.getCurrentPosition());//进度条跟着走
            seekBar.setMax(mediaPlayer.getDuration());//设置进度条长度
        }

        // Both branches pause a playing player or start a stopped one; the flag only picks the
        // icon and is then flipped, so after a tap the pause icon shows and playback starts.
        if (!playing) {
            mPlayStatus.setImageResource(R.mipmap.pause);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            playing = true;
        } else {
            mPlayStatus.setImageResource(R.mipmap.play);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            playing = false;
        }

        if (!timerStarted) {
            progressHandler.post(progressRunnable);  // 创建handler post定时器
            timerStarted = true;
        }
    }

    /**
     * 进度条拖动监听器
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is true only for user drags. This keeps the runnable's own setProgress calls from
        // feeding back into seekTo.
        if(fromUser){
            mediaPlayer.seekTo(progress); //当进度条发生改变的时候，通过音频流的seekTo放啊跳转到相应的位置
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // 播放按钮点击监听
    @Override
    public void onClick(View view) {
       // With playing true this pauses and shows the play icon; otherwise it starts and shows the
       // pause icon.
       togglePlayback();
    }

    // 音乐播放完毕回调
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPlayStatus.setImageResource(R.mipmap.play);
        playing = false;
    }




    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused; the bar is hidden either way until an item is tapped
        // again.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            mPlayStatus.setImageResource(R.mipmap.play);
            playing = false;
        }
        mPlayLayout.setVisibility(View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // A stopped player can't simply start again, so it is reset and prepared anew from
            // playUrl; any failure here is only logged, and the flag and icon are left unchanged.
            mediaPlayer.stop();
            try
            {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            //当按了停止播放时，我们的音频要从头播放，所以此处需要seekTo(0)
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the field is nulled, so the progress loop's next run returns without
        // reposting.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
