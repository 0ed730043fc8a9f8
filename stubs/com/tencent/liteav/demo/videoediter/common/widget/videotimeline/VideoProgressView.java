// Stand-in for the video SDK demo's timeline strip: a horizontal list of video frames (one per second),
// padded by half the shown width at both ends so that the middle of the view marks the current time.
package com.tencent.liteav.demo.videoediter.common.widget.videotimeline;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressView extends FrameLayout {
    /** Width of one frame in the strip, in dp; one frame stands for one second. */
    static final int THUMBNAIL_WIDTH_DP = 50;

    private final RecyclerView mRecyclerView;
    private final List<Bitmap> mThumbnails = new ArrayList<>();
    private final ThumbnailAdapter mAdapter = new ThumbnailAdapter();
    private final Paint mCursorPaint = new Paint();
    private int mViewWidth;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCursorPaint.setColor(Color.WHITE);
        mCursorPaint.setStrokeWidth(2 * Resources.getSystem().getDisplayMetrics().density);
        mViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        setWillNotDraw(false);
    }

    /** The shown width; the strip starts and ends half of it from the edges. */
    public void setViewWidth(int width) {
        mViewWidth = width;
        mAdapter.notifyDataSetChanged();
    }

    /** Starts an empty strip. */
    public void setThumbnailData() {
        mThumbnails.clear();
        mRecyclerView.setAdapter(mAdapter);
    }

    /** Replaces the frames with the given ones. */
    public void addAllThumbnail(List<Bitmap> bitmaps) {
        mThumbnails.clear();
        mThumbnails.addAll(bitmaps);
        mAdapter.notifyDataSetChanged();
    }

    public void addThumbnail(Bitmap bitmap) {
        mThumbnails.add(bitmap);
        mAdapter.notifyItemInserted(mThumbnails.size());
    }

    public void clearAll() {
        mThumbnails.clear();
        mAdapter.notifyDataSetChanged();
    }

    public int getThumbnailCount() {
        return mThumbnails.size();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The cursor only belongs on a strip that fits the screen; wider rows scroll under it.
        if (getWidth() <= mViewWidth) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mCursorPaint);
        }
    }

    static int thumbnailWidthPx() {
        return (int) (THUMBNAIL_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Item 0 and the last item are the half-width padding; the others are the frames. */
    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position == 0 || position == getItemCount() - 1 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = new View(parent.getContext());
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.DKGRAY);
                view = image;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(thumbnailWidthPx(), ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                holder.itemView.getLayoutParams().width = mViewWidth / 2;
                holder.itemView.requestLayout();
            } else {
                ((ImageView) holder.itemView).setImageBitmap(mThumbnails.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            return mThumbnails.size() + 2;
        }
    }
}
