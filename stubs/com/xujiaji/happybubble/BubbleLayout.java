// Stand-in for happy-bubble's BubbleLayout: a FrameLayout drawn as a rounded bubble in one colour
// with a triangular pointer ("look") on one side; BubbleDialog turns the pointer towards the view
// the bubble belongs to.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a one-colour rounded box with a triangular pointer and pads its content by the pointer
 * length on the pointer's side. Unlike the library's BubbleLayout, this stub has no shadow and
 * reads none of the library's XML attributes (colour, radius, pointer size and position): the
 * AttributeSet given to the second constructor only reaches FrameLayout.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int radius;
    private final int basePadding;
    private int lookLength;
    private int lookWidth;
    /** Side of the bubble the pointer is on. */
    private BubbleDialog.Position lookSide = BubbleDialog.Position.TOP;
    /** Centre of the pointer along its side, in pixels from the left or top; -1 for the middle. */
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        radius = Util.dpToPx(context, 8);
        basePadding = Util.dpToPx(context, 8);
        lookLength = Util.dpToPx(context, 10);
        lookWidth = Util.dpToPx(context, 12);
        paint.setColor(Color.WHITE);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    void setLook(BubbleDialog.Position side, int position) {
        lookSide = side;
        lookPosition = position;
        updatePadding();
    }

    private void updatePadding() {
        int p = basePadding;
        setPadding(p + (lookSide == BubbleDialog.Position.LEFT ? lookLength : 0),
                p + (lookSide == BubbleDialog.Position.TOP ? lookLength : 0),
                p + (lookSide == BubbleDialog.Position.RIGHT ? lookLength : 0),
                p + (lookSide == BubbleDialog.Position.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        RectF body = new RectF(lookSide == BubbleDialog.Position.LEFT ? lookLength : 0,
                lookSide == BubbleDialog.Position.TOP ? lookLength : 0,
                w - (lookSide == BubbleDialog.Position.RIGHT ? lookLength : 0),
                h - (lookSide == BubbleDialog.Position.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        boolean horizontal = lookSide == BubbleDialog.Position.TOP || lookSide == BubbleDialog.Position.BOTTOM;
        float along = lookPosition >= 0 ? lookPosition : (horizontal ? w : h) / 2f;
        along = Math.max(radius + lookWidth / 2f, Math.min(along, (horizontal ? w : h) - radius - lookWidth / 2f));
        Path look = new Path();
        switch (lookSide) {
            case TOP:
                look.moveTo(along - lookWidth / 2f, body.top);
                look.lineTo(along, 0);
                look.lineTo(along + lookWidth / 2f, body.top);
                break;
            case BOTTOM:
                look.moveTo(along - lookWidth / 2f, body.bottom);
                look.lineTo(along, h);
                look.lineTo(along + lookWidth / 2f, body.bottom);
                break;
            case LEFT:
                look.moveTo(body.left, along - lookWidth / 2f);
                look.lineTo(0, along);
                look.lineTo(body.left, along + lookWidth / 2f);
                break;
            default:
                look.moveTo(body.right, along - lookWidth / 2f);
                look.lineTo(w, along);
                look.lineTo(body.right, along + lookWidth / 2f);
        }
        look.close();
        canvas.drawPath(path, paint);
        canvas.drawPath(look, paint);
        super.onDraw(canvas);
    }
}
