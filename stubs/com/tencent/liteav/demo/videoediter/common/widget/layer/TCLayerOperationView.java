// Stand-in for the video SDK demo's overlay layer view (sticker or caption over the video): draws its image at a
// centre, scale and rotation; when editable it shows a frame with delete, edit and rotate/scale handles. It is moved
// by dragging, scaled and rotated by dragging the corner handle, and reports its place, size and rotation
// (place and width as fractions of the view, which covers the video, like TXVideoEditConstants.TXRect).
package com.tencent.liteav.demo.videoediter.common.widget.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TCLayerOperationView extends View {

    public interface IOperationViewClickListener {
        void onDeleteClick();

        void onEditClick();

        /** Also sent when a move, scale or rotation of the layer ends. */
        void onRotateClick();
    }

    private static final int NONE = 0, MOVE = 1, DELETE = 2, EDIT = 3, ROTATE = 4;
    private Bitmap mBitmap;
    private float mCenterX, mCenterY, mScale = 1f, mRotate;
    private boolean mEditable;
    private long mStartTime, mEndTime;
    private IOperationViewClickListener mListener;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = NONE;
    private boolean mMoved;
    private float mDownX, mDownY, mLastX, mLastY, mStartScale, mStartRotate, mStartDistance, mStartAngle;

    public TCLayerOperationView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setImageBitamp(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setCenterX(float x) {
        mCenterX = x;
        invalidate();
    }

    public void setCenterY(float y) {
        mCenterY = y;
        invalidate();
    }

    public void setImageScale(float scale) {
        mScale = scale;
        invalidate();
    }

    /** Shows or hides the frame and handles; only an editable layer can be moved. */
    public void setEditable(boolean editable) {
        mEditable = editable;
        invalidate();
    }

    public void setIOperationViewClickListener(IOperationViewClickListener listener) {
        mListener = listener;
    }

    /** The time span (ms) in which the layer shows in the video. */
    public void setStartTime(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /** Left edge of the (unrotated) image, as a fraction of this view's width (the view covers the video). */
    public float getImageX() {
        return getWidth() > 0 ? (mCenterX - imageWidth() / 2) / getWidth() : 0;
    }

    /** Top edge of the (unrotated) image, as a fraction of this view's height. */
    public float getImageY() {
        return getHeight() > 0 ? (mCenterY - imageHeight() / 2) / getHeight() : 0;
    }

    /** Shown width of the image, as a fraction of this view's width. */
    public float getImageWidth() {
        return getWidth() > 0 ? imageWidth() / getWidth() : 0;
    }

    /** Clockwise rotation in degrees. */
    public float getImageRotate() {
        return mRotate;
    }

    /** The image turned by the layer's rotation (null without an image). */
    public Bitmap getRotateBitmap() {
        if (mBitmap == null || mRotate % 360 == 0) return mBitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotate);
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
    }

    private float imageWidth() {
        return (mBitmap != null ? mBitmap.getWidth() : 100 * mDensity) * mScale;
    }

    private float imageHeight() {
        return (mBitmap != null ? mBitmap.getHeight() : 100 * mDensity) * mScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = imageWidth(), h = imageHeight();
        canvas.save();
        canvas.rotate(mRotate, mCenterX, mCenterY);
        RectF rect = new RectF(mCenterX - w / 2, mCenterY - h / 2, mCenterX + w / 2, mCenterY + h / 2);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, rect, mPaint);
        }
        if (mEditable || mBitmap == null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(rect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mEditable) {
            drawHandle(canvas, rect.left, rect.top, Color.RED, "×");
            drawHandle(canvas, rect.right, rect.top, Color.BLUE, "T");
            drawHandle(canvas, rect.right, rect.bottom, 0xFF388E3C, "↻");
        }
        canvas.restore();
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String mark) {
        float r = handleRadius();
        mPaint.setColor(color);
        canvas.drawCircle(x, y, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(r * 1.4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mark, x, y + r / 2, mPaint);
    }

    private float handleRadius() {
        return 12 * mDensity;
    }

    /** The touch point turned back into the layer's unrotated frame, relative to its centre. */
    private float[] toLocal(float x, float y) {
        double a = Math.toRadians(-mRotate);
        float dx = x - mCenterX, dy = y - mCenterY;
        return new float[]{(float) (dx * Math.cos(a) - dy * Math.sin(a)), (float) (dx * Math.sin(a) + dy * Math.cos(a))};
    }

    private int hit(float x, float y) {
        float[] p = toLocal(x, y);
        float hw = imageWidth() / 2, hh = imageHeight() / 2, r = handleRadius() * 1.5f;
        if (mEditable) {
            if (Math.hypot(p[0] + hw, p[1] + hh) <= r) return DELETE;
            if (Math.hypot(p[0] - hw, p[1] + hh) <= r) return EDIT;
            if (Math.hypot(p[0] - hw, p[1] - hh) <= r) return ROTATE;
        }
        return Math.abs(p[0]) <= hw && Math.abs(p[1]) <= hh ? MOVE : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = hit(x, y);
                if (mMode == NONE) return false;
                mMoved = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mStartScale = mScale;
                mStartRotate = mRotate;
                mStartDistance = (float) Math.hypot(x - mCenterX, y - mCenterY);
                mStartAngle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                mMoved = true;
                if (mMode == MOVE && mEditable) {
                    mCenterX += x - mLastX;
                    mCenterY += y - mLastY;
                } else if (mMode == ROTATE && mStartDistance > 0) {
                    mScale = Math.max(0.05f, mStartScale * (float) Math.hypot(x - mCenterX, y - mCenterY) / mStartDistance);
                    mRotate = mStartRotate + (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)) - mStartAngle;
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int mode = mMode;
                mMode = NONE;
                if (mode == DELETE && !mMoved) {
                    if (mListener != null) mListener.onDeleteClick();
                } else if (mode == EDIT && !mMoved) {
                    if (mListener != null) mListener.onEditClick();
                } else if (mMoved && (mode == ROTATE || mode == MOVE && mEditable)) {
                    if (mListener != null) mListener.onRotateClick();
                } else if (!mMoved) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        return true;
    }
}
