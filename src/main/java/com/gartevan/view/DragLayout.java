/*
 * RelativeLayout that acts as its own touch listener, so one finger moves it and a second finger
 * switches to a pinch that resizes it. ACTION_DOWN snapshots the bounds into left/top/right/bottom
 * and selects drag mode, while ACTION_POINTER_DOWN does the same with zoom mode and records the
 * finger spacing. Each ACTION_MOVE turns the raw-coordinate step into dx/dy and either shifts the
 * whole view or has the edge helpers move single edges, clamped to the screen size, before layout.
 * onDraw reports the size to the SizeListener and on its first two passes centers left/top.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartevan.R;
import com.gartevan.callback.SizeListener;

public class DragLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Static, so all instances share one last raw touch position, exposed through the static
     * getters.
     */
    public static int lastY;
    public static int lastX;
    /**
     * This view's own raw position of its last handled touch, so each move's dx/dy is the step
     * since this view's previous event.
     */
    private int touchX, touchY;
    /**
     * Working bounds in parent coordinates: the edge helpers edit them in place, handleTouchAction
     * applies them with layout(), and the getters return them, including the centered values
     * onDraw writes.
     */
    public int top, left, right, bottom;
    protected int screenHeight, screenWidth;
    private static final int MODE_LEFT = 22;  // 左侧拉伸
    private static final int MODE_TOP = 21; // 上方拉伸
    private static final int MODE_RIGHT = 24; //右侧拉伸
    private static final int MODE_LEFT_TOP = 17; //左上方
    private static final int MODE_RIGHT_TOP = 18;  // 右上方
    private static final int MODE_LEFT_BOTTOM = 19; //左下方（拉伸）
    private static final int MODE_RIGHT_BOTTOM = 20; //右下方 （拉伸）
    /**
     * 0x21 is 33, so it does not collide with MODE_TOP's 21; the other modes use 17 to 25.
     */
    private static final int MODE_ZOOM = 0x21; //缩放
    private static final int MODE_DRAG = 25; //拖拽
    private static final int MODE_BOTTOM = 23;

    private static final String TAG = "DragScaleView";
    public int dragMode;
    private int offset = 0; // 操作图标宽高
    protected Paint paint = new Paint();
    private int minSize = 0; //可拖拽裁剪最小尺寸
    /**
     * Divisor of the zoom ratio; starting at 1 keeps it nonzero before the first pinch replaces
     * it.
     */
    private float initialSpacing = 1;
    private int zoomHeight;
    private int zoomWidth;
    private int drawCount = 0;

    /**
     * Must be called before the first draw, because onDraw calls onSizeChanged on the listener
     * without a null check.
     */
    public void setCallBackListenner(SizeListener callBackListenner) {
        callBackListener = callBackListenner;
    }

    private SizeListener callBackListener = null;

    /**
     * Each constructor registers the view as its own touch listener and reads the screen size, so
     * a view built by any path can be dragged and clamped.
     */
    public DragLayout(Context context) {
        super(context);
        setOnTouchListener(this);
        initScreenSize();

    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initScreenSize();

    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        initScreenSize();
    }


    /**
     * Uses the full display size in pixels; the navigation bar height is computed only for the log
     * line and is not subtracted.
     */
    protected void initScreenSize() {
         Log.d(TAG, "initScreenW_H: gao=" + getNavigationBarHeight(getContext()));
        screenHeight = getResources().getDisplayMetrics().heightPixels ;
        screenWidth = getResources().getDisplayMetrics().widthPixels ;
    }

    public void setScreenSize(int screenWidth,int screenHeight){
          Log.d(TAG, "initScreenW_H: gao=" + getNavigationBarHeight(getContext()));
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Looks up system resources by name: when a config_showNavigationBar resource exists, its
     * value is not read and the navigation_bar_height dimension is returned in pixels; without it
     * the result is 0.
     */
    public static int getNavigationBarHeight(Context context) {
        // 获取NavigationBar的高度
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.e("tag","1422 screenWidth:"+screenWidth+"---screenHeight:"+screenHeight+"---getWidth:"+getWidth()+"---getHeight():"+getHeight());
        // Called on every draw, so the listener hears the current size whenever the view redraws,
        // not only when the size changes.
        callBackListener.onSizeChanged(getWidth(),getHeight());
        // Example: a 1080x1920 screen and a 600x400 view give left 240 and top 760; after two
        // draws, left/top are left to touch handling.
        if(drawCount<2 ) {
            left = screenWidth / 2 - getWidth() / 2;
            top = screenHeight / 2 - getHeight() / 2;
          }
        Log.e("tag",left+"---- 1422 ----"+top);

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        drawCount++;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.setBackgroundResource(R.mipmap.splash);
        int action = event.getAction();
        // Masking strips the pointer index bits, so a second finger arrives as plain
        // ACTION_POINTER_DOWN.
        action = action & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            left = v.getLeft();
            right = v.getRight();
            top = v.getTop();
            bottom = v.getBottom();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            touchX = lastX;
            touchY = lastY;
            Log.e("oriLeft", "oriLeft:" + left + "oriRight:" + right + "oriTop:" + top + "oriBottom:" + bottom);
            Log.e("lastX", lastX+"--");
            dragMode = MODE_DRAG;
            Log.e("getX", event.getX()+"--");
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) { // 多点触碰
            left = v.getLeft();
            right = v.getRight();
            top = v.getTop();
            bottom = v.getBottom();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            touchX = lastX;
            touchY = lastY;
            // A second finger switches the gesture to zoom, and touchX/touchY are reset so the
            // next move's step starts from this event.
            dragMode = MODE_ZOOM;
            // 两个手指的开始距离
            initialSpacing = getFingerSpacing(event);
        }
        handleTouchAction(v, event, action);
        invalidate();
        // Returning true consumes the down event, which keeps later moves and ups coming to this
        // listener.
        return true;
    }

    public void handleTouchAction(View v, MotionEvent event, int action) {
        switch (action) {
            // Lifting a finger sets mode 0, which matches no case, so later moves change nothing
            // but still lay the view out with the current bounds.
            case MotionEvent.ACTION_POINTER_UP:
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are since the previous event, because touchX/touchY are refreshed at
                // the end of each move.
                int dx = (int) event.getRawX() - touchX;
                int dy = (int) event.getRawY() - touchY;

                // Left and top are re-read from the view on every move, while right and bottom
                // carry over from the last down or resize step.
                left = v.getLeft();
                top = v.getTop();

                Log.d(TAG, "delDrag: 1422=  左" + left+"    顶"+top);

                switch (dragMode) {
                    case MODE_LEFT_TOP: {
                        dragLeft(v, dx);
                        dragTop(v, dy);
                        break;
                    }
                    case MODE_RIGHT_TOP: {
                        dragRight(v, dx);
                        dragTop(v, dy);
                        break;
                    }
                    case MODE_LEFT_BOTTOM: {
                        dragLeft(v, dx);
                        dragBottom(v, dy);
                        break;
                    }
                    case MODE_RIGHT_BOTTOM: {
                        dragRight(v, dx);
                        dragBottom(v, dy);
                        break;
                    }
                    case MODE_TOP: {
                        dragTop(v, dy);
                        break;
                    }
                    case MODE_LEFT: {
                        dragLeft(v, dx);
                        break;
                    }
                    case MODE_BOTTOM: {
                        dragBottom(v, dy);
                        break;
                    }
                    case MODE_RIGHT: {
                        dragRight(v, dx);
                        break;
                    }
                    case MODE_DRAG: {
                        dragCenter(v, dx, dy);
                        break;
                    }
                    case MODE_ZOOM: { // 两个手指 放大
                        float newDist = getFingerSpacing(event);
                        // Example: width 500, initial spacing 200 and current spacing 300 give
                        // tScale 1.5 and dScale_x (750 - 500) / 50 = 5, so each side moves 5 px;
                        // since initialSpacing stays fixed, every further move at that spread
                        // grows the view again.
                        float tScale = newDist / initialSpacing;

                        int dScale_x = (int) ((right - left) * tScale - (right - left)) / 50;
                        int dScale_y = (int) ((bottom - top) * tScale - (bottom - top)) / 50;

                        if (newDist > 10f) {
                            dragLeft(v, -dScale_x);
                            dragTop(v, -dScale_y);
                            dragRight(v, +dScale_x);
                            dragBottom(v, dScale_y);
                        }
                        break;
                    }
                }
                // Drag mode has already laid the view out in dragCenter, so only the edge and zoom
                // modes apply the edited fields here.
                if (dragMode != MODE_DRAG) {
                    v.layout(left, top, right, bottom);
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                touchX = lastX;
                touchY = lastY;
                break;
            case MotionEvent.ACTION_UP:
                dragMode = 0;
                break;
        }
        Log.d(TAG, "delDrag: x==" + lastX + "    ,y=" + lastY);

    }

    public static int getLastX() {
        return lastX;
    }

    public static int getLastY() {
        return lastY;
    }

    public int getLastTop() {
        return top;
    }

    public int getLastLeft() {
        return left;
    }

    public int getZoomWidth() {
        return zoomWidth;
    }

    public int getZoomHeight() {
        return zoomHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomWidth = w;
        zoomHeight = h;
    }

    /**
     * 中心拖拽
     */
    private void dragCenter(View v, int dx, int dy) {

        int left_ = v.getLeft() + dx;
        int top_ = v.getTop() + dy;
        int right_ = v.getRight() + dx;
        int bottom_ = v.getBottom() + dy;

        if (left_ < -offset) {
            left_ = -offset;
            right_ = left_ + v.getWidth();
        }
        if (right_ > screenWidth + offset) {
            right_ = screenWidth + offset;
            left_ = right_ - v.getWidth();
        }
        if (top_ < -offset) {
            top_ = -offset;
            bottom_ = top_ + v.getHeight();
            Log.d(TAG, "center:2123  111111111111111 " + offset);
        }
        Log.d(TAG, "center: 2123   bottom" + bottom_ + ", screenHeight" + screenHeight + "   offset " + offset);
        if (bottom_ > screenHeight + offset) {
            bottom_ = screenHeight + offset;
            top_ = bottom_ - v.getHeight();
          }
        Log.d("raydrag", left_ + "  " + top_+"  "+right_+"  "+bottom_+"  "+dx);

        v.layout(left_, top_, right_, bottom_);
    }

    /**
     * 顶部拖拽
     */
    private void dragTop(View v, int dy) {
        Log.d(TAG, "top:1111111111111111111 2030=  " + bottom );
        top += dy;
        if (top < -offset) {
            top = -offset;
        }

        if ((bottom - top - offset * 2) < minSize) {
            top = bottom - offset * 2 - minSize;
          }
    }

    /**
     * 底部拖拽
     */
    private void dragBottom(View v, int dy) {
        Log.d(TAG, "bottom: 2030=  " + bottom );
        bottom += dy;
        if (bottom > screenHeight + offset) {
            bottom = screenHeight + offset;
            Log.d(TAG, "bottom:1111111111111111111 2030=  " + bottom );
        }

        // Below the minimum, the height is set to minSize plus twice offset.
        if ((bottom - top - offset * 2) < minSize) {
            bottom = top + offset * 2 + minSize;
            Log.d(TAG, "bottom:22222222222222 2030=  " + bottom );
        }
    }


    /**
     * 右侧拖拽
     */
    private void dragRight(View v, int dx) {
        right += dx;
        if (right > screenWidth + offset) {
            right = screenWidth + offset;
            Log.d(TAG, "right:1111111111111111111 2030=  " + bottom );
        }
        if ((right - left - offset * 2) < minSize) {
            right = left + offset * 2 + minSize;
            Log.d(TAG, "right:1111111111111111111 2030=  " + bottom );
        }
    }

    /**
     * 左侧拖拽
     */
    private void dragLeft(View v, int dx) {
        left += dx;
        if (left < -offset) {
            left = -offset;
        }
        if ((right - left - offset * 2) < minSize) {
            left = right - offset * 2 - minSize;
         }
    }

    /**
     * Treats dx/dy as a touch point inside the view and checks corners, then edges, against the
     * minSize band, falling back to drag; e.g. minSize 40, a 400x300 view and point (20, 200) miss
     * every corner but give MODE_LEFT.
     */
    protected int getDragMode(View v, int dx, int dy) {

        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (dx < minSize && dy < minSize) {
            return MODE_LEFT_TOP;
        }
        if (dy < minSize && (right - left - dx) < minSize) {
            return MODE_RIGHT_TOP;
        }
        if (dx < minSize && (bottom - top - dy) < minSize) {
            return MODE_LEFT_BOTTOM;
        }
        if ((right - left - dx) < minSize && (bottom - top - dy) < minSize) {
            return MODE_RIGHT_BOTTOM;
        }
        if (dx < minSize) {
            return MODE_LEFT;
        }
        if (dy < minSize) {
            return MODE_TOP;
        }
        if ((right - left - dx) < minSize) {
            return MODE_RIGHT;
        }
        if ((bottom - top - dy) < minSize) {
            return MODE_BOTTOM;
        }
        return MODE_DRAG;
    }


    /**
     * 获取两手指距离
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
