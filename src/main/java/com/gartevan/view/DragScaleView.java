/*
 * An image view that the user drags with one finger and resizes by pinching with two. It
 * repositions itself through layout() as the fingers move. onTouch snapshots the view's bounds and
 * the raw touch point on down or pointer-down and picks move or zoom mode. handleTouch then turns
 * each move into a raw step since the previous event and sends it to moveView or to the edge
 * helpers, which edit the left/top/right/bottom fields and clamp them to the screen size. Up
 * events clear the mode. Edge and corner modes are handled only when the public dragMode field
 * holds one of them.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description:可编辑的贴图控件
 */
public class DragScaleView extends AppCompatImageView implements View.OnTouchListener {
    private static final String TAG = "DragScaleView";
    /**
     * Shared by every instance: raw screen position of the last handled touch. It is set on down
     * and pointer-down and reset after each move.
     */
    public static int lastX, lastY;
    /**
     * This view's own raw position of its last handled touch, so each move's dx/dy is the step
     * since this view's previous event.
     */
    private int touchX, touchY;
    /**
     * Values for dragMode; 0 means no drag is active, which is what both up events set.
     */
    private static final int DRAG_TOP_LEFT = 17;
    private static final int DRAG_TOP_RIGHT = 18;
    private static final int DRAG_BOTTOM_LEFT = 19;
    private static final int DRAG_BOTTOM_RIGHT = 20;
    private static final int DRAG_TOP = 21;
    private static final int DRAG_LEFT = 22;
    private static final int DRAG_BOTTOM = 23;
    private static final int DRAG_RIGHT = 24;
    private static final int DRAG_MOVE = 25;
    private static final int DRAG_ZOOM = 33;
    protected Paint paint;
    /**
     * Bounds that the edge helpers edit and layout() applies. All four are reloaded from the view
     * on down and pointer-down, but only left and top are reloaded at the start of each move.
     */
    public int left, right, top, bottom;
    public int dragMode;
    /**
     * Last size passed to onSizeChanged, returned by getZoomWidth/getZoomHeight.
     */
    private int zoomWidth, zoomHeight;
    /**
     * Limits that every clamp uses; taken from display metrics unless setScreenSize replaces them.
     */
    protected int screenWidth, screenHeight;
    /**
     * How far past each screen edge the view may go; at 0 it is kept fully inside the screen
     * bounds.
     */
    private int offset = 0;

    private int minSize = 0;//控件最小的尺寸

    /**
     * Counts onDraw calls; left and top are recentred only during the first two draws.
     */
    private int drawCount = 0;

