/*
 * Binds UserFragment's ten view fields to the given layout root and routes taps on more, edit and
 * VIP to click. References to the three clickable views are kept so that unbind can remove their
 * listeners. Unbind then clears every field and may run only once.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on unbind; a null value marks the binding as released.
     */
    private UserFragment target;

    private View viewIvMore;
    private View viewIvEdit;
    private View viewTvVip;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl_user, "field 'mStl'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user, "field 'mViewPager'", ViewPager.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mAvatar'", RoundedImageView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
        target.mSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSign'", TextView.class);
        target.mVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'mVideoCount'", TextView.class);
        target.mPictureCount = Utils.findRequiredViewAsType(source, R.id.tv_count_picture, "field 'mPictureCount'", TextView.class);
        target.mMusicCount = Utils.findRequiredViewAsType(source, R.id.tv_count_music, "field 'mMusicCount'", TextView.class);
        target.mWorksCount = Utils.findRequiredViewAsType(source, R.id.tv_count_works, "field 'mWorksCount'", TextView.class);
        target.ivUserVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'ivUserVip'", ImageView.class);
        // These views have no field in the fragment, so the local references exist only for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'click'");
        viewIvMore = view;
        // Each listener captures target, which is why unbind detaches all three.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'click'");
        viewIvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip, "method 'click'");
        viewTvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind throws instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fields are null, so any code that uses them once the view is gone throws
        // NullPointerException.
        target.mStl = null;
        target.mViewPager = null;
        target.mAvatar = null;
        target.mUsername = null;
        target.mSign = null;
        target.mVideoCount = null;
        target.mPictureCount = null;
        target.mMusicCount = null;
        target.mWorksCount = null;
        target.ivUserVip = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;
        viewTvVip.setOnClickListener(null);
        viewTvVip = null;
    }
}
