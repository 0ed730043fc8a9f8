/*
 * Shows a list of background music tracks, lets the user highlight one, and returns the chosen
 * track through EventBus. init() sets up a vertical RecyclerView whose adapter reads musicList and
 * selectedSong. Half a second later, loadMusic() fetches every track on a worker thread and hands
 * the result back to the main thread, which refills the list. Tapping a row stores its song name
 * and rebinds every row. Only the highlighted row shows the "use" button, and tapping it posts
 * event 3 with the track as JSON, then finishes.
 */
package com.gartevan.ui.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.ugccommon.TCBGMInfo;
import com.tencent.liteav.demo.videoediter.bgm.utils.TCMusicManager;
import com.gartevan.R;
import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AddMusicActivity extends BaseMvpActivity {


    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and never replaced.
     */
    private List<TCBGMInfo> musicList = new ArrayList<>();
    private BaseAdapter<TCBGMInfo> adapter;
    /**
     * The highlight is matched by song name, so two tracks with the same name are highlighted
     * together.
     */
    private String selectedSong = "";
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.chose_rl_loading_music)
    RelativeLayout reLoading;
    @BindView(R.id.tvTitle)
    TextView textView;

    @Override
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every bind runs through bindSongView, which sets the texts, the click on the "use"
        // button and the selected state.
        adapter = new BaseAdapter<TCBGMInfo>(R.layout.item_add_music, musicList) {

            @Override
            protected void convertView(BaseViewHolder holder, TCBGMInfo song) {
                bindSongView(holder, song);
            }

            protected void bindSongView(BaseViewHolder viewHelper, final TCBGMInfo item) {
                TextView text = viewHelper.getView(R.id.tv_use);
                final ImageView imageView = viewHelper.getView(R.id.img_play);
                TextView textView = viewHelper.getView(R.id.tv_title);
                textView.setText(item.getSongName());
                viewHelper.setText(R.id.tv_singer_name, item.getSingerName());

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends event code 3 carrying the track serialized to JSON, then closes
                        // this screen.
                        EventBusUtil.postInfoEvent(3, GsonUtil.toJson2(item));
                        finish();
                    }
                });

                // The selected row shows the "use" button and the stop icon. Every other row hides
                // the button and shows stop2, which resets recycled views.
                if (selectedSong.equals(item.getSongName())) {
                    viewHelper.setVisible(R.id.tv_use, true);
                    imageView.setImageResource(R.mipmap.stop);
                } else {
                    imageView.setImageResource(R.mipmap.stop2);
                    viewHelper.setVisible(R.id.tv_use, false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Rebinds all rows rather than just the tapped one, so the previously highlighted row is
        // cleared as well.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedSong = musicList.get(position).getSongName();
                AddMusicActivity.this.adapter.notifyDataSetChanged();
            }
        });

        // Delays loading by 500 ms through the title view's handler, after the loading layout has
        // appeared.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMusic();

            }
        }, 500);
    }

    private void loadMusic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The music is read on the worker thread; the list is refilled and the adapter
                // notified only on the main thread through post.
                final List<TCBGMInfo> allMusic = TCMusicManager.getInstance(AddMusicActivity.this).getAllMusic();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears and refills on the main thread, so the adapter never sees the
                        // list half updated.
                        musicList.clear();
                        musicList.addAll(allMusic);
                        // The loading layout is hidden and then shown again when the result is
                        // empty, so an empty library leaves it visible.
                        reLoading.setVisibility(View.GONE);
                        if (musicList != null && musicList.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            reLoading.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_music;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from EventBusUtil after the base onDestroy has run.
        EventBusUtil.unregister(this);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