    /**
     * Each constructor creates the paint, registers the view as its own touch listener and reads
     * the screen size.
     */
    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        setOnTouchListener(this);
        initScreenSize();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        setOnTouchListener(this);
        initScreenSize();
    }

    public DragScaleView(Context context) {
        super(context);
        paint = new Paint();
        setOnTouchListener(this);
        initScreenSize();
    }

    /**
     * Sizes are in pixels; the navigation bar height is only logged, not subtracted.
     */
    protected void initScreenSize() {
        Log.d(TAG, "initScreenW_H: gao=" + getNavigationBarHeight(getContext()));
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void setScreenSize(int width, int height) {
        Log.d(TAG, "initScreenW_H: gao=" + getNavigationBarHeight(getContext()));
        screenHeight = height;
        screenWidth = width;
    }

    /**
     * Looks the platform resources up by name. It returns the bar dimension whenever the
     * config_showNavigationBar bool exists, without reading that bool's value, and returns 0 when
     * it has no id.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.e("tag", "1422 screenWidth:" + screenWidth + "---screenHeight:" + screenHeight + "---getWidth:" + getWidth() + "---getHeight():" + getHeight());

        // Example: screen width 1080 and view width 200 give left = 540 - 100 = 440. These fields
        // are only assigned here; the view is not laid out.
        if (drawCount < 2) {
            left = screenWidth / 2 - getWidth() / 2;
            top = screenHeight / 2 - getHeight() / 2;
        }
        Log.e("tag", left + "---- 1422 ----" + top);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        drawCount++;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so pointer-down and pointer-up match for any finger.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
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
            Log.e("lastX", lastX + "--");
            dragMode = DRAG_MOVE;
            Log.e("getX", event.getX() + "--");
        }

        // A second finger switches to zoom. baseSpacing stores the finger distance at this moment
        // as the reference for every later scale.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {    //    缩放模式
            left = v.getLeft();
            right = v.getRight();
            top = v.getTop();
            bottom = v.getBottom();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            touchX = lastX;
            touchY = lastY;
            dragMode = DRAG_ZOOM;
            baseSpacing = getSpacing(event);
        }

        // Runs after the mode is set above, so a down event already sees DRAG_MOVE. Returning true
        // consumes the gesture, so later move and up events keep arriving here.
        handleTouch(v, event, action);
        invalidate();
        return true;
    }


    public void handleTouch(View view, MotionEvent event, int action) {

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;

            // Lifting any one finger ends the drag; a pinch that drops to one finger stops until a
            // new down or pointer-down.
            case MotionEvent.ACTION_POINTER_UP:
                dragMode = 0;
                break;

            case MotionEvent.ACTION_UP:
                dragMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-relative coordinates under the finger.
                int dx = (int) event.getRawX() - touchX;
                int dy = (int) event.getRawY() - touchY;
                // right and bottom are not refreshed here; they keep the values from the last
                // down, pointer-down or layout in this handler.
                left = view.getLeft();
                top = view.getTop();

                Log.d(TAG, "delDrag: 1422=  左" + left + "    顶" + top);

                switch (dragMode) {
                    case DRAG_MOVE:
                        moveView(view, dx, dy);
                        break;
                    case DRAG_BOTTOM:
                        moveBottom(view, dy);
                        break;
                    case DRAG_LEFT:
                        moveLeft(view, dx);
                        break;
                    case DRAG_RIGHT:
                        moveRight(view, dx);
                        break;
                    case DRAG_TOP:
                        moveTop(view, dy);
                        break;
                    case DRAG_TOP_LEFT:
                        moveLeft(view, dx);
                        moveTop(view, dy);
                        break;
                    case DRAG_BOTTOM_LEFT:
                        moveLeft(view, dx);
                        moveBottom(view, dy);
                        break;
                    case DRAG_TOP_RIGHT:
                        moveRight(view, dx);
                        moveTop(view, dy);
                        break;
                    case DRAG_BOTTOM_RIGHT:
                        moveRight(view, dx);
                        moveBottom(view, dy);
                        break;
                    // Example: width 400, finger spacing grown from 100 to 150, so scale is 1.5
                    // and wScale = 600 - 400 = 200, then 200 / 50 = 4. Each side therefore moves
                    // out 4 px on this event. Because baseSpacing stays fixed until the next
                    // pointer-down, growth repeats on every move while the fingers stay apart.
                    case DRAG_ZOOM:

                        float newSpacing = getSpacing(event);
                        float scale = newSpacing / baseSpacing;

                        int wScale = (int) (((right - left) * scale) - (right - left));
                        int hScale = (int) (((bottom - top) * scale) - (bottom - top));

                        wScale = wScale / 50;
                        hScale = hScale / 50;
                        // Skips resizing when the two fingers are 10 px or closer.
                        if (newSpacing > 10f) {
                            moveLeft(view, -wScale);

                            moveTop(view, -hScale);

                            moveRight(view, wScale);

                            moveBottom(view, hScale);
                        }
                        break;
                    default:
                        break;
                }

                // moveView already calls layout() itself; the other modes only edit the fields, so
                // they are applied here.
                if (dragMode != DRAG_MOVE) {
                    view.layout(left, top, right, bottom);
                }
                // Saves this event's position so the next move's dx/dy is a step, not a total.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                touchX = lastX;
                touchY = lastY;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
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
        this.zoomWidth = w;
        this.zoomHeight = h;
    }

    /**
     * Shifts all four edges by the step, then clamps each axis while keeping the size. Example:
     * screen width 1080, view width 300, left 900 gives right 1200, which exceeds 1080, so right
     * becomes 1080 and left becomes 780. Writes the fields afterwards so callers of
     * getLastLeft/getLastTop see the new place.
     */
    private void moveView(View view, int dx, int dy) {
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        if (left < -offset) {
            left = -offset;
            right = left + view.getWidth();
        }

        if (right > screenWidth + offset) {
            right = screenWidth + offset;
            left = right - view.getWidth();
        }

        if (top < -offset) {
            top = -offset;
            bottom = top + view.getHeight();
            Log.d(TAG, "center:2123  111111111111111 " + offset);
        }
        Log.d(TAG, "center: 2123   bottom" + bottom + ", screenHeight" + screenHeight + "   offset " + offset);
        if (bottom > screenHeight + offset) {
            bottom = screenHeight + offset;
            top = bottom - view.getHeight();
        }

        Log.d("raydrag", left + "  " + top + "  " + right + "  " + bottom + "  " + dx);
        view.layout(left, top, right, bottom);
        this.left = left;
        this.top = top;
    }

    /**
     * Moves only the top field. It clamps top to -offset, then keeps the height (minus twice
     * offset) at least minSize by pulling top back above bottom.
     */
    private void moveTop(View view, int dy) {
        Log.d(TAG, "top:1111111111111111111 2030=  " + bottom);
        top += dy;

        if (top < -offset) {
            top = -offset;
        }
        if ((bottom - top - 2 * offset) < minSize) {
            top = bottom - 2 * offset - minSize;
        }


    }

    private void moveBottom(View view, int dy) {

        Log.d(TAG, "bottom: 2030=  " + bottom);
        bottom += dy;
        if (bottom > screenHeight + offset) {
            bottom = screenHeight + offset;
            Log.d(TAG, "bottom:1111111111111111111 2030=  " + bottom);
        }
        if ((bottom - top - 2 * offset) < minSize) {
            // When the height would fall below minSize, bottom is placed 200 px plus twice offset
            // below top.
            bottom = top + 200 + 2 * offset;
            Log.d(TAG, "bottom:22222222222222 2030=  " + bottom);
        }
    }

    /**
     * Moves the right edge, limits it to screenWidth + offset, and keeps the width at least
     * minSize.
     */
    private void moveRight(View view, int dx) {
        right += dx;
        if (right > screenWidth + offset) {
            right = screenWidth + offset;
            Log.d(TAG, "right:1111111111111111111 2030=  " + bottom);
        }
        if ((right - left - 2 * offset) < minSize) {
            right = left + 2 * offset + minSize;
            Log.d(TAG, "right:1111111111111111111 2030=  " + bottom);
        }
    }

    /**
     * Moves the left edge, limits it to -offset, and keeps the width at least minSize.
     */
    private void moveLeft(View view, int dx) {
        left += dx;
        if (left < -offset) {
            left = -offset;
        }
        if ((right - left - 2 * offset) < minSize) {
            left = right - 2 * offset - minSize;
        }
    }


    /**
     * Treats dx and dy as distances from the view's left and top edges and tests them against
     * minSize, checking corners first, then single edges, otherwise move. Example with a 300x200
     * view, minSize 40, dx 10, dy 100: the corner tests fail, and dx < 40 gives DRAG_LEFT.
     */
    protected int getDragType(View view, int dx, int dy) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        if (dx < minSize && dy < minSize) {
            return DRAG_TOP_LEFT;
        } else if (dy < minSize && (right - left - dx) < minSize) {
            return DRAG_TOP_RIGHT;
        } else if (dx < minSize && (bottom - top - dy) < minSize) {
            return DRAG_BOTTOM_LEFT;
        } else if ((right - left - dx) < minSize && (bottom - top - dy) < minSize) {
            return DRAG_BOTTOM_RIGHT;
        } else if (dx < minSize) {

            return DRAG_LEFT;
        } else if (dy < minSize) {

            return DRAG_TOP;
        } else if ((right - left - dx) < minSize) {

            return DRAG_RIGHT;
        } else if ((bottom - top - dy) < minSize) {

            return DRAG_BOTTOM;
        } else {

            return DRAG_MOVE;
        }

    }

    /**
     * Euclidean distance between pointers 0 and 1, so it needs two pointers on screen. Zoom mode
     * is entered on pointer-down and left on pointer-up.
     */
    private float getSpacing(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);

        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);

    }

    /**
     * Finger distance at the latest pointer-down; the zoom scale divides by it.
     */
    private float baseSpacing = 1;
}
