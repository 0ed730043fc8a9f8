/*
 * Shows two tabs of video lists, "本地" (local) and "暂存区" (storage area), in a ViewPager linked to a
 * sliding tab strip, and hands the chosen video on to PretreatmentActivity. The chosen path does
 * not pass through this activity's own fields. StorageVideoFragment writes it into the
 * application-wide map under "chooseVideo", nextStep reads it back, and onDestroy empties the
 * whole map. The three string extras given to start are copied unchanged onto the next intent.
 */
package com.gartevan.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 获取视频列表
 */
public class SelectVideoActivity extends AppCompatActivity {
    @BindView(R.id.tl_10)
    SlidingTabLayout tabLayout_10;

    @BindView(R.id.vp_select_video)
    ViewPager mViewPager;

    /**
     * Pages in tab order: index 0 is local, index 1 is storage. The adapter takes its page count
     * from this list but its titles from the titles array at the same index, so the two must stay
     * the same length.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"本地", "暂存区"};
    private String tag = "SelectVideoActivity";

    /**
     * Launches the screen with three string extras. nextStep reads them back, and
     * StorageVideoFragment.onItemClick reads them from the host intent.
     */
    public static void start(Context context, String type, String platformType, String dataType) {

        Intent starter = new Intent(context, SelectVideoActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("platformType", platformType);
        starter.putExtra("dataType", dataType);
        context.startActivity(starter);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, content is drawn under the status bar and dark status bar icons are
        // requested. The light status bar flag exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_select_video);
        // Must follow setContentView, because the generated binding searches the window's decor
        // view for the tab strip, the pager and both clickable views.
        ButterKnife.bind(this);
        fragments.add(new LocalVideoFragment());
        fragments.add(new StorageVideoFragment());
        // The adapter reads the fragments list, so both fragments have to be added before it is
        // set.
        mViewPager.setAdapter(new VideoPagerAdapter(getSupportFragmentManager()));
        // Passing the titles array gives the tab strip its labels directly, in the same order as
        // the pages.
        tabLayout_10.setViewPager(mViewPager, titles);
    }

    /**
     * The generated binding sends taps on both the back icon and the next-step text here, and this
     * method dispatches on the view id.
     */
    @OnClick({R.id.iv_choose_video_back, R.id.tv_next_step})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_video_back:
                this.finish();
                break;
            case R.id.tv_next_step:
                nextStep();
                break;
            default:
                break;
        }
    }

    private void nextStep() {
        // This is null until a video has been marked, and null again after onDestroy clears the
        // map.
        String videoPath = (String) BaseApplication.getApplication().getMap().get("chooseVideo");
        Log.d(tag, "nextStep: 1343=   " + videoPath);
        // With nothing chosen, a toast is shown and the screen stays open.
        if (videoPath == null) {

            ToastUtil.showShort(R.string.please_choose_video);

            return;
        }

        String platformType = getIntent().getStringExtra("platformType");
        String dataType = getIntent().getStringExtra("dataType");
        String type = getIntent().getStringExtra("type");
        Intent startIntent = new Intent(this, PretreatmentActivity.class);
        // Passes false for the import flag along with the chosen file path.
        startIntent.putExtra("key_video_editer_import", false);
        startIntent.putExtra("key_video_editer_path", videoPath);
        startIntent.putExtra("type", type);
        startIntent.putExtra("platformType", platformType);
        startIntent.putExtra("dataType", dataType);
        startActivity(startIntent);
        // Finishing leads to onDestroy, which clears the map. That is why the path is copied into
        // the intent first.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every entry in the shared map, not only "chooseVideo".
        BaseApplication.getApplication().getMap().clear();
    }

    /**
     * An inner class, so it reads the activity's fragments and titles directly.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
