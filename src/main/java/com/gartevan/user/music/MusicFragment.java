/*
 * Shows the signed-in user's music items in a three-column grid and plays the tapped one through a
 * single MediaPlayer in a bottom bar. fetchData starts paged loading through loadData, whose
 * callback appends pages to mDataList and registers a delayed load-more. Pull-to-refresh clears
 * that state and rebuilds the player and adapter. Item taps and the play button both go through
 * togglePlayback, and a self-reposting Runnable on mHandler keeps the time labels and seek bar in
 * step with the player. The lifecycle methods pause playback, reload the track at its start, and
 * finally release the player.
 */
package com.gartevan.user.music;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.gartevan.bean.UserListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LoadMoreView;
import com.gartevan.view.LazyFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MusicFragment extends LazyFragment implements MediaPlayer.OnCompletionListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Pull-to-refresh waits this many milliseconds before reloadData runs.
     */
    private static final int REFRESH_DELAY_MS = 2000;
    /**
     * A page with at least this many items counts as full, so another page is requested on scroll;
     * a shorter page ends paging.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.srl_music)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_music)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_song_name)
    TextView mSongName;
    @BindView(R.id.tv_singer)
    TextView mSinger;
    @BindView(R.id.iv_play_status)
    ImageView mPlayStatus;
    @BindView(R.id.iv_song_cover)
    ImageView mSongCover;
    @BindView(R.id.tv_current_time)
    TextView mCurrentTime;
    @BindView(R.id.sb_progress)
    SeekBar seekBar;
    @BindView(R.id.tv_total_time)
    TextView mTotalTime;
    @BindView(R.id.ll_music_play)
    LinearLayout mMusicLayout;

    /**
     * This is the adapter's own backing list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UserListBean.DataListBean> mDataList = new ArrayList<>();
    private MusicAdapter mAdapter;
    private String mTag = "VideoFragment";
    /**
     * Next server page to request, starting at 1; it advances only after a full page.
     */
    private int mPage = 1;
    /**
     * Total items received so far; it stays 0 until the first non-empty page, which is how an
     * empty first response is told apart from an empty later one.
     */
    private int mLoadedCount = 0;
    /**
     * Chooses the icon and branch in togglePlayback; set after a start, cleared after a pause,
     * completion, onPause or a new item tap.
     */
    public boolean mIsPlaying = false;
    /**
     * Keeps mProgressRunnable posted at most once; it is never reset, so the loop runs across
     * refreshes until onDestroy removes it.
     */
    private boolean mProgressPosted = false;

    /**
     * Url of the last tapped item; togglePlayback and onStop load the player from it.
     */
    private String mPlayUrl;
    //播放器
    private MediaPlayer mPlayer;
    /**
     * Player positions are milliseconds, so formatting them as UTC times gives elapsed time:
     * 125000 ms shows as 02:05. Hours are not shown, so 3725000 ms also shows as 02:05.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("mm:ss");
    {
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private Handler mHandler = new Handler();
    /**
     * Polls the player every 200 ms. The max is set again on each tick because a newly prepared
     * track changes the duration.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentTime.setText(mTimeFormat.format(mPlayer.getCurrentPosition()));
            seekBar.setProgress(mPlayer.getCurrentPosition());

            seekBar.setMax(mPlayer.getDuration());
            mTotalTime.setText(mTimeFormat.format(mPlayer.getDuration()));

            mHandler.postDelayed(mProgressRunnable, 200);
        }
    };

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_music;
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        // Setup runs only while no adapter exists, so later initView calls keep the current player
        // and adapter.
        if (mAdapter == null) {
            setupViews();
        }
    }

    private void setupViews() {
        // reloadData calls this again, so the previous player is released before it is replaced.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mAdapter = new MusicAdapter(R.layout.item_musics, mDataList);
        mAdapter.setLoadMoreView(new LoadMoreView());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);

        mAdapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        mPlayStatus.setOnClickListener(this);
        mPlayer.setOnCompletionListener(this);
    }

    @Override
    public void fetchData() {
        loadData(true);
    }

    private void loadData(final boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // Requests page mPage of the user's "music" items, PAGE_SIZE per page.
        ApiClient2.api().getMyDataList(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, "music", mPage, PAGE_SIZE)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxCallback(getActivity()) {

                    @Override
                    public void onSuccess(Object response, String msg) {
                        handleData((UserListBean) response, msg);
                    }

                    @Override
                    public void onStart() {
                        // showProgress is true when called from fetchData and reloadData and false
                        // from loadNextPage, so only first-page loads ask for the progress
                        // indicator.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleData(UserListBean bean, String msg) {
                        // A null bean or a null list is handled as an empty page.
                        List<UserListBean.DataListBean> dataList = bean != null ? bean.getDataList() : null;
                        if (dataList == null) dataList = new ArrayList<>();
                        // 请求数据为空时
                        if (dataList.isEmpty() && mLoadedCount == 0) {
                            // Only an empty first page shows the empty view; an empty later page
                            // goes to the else branch and ends paging.
                            View view = View.inflate(MusicFragment.this.getActivity(), R.layout.works_empty_view, null);
                            mAdapter.setEmptyView(view);
                            return;
                        }

                        int size = dataList.size();
                        // Trace with 45 items: pages 1 and 2 return 20 each, taking mPage to 3 and
                        // mLoadedCount to 40; page 3 returns 5, which ends paging with 45 loaded.
                        if (size >= PAGE_SIZE) {
                            mDataList.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                            mLoadedCount += size;
                            mAdapter.loadMoreComplete();
                            // The listener is registered again after every full page; it waits 500
                            // ms, then calls loadData(false), which subscribes a new callback.
                            mAdapter.setOnLoadMoreListener(this::scheduleLoadMore, mRecyclerView);
                        } else {
                            mLoadedCount += size;
                            mDataList.addAll(dataList);
                            mAdapter.notifyDataSetChanged();
                            //没有更多数据了
                            mAdapter.loadMoreEnd();
                        }
                    }

                    // 延迟加载下一页数据
                    private void scheduleLoadMore() {
                        new Handler().postDelayed(this::loadNextPage, 500);
                    }

                    private void loadNextPage() {
                        loadData(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mAdapter != null) {
                            // Marks the pending load-more as failed in the adapter; mPage is
                            // unchanged, so another request asks for the same page.
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //显示底部音频播放栏
        mMusicLayout.setVisibility(View.VISIBLE);

        // Clearing the flag makes togglePlayback take its start branch for the new track.
        mIsPlaying = false;

        // stop then reset return the player to idle, the only state in which setDataSource accepts
        // a new url.
        mPlayer.stop();
        mPlayer.reset();

        // position indexes mDataList directly, which lines up with the adapter because both use
        // the same list.
        UserListBean.DataListBean bean = mDataList.get(position);
        String url = bean.getDataUrl();
        String cover = bean.getCoverUrl();
        String dataName = bean.getDataName();
        Glide.with(getActivity()).load(cover)
                .error(R.mipmap.default_background)
                .into(mSongCover);
        mSongName.setText(dataName);
        mPlayUrl = url;
        togglePlayback();
    }

    @Override
    public void onClick(View view) {
        togglePlayback();
    }

    private void togglePlayback() {
        // prepare() is synchronous, so this blocks until the stream is ready. A track that fails to
        // load puts the player back to idle and returns here, so the next tap tries it again; a
        // player that already holds the track throws IllegalStateException, which is only logged,
        // and the code below pauses or resumes it.
        try {
            mPlayer.setDataSource(mPlayUrl);
            mPlayer.prepare();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            mPlayer.reset();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached with a prepared player, prepared either just now or on an earlier tap; only a
        // load failure returns early.
        mTotalTime.setText(mTimeFormat.format(mPlayer.getDuration()));

        if (mPlayer != null) {
            seekBar.setProgress(mPlayer.getCurrentPosition());
            seekBar.setMax(mPlayer.getDuration());
        }

        // Both branches pause if playing and start otherwise; the flag only picks the icon. Trace:
        // a new track enters with the flag false and the player stopped, so it starts and the flag
        // turns true. The next tap pauses it and clears the flag. After onCompletion, a tap starts
        // the track again.
        if (!mIsPlaying) {
            mPlayStatus.setImageResource(R.mipmap.pause);
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }

            mIsPlaying = true;
        } else {
            mPlayStatus.setImageResource(R.mipmap.play);
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }

            mIsPlaying = false;
        }

        // The progress loop is started on the first playback only and reposts itself after that.
        if (!mProgressPosted) {
            mHandler.post(mProgressRunnable);
            mProgressPosted = true;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh spinner keeps showing until reloadData turns it off.
        new Handler().postDelayed(this::reloadData, REFRESH_DELAY_MS);
    }

    private void reloadData() {
        refreshLayout.setRefreshing(false);
        // Resets paging so loadData starts again at page 1 and an empty result shows the empty
        // view again.
        mDataList.clear();
        mPage = 1;
        mLoadedCount = 0;
        // Rebuilds the player and adapter; the running progress loop reads the new player through
        // the same field.
        setupViews();
        loadData(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //判断点击seekbar时
        if (fromUser) {
            // Only user drags seek; the progress loop's own setProgress calls arrive with fromUser
            // false and so do not seek.
            mPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing track is paused; the bar is hidden either way, and the next item tap
        // shows it again.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayStatus.setImageResource(R.mipmap.play);
            mIsPlaying = false;
        }

        mMusicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null){
            mPlayer.stop();
            try {
                // Reloads the last url and seeks to 0, so the player is prepared at the start; any
                // failure is only logged.
                mPlayer.reset();
                mPlayer.setDataSource(mPlayUrl);
                mPlayer.prepare();
                mPlayer.seekTo(0);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed before the player is nulled, since the progress loop reads
        // mPlayer on every tick.
        mHandler.removeCallbacks(mProgressRunnable);
        mPlayer.stop();
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the icon and flag so the next tap takes the start branch and plays the track
        // again.
        mPlayStatus.setImageResource(R.mipmap.play);
        mIsPlaying = false;
    }
}
