/*
 * Shows the user profile page, with an avatar and a tab pager of media lists that load lazily.
 * LazyFragment calls fetchData, which creates the video, picture and music fragments and wires
 * them into the pager and the tab strip, with titles supplying the labels. The avatar is reloaded
 * from a stored URL each time the fragment resumes or becomes visible to the user. Taps on more,
 * edit and VIP open their screens.
 */
package com.gartevan.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;
import com.gartevan.network.UserManager;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.user.more.MoreActivity;
import com.gartevan.user.music.MusicFragment;
import com.gartevan.user.picture.PictureFragment;
import com.gartevan.user.video.VideoFragment;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;

public class UserFragment extends LazyFragment {

    @BindView(R.id.stl_user)
    SlidingTabLayout mStl;
    @BindView(R.id.vp_user)
    ViewPager mViewPager;
    @BindView(R.id.iv_user_avatar)
    RoundedImageView mAvatar;
    @BindView(R.id.tv_username)
    TextView mUsername;
    @BindView(R.id.tv_sign)
    TextView mSign;
    @BindView(R.id.tv_count_video)
    TextView mVideoCount;
    @BindView(R.id.tv_count_picture)
    TextView mPictureCount;
    @BindView(R.id.tv_count_music)
    TextView mMusicCount;
    @BindView(R.id.tv_count_works)
    TextView mWorksCount;
    @BindView(R.id.iv_user_vip)
    ImageView ivUserVip;


    private UserPagerAdapter pagerAdapter;
    /**
     * Filled in fetchData; the adapter receives this same list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels by pager position: video, picture, music, works.
     */
    private final String[] titles = {"视频", "图片", "音乐", "作品"};
    private String tag = "UserFragment";

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        Log.e("UserFragment","onResume");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * A fragment hosted in a pager gets this call as the user swipes to it, so the avatar also
     * refreshes on visibility changes that onResume does not report.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user;

    }

    @Override
    public void fetchData() {
        // The order here pairs with titles by position: 0 video, 1 picture, 2 music.
        fragments.add(VideoFragment.newInstance());
        fragments.add(PictureFragment.newInstance());
        fragments.add(MusicFragment.newInstance());
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        pagerAdapter = new UserPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mStl.setViewPager(mViewPager);
    }

    private void refreshUserInfo() {
        // The URL is stored under "successAvatar"; a null or empty value skips loading and leaves
        // the current image in place.
        String url = SharedPrefsUtil.getString2(getActivity(), "successAvatar");
        Log.d(tag, "getTopData: 0857=  " + url);
        if (url != null && !url.isEmpty()) {
            // with(this) ties the request to this fragment's lifecycle, and the SimpleTarget sets
            // the drawable on the avatar by hand once it is ready.
            Glide.with(UserFragment.this)
                    .load(url)
                    .error(R.mipmap.default_avatar)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            mAvatar.setImageDrawable(resource);
                        }
                    });
        }

        UserManager.getInstance().getUserIdString();
    }

    /**
     * A single handler for three views, dispatched by view id.
     */
    @OnClick({R.id.iv_more, R.id.iv_edit, R.id.tv_vip})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                MoreActivity.start(getActivity());
                break;

            case R.id.iv_edit:
                EditDataActivity.launch(getActivity());
                break;
            case R.id.tv_vip:
                VipActivity.start2(getActivity());
                break;
        }
    }

}
