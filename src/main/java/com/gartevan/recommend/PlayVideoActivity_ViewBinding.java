/*
 * Binds the views of PlayVideoActivity's layout to its annotated fields and sends clicks on the
 * like icon, back arrow and share icon to onViewClicked. The constructor looks up each view by id
 * and fails with the quoted field description when a view is missing or of the wrong type. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind may run once:
 * it clears every bound field of the target and the stored views, and a second call throws
 * IllegalStateException.
 */
package com.gartevan.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private PlayVideoActivity target;

    /**
     * The three clickable views, kept only so unbind can remove their listeners.
     */
    private View view2131297118;
    private View view2131297109;
    private View view2131297101;

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; castView then checks the view is an
        // ImageView and names the field in its message.
        view = Utils.findRequiredView(source, R.id.play_video_iv, "field 'playVideoIv' and method 'onViewClicked'");
        target.playVideoIv = Utils.castView(view, R.id.play_video_iv, "field 'playVideoIv'", ImageView.class);
        view2131297118 = view;
        // Each click is passed to onViewClicked with the clicked view, whose id picks the branch
        // there; the debouncing listener guards against rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and type-checked in a single call.
        target.playVideoLikeNumberText = Utils.findRequiredViewAsType(source, R.id.play_video_likeNumber_text, "field 'playVideoLikeNumberText'", TextView.class);
        target.playVideoBeansNumberTv = Utils.findRequiredViewAsType(source, R.id.play_video_beansNumber_tv, "field 'playVideoBeansNumberTv'", TextView.class);
        target.playVideoBottonLl = Utils.findRequiredViewAsType(source, R.id.play_video_botton_ll, "field 'playVideoBottonLl'", LinearLayout.class);
        target.playVideoCj = Utils.findRequiredViewAsType(source, R.id.play_video_cj, "field 'playVideoCj'", CustomJzvd.class);
        view = Utils.findRequiredView(source, R.id.play_video2_back, "field 'playVideo2Back' and method 'onViewClicked'");
        target.playVideo2Back = Utils.castView(view, R.id.play_video2_back, "field 'playVideo2Back'", ImageView.class);
        view2131297109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.playVideoDownloading = Utils.findRequiredViewAsType(source, R.id.play_video_downloading, "field 'playVideoDownloading'", TextView.class);
        target.playVideoUsernaemText1 = Utils.findRequiredViewAsType(source, R.id.play_video_usernaem_text1, "field 'playVideoUsernaemText1'", TextView.class);
        target.playVideoUsernaemText = Utils.findRequiredViewAsType(source, R.id.play_video_usernaem_text, "field 'playVideoUsernaemText'", TextView.class);
        target.playVideoBrowseNumberText = Utils.findRequiredViewAsType(source, R.id.play_video_browseNumber_text, "field 'playVideoBrowseNumberText'", TextView.class);
        target.playVideoLabelText = Utils.findRequiredViewAsType(source, R.id.play_video_label_text, "field 'playVideoLabelText'", TextView.class);
        target.playVideoLabelText1 = Utils.findRequiredViewAsType(source, R.id.play_video_label_text1, "field 'playVideoLabelText1'", TextView.class);
        target.playVideoVideoNameText = Utils.findRequiredViewAsType(source, R.id.play_video_videoName_text, "field 'playVideoVideoNameText'", TextView.class);
        target.playVideoBgImg = Utils.findRequiredViewAsType(source, R.id.play_video_bg_img, "field 'playVideoBgImg'", RoundedImageView.class);
        target.playVideoBgImg2 = Utils.findRequiredViewAsType(source, R.id.play_video_bg_img2, "field 'playVideoBgImg2'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.play_newshare, "field 'playNewshare' and method 'onViewClicked'");
        target.playNewshare = Utils.castView(view, R.id.play_newshare, "field 'playNewshare'", ImageView.class);
        view2131297101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayVideoActivity target = this.target;
        // Guards against a second unbind, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference held by the activity, so the fields are null after unbinding.
        target.playVideoIv = null;
        target.playVideoLikeNumberText = null;
        target.playVideoBeansNumberTv = null;
        target.playVideoBottonLl = null;
        target.playVideoCj = null;
        target.playVideo2Back = null;
        target.playVideoDownloading = null;
        target.playVideoUsernaemText1 = null;
        target.playVideoUsernaemText = null;
        target.playVideoBrowseNumberText = null;
        target.playVideoLabelText = null;
        target.playVideoLabelText1 = null;
        target.playVideoVideoNameText = null;
        target.playVideoBgImg = null;
        target.playVideoBgImg2 = null;
        target.playNewshare = null;

        // Listeners are removed before each stored view is dropped; they capture the target, so
        // without this a later click would still reach onViewClicked on the unbound activity.
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
        view2131297109.setOnClickListener(null);
        view2131297109 = null;
        view2131297101.setOnClickListener(null);
        view2131297101 = null;
    }
}
