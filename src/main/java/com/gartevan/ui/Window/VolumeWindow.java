/*
 * A popup pinned to the bottom of the screen with two panels: a delete panel reset on every showAt
 * call, and a volume panel reached through the volume icon. Delete posts the volumeType given to
 * showAt as the event code, with an empty payload. Confirm posts code 16 with the seek bar's
 * current progress. Both of these dismiss the popup, while the volume icon only swaps panels.
 */
package com.gartevan.ui.Window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartevan.R;
import com.gartevan.utils.EventBusUtil;

public class VolumeWindow extends PopupWindow {
    @BindView(R.id.filter_seekbar)
    SeekBar seekBar;
    private View contentView;
    private Activity activity;
    @BindView(R.id.img_confirm)
    ImageView img_confirm;
    private Unbinder unbinder;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.volume_rl)
    RelativeLayout volumeRl;
    /**
     * The event code that delete posts. Each showAt call sets it, and it is 0 before the first
     * call.
     */
    private int volumeType = 0;

    public VolumeWindow(final Activity activity) {
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.window_volume, null);
        unbinder = ButterKnife.bind(VolumeWindow.this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        // A 0 spec means UNSPECIFIED, so the content size is known before the popup is first
        // shown.
        contentView.measure(0, 0);
    }

    /**
     * The panel reset and the new volumeType happen before the toggle check. So even a call that
     * only dismisses stores the code and leaves the delete panel showing for the next open.
     */
    public VolumeWindow showAt(View parent, int volumeType) {
        this.volumeType = volumeType;
        deleteLl.setVisibility(View.VISIBLE);
        volumeRl.setVisibility(View.GONE);
        if (parent != null) {
            if (isShowing()) {
                dismiss();
            } else {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;

    }

    @OnClick({R.id.delete_iv, R.id.img_confirm, R.id.volume_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_iv:
                EventBusUtil.postInfoEvent(this.volumeType, "");
                dismiss();
                break;
            case R.id.img_confirm:
                // Progress is read only when confirm is pressed; moving the bar posts nothing.
                EventBusUtil.postInfoEvent(16, seekBar.getProgress());
                dismiss();
                break;
            case R.id.volume_iv:
                deleteLl.setVisibility(View.GONE);
                volumeRl.setVisibility(View.VISIBLE);
                break;
        }
    }
}
