/*
 * Draws a horizontal track with one filled circle per label, spaced evenly along it, writes each
 * label below the track, and selects the circle nearest a tap. setNodeList stores the labels and
 * measures their text bounds, and onDraw recomputes nodeSpacing from the current width. On finger
 * lift, onTouchEvent reuses that spacing to pick an index, redraw and notify the listener.
 * selectedIndex is shared by setSelectIndex, onDraw and onTouchEvent, and until labels are set
 * onDraw draws nothing.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NodeSelection extends View {

    private int normalColor = Color.parseColor("#CCCCCC");
    private int selectedColor = Color.parseColor("#973BEE");

    private Paint normalPaint;
    private Paint selectedPaint;

    private Paint normalTextPaint;
    private Paint selectedTextPaint;

    private List<String> nodeLabels;
    private List<Rect> textBounds;
    /**
     * Starts at 0, so the first node is drawn as selected until something else is chosen; a value
     * outside the list highlights no node.
     */
    private int selectedIndex;
    private int nodeRadius;
    private int defaultHeight;

    private int textOffset;

    private int leftPadding;
    private int rightPadding;
    /**
     * Pixel distance between neighbouring node centres, written by onDraw and read by
     * onTouchEvent, so taps are mapped with the spacing of the last drawn frame.
     */
    private int nodeSpacing;

    private OnNodeSelectedListener listener;

    public NodeSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Truncates toward zero, e.g. 6 dp at density 2.625 is 15.75 and becomes 15.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * scaledDensity includes the user's font scale, so label text follows the system text size
     * setting.
     */
    public float spToPx(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    private void init(Context context) {
        //节点半径
        nodeRadius = dpToPx(context, 6);
        defaultHeight = dpToPx(context, 30);
        textOffset = dpToPx(context, 40);
        leftPadding = dpToPx(context, 5);
        rightPadding = dpToPx(context, 5);


        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(normalColor);
        normalPaint.setStyle(Paint.Style.FILL);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.FILL);

        normalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalTextPaint.setColor(normalColor);
        normalTextPaint.setTextSize(spToPx(context, 10));

        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setColor(normalColor);
        selectedTextPaint.setTextSize(spToPx(context, 10));
    }

    /**
     * 设置数据源
     */
    public void setNodeList(List<String> nodeList) {
        // A null list keeps the previous labels, but they are still re-measured and redrawn. The
        // list is stored as given, so after changing its contents call this again to keep
        // textBounds in step.
        if (nodeList != null) {
            this.nodeLabels = nodeList;
        }
        measureTexts();
        invalidate();
    }

    /**
     * 设置选中节点
     */
    public void setSelectIndex(int index) {
        // There is no range check and no listener call here; an index outside 0..size-1 leaves
        // every node in the normal colour.
        this.selectedIndex = index;
        invalidate();
    }

    /**
     * 计算文本宽度
     */
    private void measureTexts() {
        // Rebuilt from scratch so textBounds has one entry per label, index-aligned with
        // nodeLabels, which onDraw relies on.
        textBounds = new ArrayList<>();
        for (int i = 0; i < nodeLabels.size(); i++) {
            Rect bound = new Rect();
            textBounds.add(bound);
            normalTextPaint.getTextBounds(nodeLabels.get(i), 0, nodeLabels.get(i).length(), bound);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nodeLabels == null || nodeLabels.isEmpty()) {
            return;
        }

        // The track runs between the centres of the first and last nodes, and its stroke is a
        // third of the radius by integer division, so 18 px gives 6 px. Spacing below splits the
        // inner width into size-1 gaps, truncated: width 558 with three labels gives (558-36)/2 =
        // 261 and centres at 18, 279 and 540; a single label gets spacing 0.
        normalPaint.setStrokeWidth(nodeRadius / 3);
        //绘制滑动条线
        canvas.drawLine(nodeRadius, getHeight() / 2, getWidth() - nodeRadius, getHeight() / 2, normalPaint);
        //平分总间距
        nodeSpacing = nodeLabels.size() > 1 ? (getWidth() - nodeRadius * 2) / (nodeLabels.size() - 1) : 0;

        selectedPaint.setStrokeWidth(nodeRadius / 2);

        //绘制节点
        for (int i = 0; i < nodeLabels.size(); i++) {
            //选中节点
            if (i == selectedIndex) {
                // Node i is centred at nodeRadius + nodeSpacing*i on the vertical middle, and only
                // the node equal to selectedIndex uses the accent paint.
                canvas.drawCircle(nodeRadius + nodeSpacing * i, getHeight() / 2, nodeRadius, selectedPaint);
            } else {
                canvas.drawCircle(nodeRadius + nodeSpacing * i, getHeight() / 2, nodeRadius, normalPaint);
            }
        }

        //绘制文本
        for (int i = 0; i < nodeLabels.size(); i++) {
            // Every label shares one baseline, height/2 - textHeight/2 - nodeRadius + textOffset;
            // e.g. height 90, text height 20, radius 18 and offset 120 give 45 - 10 - 18 + 120 =
            // 137.
            int textWidth = textBounds.get(i).width();
            if (i == 0) {
                if (i == selectedIndex) {
                    // The first label is centred on the first node and then shifted right by
                    // leftPadding.
                    canvas.drawText(nodeLabels.get(i),
                            nodeRadius - textWidth / 2 + leftPadding,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            selectedTextPaint);
                } else {
                    canvas.drawText(nodeLabels.get(i),
                            nodeRadius - textWidth / 2 + leftPadding,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            normalTextPaint);
                }


            } else if (i == nodeLabels.size() - 1) {
                if (i == selectedIndex) {
                    // The last label is centred on getWidth() - nodeRadius rather than on the
                    // computed last centre, which truncated spacing can leave a few pixels to the
                    // left, and is then shifted left by rightPadding.
                    canvas.drawText(nodeLabels.get(i),
                            getWidth() - nodeRadius - textWidth / 2 - rightPadding,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            selectedTextPaint);
                } else {
                    canvas.drawText(nodeLabels.get(i),
                            getWidth() - nodeRadius - textWidth / 2 - rightPadding,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            normalTextPaint);
                }


            } else {
                if (i == selectedIndex) {
                    canvas.drawText(nodeLabels.get(i),
                            nodeRadius + nodeSpacing * i - textWidth / 2,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            selectedTextPaint);
                } else {
                    canvas.drawText(nodeLabels.get(i),
                            nodeRadius + nodeSpacing * i - textWidth / 2,
                            getHeight() / 2 - textBounds.get(i).height() / 2 - nodeRadius + textOffset,
                            normalTextPaint);
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Log.e("onTouchEvent1", String.valueOf(action));
        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("onTouchEvent", "ACTION_DOWN");
        } else if (action == MotionEvent.ACTION_MOVE) {
            Log.e("onTouchEvent", "ACTION_MOVE");
        } else if (action == MotionEvent.ACTION_UP) {
            Log.e("onTouchEvent", "ACTION_UP");
            // Only the finger lift changes the selection; DOWN and MOVE are just logged, though
            // every event triggers a redraw below.
            float currentX = event.getX();
            event.getY();
            // The tap x, less the radius, is divided by the spacing, rounded to the nearest node
            // and kept within the node range. A fraction above 0.5 rounds up, and exactly 0.5
            // rounds down. For example, x = 418 with radius 18 and spacing 261 gives 1.53, which
            // picks node 2.
            float nodePosition = ((currentX - nodeRadius) / nodeSpacing);
            selectedIndex = (int) nodePosition;
            selectedIndex += ((nodePosition - (int) nodePosition) > 0.5 ? 1 : 0);
            // With no labels the upper bound is 0. The clamp turns taps left of the first node
            // (negative positions) into 0 and taps past the last node into lastIndex, e.g.
            // position 3.7 with three labels rounds to 4 and becomes 2.
            int lastIndex = nodeLabels == null ? 0 : nodeLabels.size() - 1;
            selectedIndex = Math.max(0, Math.min(selectedIndex, lastIndex));
            // Fires on every lift, even when the index is unchanged.
            if (listener != null) {
                listener.onNodeSelected(selectedIndex);
            }
        }
        invalidate();
        // Returning true claims the gesture from ACTION_DOWN, which lets this view receive the
        // later MOVE and UP events.
        return true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size, while height falls back to defaultHeight (30 dp)
        // whenever its mode is AT_MOST, as with wrap_content, and otherwise uses the spec size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Overloads, not overrides, View.setOnClickListener; this listener receives only node indices
     * chosen by tapping.
     */
    public void setOnClickListener(OnNodeSelectedListener onClickListener) {
        this.listener = onClickListener;
    }

    public interface OnNodeSelectedListener {
        void onNodeSelected(int position);
    }
}
