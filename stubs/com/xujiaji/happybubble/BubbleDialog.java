// Stand-in for happy-bubble's BubbleDialog: a dialog whose content sits in a BubbleLayout placed
// next to a clicked view (above, below, left or right of it, as set by setPosition), with the
// bubble's pointer aimed at that view. A tap outside closes it.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;
    private int offsetY;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        bubbleLayout = new BubbleLayout(context);
    }

    /** Whether the status bar is taken into account when placing the bubble on the screen. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Where the bubble goes relative to the clicked view. */
    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    /** Size of the bubble in pixels (or a LayoutParams constant) and its least distance to the screen edges. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    /** The view the bubble points at. */
    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /** Gap in pixels between the clicked view and the bubble. */
    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public void show() {
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) setContentView(bubbleLayout);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] screen = Util.getScreenWH(getContext());
        Position side = position == Position.TOP ? Position.BOTTOM : position == Position.BOTTOM ? Position.TOP
                : position == Position.LEFT ? Position.RIGHT : Position.LEFT;
        bubbleLayout.setLook(side, -1);
        bubbleLayout.measure(spec(width, screen[0] - 2 * margin), spec(height, screen[1]));
        int w = bubbleLayout.getMeasuredWidth(), h = bubbleLayout.getMeasuredHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = w;
        params.height = h;
        if (clickedView != null) {
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            if (calBar) at[1] -= statusBarHeight();
            int cx = at[0] + clickedView.getWidth() / 2, cy = at[1] + clickedView.getHeight() / 2;
            int x, y;
            if (position == Position.TOP || position == Position.BOTTOM) {
                x = Math.max(margin, Math.min(cx - w / 2, screen[0] - w - margin));
                y = position == Position.TOP ? at[1] - h - offsetY : at[1] + clickedView.getHeight() + offsetY;
                bubbleLayout.setLook(side, cx - x);
            } else {
                y = Math.max(0, cy - h / 2);
                x = position == Position.LEFT ? at[0] - w - offsetY : at[0] + clickedView.getWidth() + offsetY;
                bubbleLayout.setLook(side, cy - y);
            }
            params.x = x;
            params.y = y;
        }
        window.setAttributes(params);
        super.show();
    }

    private static int spec(int size, int max) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }
}
