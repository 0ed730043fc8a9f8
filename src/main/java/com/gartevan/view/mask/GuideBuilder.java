/*
 * Shows a dimmed overlay over an activity's window with a hole over one target view, and lays out
 * helper views next to that hole. The builder only stores settings. build wraps it in a Guide that
 * keeps a reference to the same builder, so each setting is read when the guide shows, lays out,
 * draws or handles a touch, not when it is built. Guide.show adds a MaskView to the window's decor
 * view. The MaskView computes the hole in onLayout, paints around it in onDraw, and calls
 * Guide.dismiss back on a qualifying tap.
 */
package com.gartevan.view.mask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a one-time guide: the screen is dimmed except for a cut around the target view, and each
 * added MaskItem's view is placed below the target (above it when the gravity is Gravity.TOP).
 * A tap dismisses the guide when auto dismiss or outside touch is set, otherwise only a tap on
 * the highlighted target does.
 */
public class GuideBuilder {

    /**
     * Called by Guide.show after the overlay is added to the window, and by Guide.dismiss after it
     * is removed; neither is called when show or dismiss returns early.
     */
    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    /** Highlight styles: a rounded rectangle around the target, or a circle. */
    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    private View targetView;
    /**
     * Read once, when a MaskView is created, as the alpha of its black paint; the default 150
     * gives Color.argb(150, 0, 0, 0), and a change takes effect only at the next show.
     */
    private int alpha = 150;
    private boolean autoDismiss;
    private boolean outsideTouchable;
    private boolean overlayTarget;
    /**
     * Only Gravity.TOP is checked: any other value, the default 0 included, puts item views below
     * the highlight.
     */
    private int gravity;
    private int highlightPadding;
    /**
     * Any value other than STYLE_CIRCLE draws the rounded rectangle.
     */
    private int highlightStyle = STYLE_RECT;
    private GuideListener listener;
    /**
     * Kept in insertion order, which becomes the child order in the mask; the first item alone
     * supplies the rectangle's corner radius.
     */
    private final List<MaskItem> items = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Darkness of the dim layer, 0 (none) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** When set, the target is dimmed too instead of being cut out. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Space in pixels between the target and the edge of the highlight. */
    public GuideBuilder setHighlightPadding(int padding) {
        this.highlightPadding = padding;
        return this;
    }

    public GuideBuilder setHighlightStyle(int style) {
        this.highlightStyle = style;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
        return setGuideListener(listener);
    }

    public GuideBuilder addComponent(MaskItem item) {
        items.add(item);
        return this;
    }

    /**
     * This method and the two after it only forward to addComponent.
     */
    public GuideBuilder addEditorMaskItem(MaskItem item) {
        return addComponent(item);
    }

    public GuideBuilder addHighlightItem(MaskItem item) {
        return addComponent(item);
    }

    public GuideBuilder addMaskItem(MaskItem item) {
        return addComponent(item);
    }

    /**
     * Each call makes a new Guide over this same builder, so settings changed after build still
     * apply to it.
     */
    public Guide build() {
        return new Guide(this);
    }

    public Guide createGuide() {
        return build();
    }

    public static class Guide {
        private final GuideBuilder config;
        private MaskView maskView;

        Guide(GuideBuilder config) {
            this.config = config;
        }

        public void show(Activity activity) {
            // Showing twice does nothing, and so does showing without a target, whose position
            // onLayout needs.
            if (maskView != null || config.targetView == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            maskView = new MaskView(activity, this);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Each item's view carries the item as its tag, which is how onLayout reads offsets
            // and gap back.
            for (MaskItem item : config.items) {
                View view = item.createView(inflater);
                view.setTag(item);
                maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Added last, so the overlay sits above the content and covers the decor view's whole
            // area.
            decor.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (config.listener != null) {
                config.listener.onShown();
            }
        }

        public void dismiss() {
            if (maskView == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) maskView.getParent();
            if (parent != null) {
                parent.removeView(maskView);
            }
            // Clearing the view lets the same Guide be shown again; a second dismiss does nothing
            // and does not call onDismiss.
            maskView = null;
            if (config.listener != null) {
                config.listener.onDismiss();
            }
        }
    }

    private static class MaskView extends FrameLayout {
        private final Guide guide;
        private final GuideBuilder config;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF highlight = new RectF();
        private final Path path = new Path();

        MaskView(Context context, Guide guide) {
            super(context);
            this.guide = guide;
            this.config = guide.config;
            // A ViewGroup skips onDraw unless this is cleared, and onDraw paints the whole dim
            // layer.
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        }

        /**
         * Converts dp to pixels with truncation: at density 2.0, 5 dp gives 10 px; at 1.5 it gives
         * 7 (7.5 cut).
         */
        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] target = new int[2];
            int[] self = new int[2];
            config.targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            int pad = config.highlightPadding;
            // Both positions are window coordinates, so the difference puts the target's box in
            // mask coordinates, grown by the padding on every side: a 200×80 target at (100, 300),
            // mask at (0, 0), padding 10 gives (90, 290, 310, 390).
            highlight.set(target[0] - self[0] - pad, target[1] - self[1] - pad,
                    target[0] - self[0] + config.targetView.getWidth() + pad,
                    target[1] - self[1] + config.targetView.getHeight() + pad);
            int width = right - left;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MaskItem item = (MaskItem) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = (int) highlight.left + dp(item.getOffsetX());
                // Keeps the child inside the mask horizontally: with width 360 and w 120, x is
                // held to 0…240, and a child wider than the mask is placed at 0.
                x = Math.max(0, Math.min(x, width - w));
                // Above, the child's bottom sits gap above the highlight's top; below, its top
                // sits gap under the bottom; y is not clamped. At density 2, gap 8, offsetY 0, h
                // 100 and top 290, y = 290 − 16 − 100 = 174.
                int y = config.gravity == Gravity.TOP
                        ? (int) highlight.top - dp(item.getGap()) - h + dp(item.getOffsetY())
                        : (int) highlight.bottom + dp(item.getGap()) + dp(item.getOffsetY());
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Even-odd filling turns the shape added inside the full rectangle into a hole, so
            // only the area outside it is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget) {
                if (config.highlightStyle == STYLE_CIRCLE) {
                    // Half the longer side, so the circle spans the highlight's full width or
                    // height; a 220×100 highlight gives radius 110, with its corners left outside
                    // the circle.
                    float radius = Math.max(highlight.width(), highlight.height()) / 2;
                    path.addCircle(highlight.centerX(), highlight.centerY(), radius, Path.Direction.CW);
                } else {
                    float radius = config.items.isEmpty() ? 0 : dp(config.items.get(0).getRadius());
                    // Capped at half the shorter side: 60 dp at density 2 is 120 px, cut to 50 on
                    // a 220×100 highlight; with no items the corners are square.
                    radius = Math.min(radius, Math.min(highlight.width(), highlight.height()) / 2);
                    path.addRoundRect(highlight, radius, radius, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the finger-up decides; highlight and the event's x and y are both in this
            // view's coordinates.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (config.autoDismiss || config.outsideTouchable || highlight.contains(event.getX(), event.getY()))) {
                guide.dismiss();
            }
            // Returning true for every event takes the whole gesture, so views under the overlay
            // get no touches and ACTION_UP reaches this method.
            return true;
        }
    }
}
