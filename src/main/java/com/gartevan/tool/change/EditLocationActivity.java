/*
 * Lets the user place and size an overlay image on top of a background image, then hands that
 * placement, converted back to the background's pixel scale, to MergeVideoActivity. initData loads
 * the background, fits it to the screen with one scale factor and sizes the container. It then
 * loads the overlay and sizes the drag view with the same factor. Touches near the drag view's
 * edges are given a region code, stored as the view's dragMode and passed to the view. commitEdit
 * needs both image loads to have finished, and it detects this from scale and the overlay size
 * still being 0.
 */
package com.gartevan.tool.change;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.view.DragScaleView;

public class EditLocationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_background_edit_location)
    ImageView mBackground;
    @BindView(R.id.dsv_edit_location)
    DragScaleView mDragView;
    @BindView(R.id.rl_root_edit_location)
    RelativeLayout mRootView;
    @BindView(R.id.rl_layout)
    RelativeLayout relativeLayout;
    private String TAG = "EditLocationActivity";
    /**
     * Background-to-screen factor. It stays 0 until the background bitmap arrives, and commitEdit
     * treats 0 as not ready.
     */
    private double scale = 0;
    /**
     * Fitted container size in pixels; it is also given to the drag view through setScreenSize.
     */
    private int scaledWidth;
    private int scaledHeight;
    /**
     * Natural size of the overlay bitmap, written only in the inner load callback and 0 until
     * then.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Counts initData calls so the synthetic touch below is sent only on the first one.
     */
    private int initCount = 0;

    public static void start(Context context, int videoId, String replaceImage, int backgroundVideoId, String backgroundImage, String type, int roleId, String editImage) {
        Intent intent = new Intent(context, EditLocationActivity.class);
        intent.putExtra("replaceVideoId", videoId);
        intent.putExtra("replaceImage", replaceImage);
        intent.putExtra("backgroundVideoId", backgroundVideoId);
        intent.putExtra("backgroundImage", backgroundImage);
        intent.putExtra("type", type);
        intent.putExtra("roleId", roleId);
        intent.putExtra("editImage", editImage);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_edit_location, null);
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);
        mTvTitle.setText(getString(R.string.edit_location));
        mTvMore.setText(getString(R.string.next_step));
        return inflate;
    }

    @Override
    protected void initData() {
        String backgroundImage = getIntent().getStringExtra("backgroundImage");
        String editImage = getIntent().getStringExtra("editImage");
        Log.d(TAG, "initData: 1500=" + editImage);
        //获取原图片的宽高
        Glide.with(this).load(backgroundImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                int realWidth = ScreenUtils.getScreenWidth();
                int realHeight = ScreenUtils.getScreenHeight();
                //获取图片的原始宽高
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();

                // Example: a 1080x1920 screen and a 1920x1080 background give widthScale 0.5625
                // and heightScale about 1.78. The smaller one wins, so the container becomes
                // 1080x607 and the whole image fits on screen.
                double widthScale = (double) realWidth / bitmapWidth;
                double heightScale = (double) realHeight / bitmapHeight;
                //使用宽高缩放系数中较小的那个赋值给scale
                if (widthScale > heightScale) {
                    scale = heightScale;
                } else {
                    scale = widthScale;
                }
                Log.d(TAG, "onResourceReady: 1947=  宽" + bitmapWidth + "  ,高=" + bitmapHeight + "X=" + scale);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // The int cast truncates, so each side can be up to one pixel below the exact
                // product.
                layoutParams.width = (int) (bitmapWidth * scale);
                layoutParams.height = (int) (bitmapHeight * scale);

                scaledWidth = layoutParams.width;
                scaledHeight = layoutParams.height;
                // The drag view receives the container size before the container's new layout
                // params are applied.
                mDragView.setScreenSize(scaledWidth, scaledHeight);
                relativeLayout.setLayoutParams(layoutParams);
                Glide.with(EditLocationActivity.this).load(backgroundImage).error(R.mipmap.default_background).into(mBackground);
                //获取拖拽图片的宽高
                Glide.with(EditLocationActivity.this).load(editImage).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        EditLocationActivity.this.bitmapWidth = resource.getWidth();
                        EditLocationActivity.this.bitmapHeight = resource.getHeight();
                        //获取图片的宽高
                        Log.d(TAG, "onResourceReady2: 1947=  宽" + EditLocationActivity.this.bitmapWidth + "  ,高=" + EditLocationActivity.this.bitmapHeight + "X=" + scale);
                        ViewGroup.LayoutParams dragLayoutParams = mDragView.getLayoutParams();
                        // The overlay uses the same factor as the background, so it keeps its size
                        // relative to it; for example, a 400x300 overlay at 0.5625 becomes
                        // 225x168.
                        dragLayoutParams.width = (int) (EditLocationActivity.this.bitmapWidth * scale);
                        dragLayoutParams.height = (int) (EditLocationActivity.this.bitmapHeight * scale);

                        Log.d(TAG, "1422= 宽:" + dragLayoutParams.width + ",高:" + dragLayoutParams.height);

                        mDragView.setLayoutParams(dragLayoutParams);
                        Glide.with(EditLocationActivity.this).load(editImage).error(R.mipmap.default_background).into(mDragView);
                    }
                });

            }
        });
        // On the first call only, a synthetic down event is handed to the drag view as a move. Its
        // x is the screen width and its y is (screen height + 68 dp) / 2; at 1920 px and density
        // 2.625 that is (1920 + 179) / 2 = 1049. This step does not depend on the image callbacks
        // above.
        if (initCount < 1) {
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                    getResources().getDisplayMetrics().widthPixels, (getResources().getDisplayMetrics().heightPixels + dpToPx(this, 68)) / 2, 0);
            mDragView.handleTouch(mDragView, motionEvent, MotionEvent.ACTION_MOVE);

        }
        initCount++;
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                commitEdit();
                break;
        }
    }

    private void commitEdit() {
        // Does nothing until both loads are done: the background load sets scale, and the overlay
        // load sets the overlay size.
        if (scale == 0 || bitmapWidth == 0 || bitmapHeight == 0) {
            return;
        }
        // Example with scale 0.5: a 300x200 box at left 100, top 40 is sent as 600x400 at 200, 80.
        // With an overlay bitmap 400 px wide, ratioW = 300 / 0.5 / 400 = 1.5.
        int width = mDragView.getZoomWidth();
        int height = mDragView.getZoomHeight();
        //移动后中心点的坐标
        int x = DragScaleView.getLastX();
        int y = DragScaleView.getLastY();
        // h and w are the margins around the fitted container, with the navigation bar height
        // taken off the vertical one; here they only appear in the log.
        int h = (getResources().getDisplayMetrics().heightPixels - scaledHeight) / 2 - DragScaleView.getNavigationBarHeight(this);
        int w = (getResources().getDisplayMetrics().widthPixels - scaledWidth) / 2;
        // A ratio of 1 means the box matches the overlay's natural size once converted to
        // background pixels.
        double ratioW = (double) width / scale / bitmapWidth;
        double ratioH = (double) height / scale / bitmapHeight;
        // Top-left corner of the box in the drag view's coordinates; it is divided by scale when
        // sent.
        int left = mDragView.getLastLeft();
        int top = mDragView.getLastTop();

        Log.d(TAG, "commitEdit: 1346=  宽=" + width + "  ,高=" + height + "   x=" + x + " ,y=" + y);
        Log.d(TAG, "commitEdit: 1346=  左" + left + "    ,顶" + top + "  ------h:" + h + "w:" + w);
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        String replaceImage = getIntent().getStringExtra("replaceImage");
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        String backgroundImage = getIntent().getStringExtra("backgroundImage");
        String type = getIntent().getStringExtra("type");
        Log.d(TAG, "commitEdit: 1346=  左" + left / scale + "    ,顶" + top / scale);
        //获取背景图片的宽高
        Glide.with(this).load(backgroundImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                int bgWidth = resource.getWidth();
                int bgHeight = resource.getHeight();
                Log.d(TAG, "1942width " + bgWidth);
                Log.d(TAG, "1942height " + bgHeight);
                // Role id is sent as 0, and each value divided by scale is truncated toward zero
                // by its int cast.
                MergeVideoActivity.start(EditLocationActivity.this, replaceVideoId, replaceImage, backgroundVideoId, backgroundImage, type, 0, (int) (width / scale), (int) (height / scale), (int) (left / scale), (int) (top / scale), bgWidth, bgHeight, ratioW, ratioH);

            }
        });


    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest int. Example: at density
     * 2.625, 100 px gives 38.1 + 0.5 = 38.6, which becomes 38.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Example: 68 dp at density 2.625 is 178.5 + 0.5 = 179 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so the comparisons use only the action code.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("zh_touch11", (getResources().getDisplayMetrics().heightPixels + dpToPx(this, 68)) / 2 + "---" + topOffset);
            Log.e("zh_touch", (getResources().getDisplayMetrics().heightPixels + getResources().getDisplayMetrics().heightPixels - topOffset) / 2 - mDragView.getHeight() / 2 + "-------" + event.getRawY());
            // Only touches in the band around the drag view's edges are forwarded; touches
            // anywhere else reach neither branch.
            if (isTouchingDragBorder((int) event.getRawX(), (int) event.getRawY())) {
                Log.e("zh_touch", event.getRawX() + "-------" + event.getRawY());
                Log.e("zh_touch1", mDragView.getLastLeft() + "++++++++" + mDragView.getLastTop());
                mDragView.onTouch(mDragView, event);
            }

        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (isTouchingDragBorder((int) event.getRawX(), (int) event.getRawY())) {
                mDragView.handleTouch(mDragView, event, MotionEvent.ACTION_MOVE);
            }
        }

        // Always returns false, so these events are never reported as consumed.
        return false;
    }

    /**
     * Subtracted from twice the screen height when the drag view's vertical edges are placed; it
     * starts at 0.
     */
    public int topOffset;

    private boolean isTouchingDragBorder(int rawX, int rawY) {
        int left = mDragView.getLastLeft();
        int right = mDragView.getLastLeft() + mDragView.getZoomWidth();
        // top and bottom center the box vertically on the screen height minus half of topOffset,
        // using the view's current height. For example, a 1920 px screen, topOffset 0 and height
        // 400 give 1720 and 2120.
        int top = (getResources().getDisplayMetrics().heightPixels + getResources().getDisplayMetrics().heightPixels - topOffset) / 2 - mDragView.getHeight() / 2;

        int bottom = (getResources().getDisplayMetrics().heightPixels + getResources().getDisplayMetrics().heightPixels - topOffset) / 2 + mDragView.getHeight() / 2;
        int mRegion;
        // SLOP is the band width in pixels outside each edge, and each axis is tested on its own.
        // With left 100, any rawX from 21 to 99 matches at any height, while a point on the edge
        // or inside the box on that axis does not.
        int SLOP = 80;
        if (left - SLOP < rawX && rawX < left + 0
                || right - 0 < rawX && rawX < right + SLOP
                || top - SLOP < rawY && rawY < top + 0
                || bottom - 0 < rawY && rawY < bottom + SLOP) {
            // A match needs the point to lie outside at least one edge, so getTouchRegion never
            // returns 25 on this path.
            mRegion = getTouchRegion(rawX, rawY, left, right, top, bottom);
            // dragMode is set before the event is handed to the drag view.
            mDragView.dragMode = mRegion;
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化黄油刀控件绑定框架
        ButterKnife.bind(this);
    }

    /**
     * 获取触摸区域
     */
    protected int getTouchRegion(int x, int y, int left, int right, int top, int bottom) {
        // Corners are checked before sides, so a point beyond two edges gets its corner code. A
        // point exactly on an edge line counts as inside on that axis.
        if (x < left && y < top) {
            // left-top
            return 17;
        } else if (y < top && x > right) {
            // right-top
            return 18;
        } else if (x < left && y > bottom) {
            // left-bottom
            return 19;
        } else if (x > right && y > bottom) {
            // right-bottom
            return 20;
        } else if (x < left) {
            // left-center
            return 22;
        } else if (y < top) {
            // center-top
            return 21;
        } else if (x > right) {
            // right-center
            return 24;
        } else if (y > bottom) {
            // center-bottom
            return 23;
        } else {
            // 处理中心拖动
            return 25;
        }
    }

}
