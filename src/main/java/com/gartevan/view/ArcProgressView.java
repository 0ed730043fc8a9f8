/*
 * Draws a square ring: a base arc over the configured sweep, with a progress arc on top whose
 * sweep is proportional to currentNum/maxNum. Colors, text size, stroke widths and the start and
 * sweep angles are read once from styleable attributes in the constructor and set into the paints.
 * start() runs a 60-second countdown that ticks every second and passes the remaining seconds to
 * setCurrentNum. setCurrentNum recomputes currentSweep, the field shared with onDraw, and
 * invalidates the view.
 */
package com.gartevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gartevan.R;
import com.gartevan.utils.LogUtils;

public class ArcProgressView extends View {

    private Paint basePaint;
    private Paint progressPaint;
    private Paint textPaint;

    private int textSize;
    private int baseStrokeWidth;
    private int progressStrokeWidth;
    private int sweepAngle; // 扫过的角度
    private int startAngle; // 开始位置
    private int measuredWidth; // 测量的宽
    private int measuredHeight; // 测量的高度
    /**
     * Divisor in setCurrentNum; with the default of 60, each countdown second is worth
     * sweepAngle/60 degrees.
     */
    private double maxNum=60; // 最大值
    private double currentNum=0;
    private int textColor = 0x00000000;
    private int baseColor = 0x00000000;
    private int progressColor = 0x00000000;

    /**
     * Progress sweep in degrees. setCurrentNum derives it and drawProgressArc caps it at
     * sweepAngle.
     */
    private int currentSweep = 0;
    /**
     * Created on the first start and kept afterwards, so each later start runs the same timer
     * again from its full 60 seconds.
     */
    private CountDownTimer countDownTimer;

    /**
     * Side length in sp used for any dimension the parent does not give exactly.
     */
    int defaultSize = 100;

    public ArcProgressView(Context context) {
        this(context, null, 0);
    }

    public ArcProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any attribute missing from the layout falls back to the default given beside it.
     */
    public ArcProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressView);
        textSize = ta.getDimensionPixelSize(R.styleable.ArcProgressView_arcTextSize, spToPx(20));
        // Canvas angles count clockwise from three o'clock, so -90 starts at twelve o'clock and
        // the default sweep of 360 draws a full circle.
        startAngle = ta.getInt(R.styleable.ArcProgressView_arcStartAngle, -90);
        sweepAngle = ta.getInt(R.styleable.ArcProgressView_arcAngle, 360);

        textColor = ta.getColor(R.styleable.ArcProgressView_arcTextColor, Color.parseColor("#FFFFFF"));
        baseColor = ta.getColor(R.styleable.ArcProgressView_arcBaseColor, Color.parseColor("#ff0000"));
        progressColor = ta.getColor(R.styleable.ArcProgressView_arcProgressColor, Color.parseColor("#FFFFFF"));

        baseStrokeWidth = ta.getDimensionPixelSize(R.styleable.ArcProgressView_arcBaseStrokeWidth, spToPx(4));
        progressStrokeWidth = ta.getDimensionPixelSize(R.styleable.ArcProgressView_arcProgressStrokeWidth, spToPx(4));
        // Must come after the last read because the TypedArray is returned for reuse.
        ta.recycle();

        textPaint = new Paint();
        basePaint = new Paint();
        progressPaint = new Paint();
        // These copy the fields just read, so they have to run after the attribute reads.
        initTextPaint();
        initBasePaint();
        initProgressPaint();

    }

    private void initTextPaint(){
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    private void initBasePaint() {
        basePaint.setColor(baseColor);
        basePaint.setAntiAlias(true);
        basePaint.setStrokeWidth(baseStrokeWidth);
        // Round caps add half a stroke width past each arc end.
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setStyle(Paint.Style.STROKE);
    }

    private void initProgressPaint() {
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void start(){
        startTimer();
    }

    /**
     * Cancelling keeps the timer object, so start() can run it again.
     */
    public void stop(){
        if(countDownTimer!=null)countDownTimer.cancel();
    }

    private void startTimer() {
        if(countDownTimer == null){
            // Counts down 60000 ms in steps of 1000 ms.
            countDownTimer = new CountDownTimer(60*1000, 1000) {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining whole seconds, e.g. 59400 ms gives 59, a sweep of 360*59/60 = 354
                    // with the defaults, so the arc shrinks as time passes.
                    long total = millisUntilFinished/1000;
                    LogUtils.debug("onTicks","进度"+total);
                    setCurrentNum(total);
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onFinish() {
                    // With the default maxNum of 60 this puts the arc back to the full sweep.
                    setCurrentNum(60);
                }
            };
        }
        countDownTimer.start();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = spToPx(defaultSize);
        measuredHeight = spToPx(defaultSize);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST or UNSPECIFIED the spec size is ignored and the default size stays.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        }

        // Takes the smaller side so the view is square, e.g. an exact 300x200 becomes 200x200.
        measuredWidth = measuredWidth > measuredHeight ? measuredHeight : measuredWidth;
        measuredHeight = measuredWidth;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The base is drawn first so the progress arc paints over it.
        drawBaseArc(canvas);
        drawProgressArc(canvas);
    }

    /**
     * 画底部圆弧
     */
    private void drawBaseArc(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view; integer
        // division makes a stroke of 5 inset by 2.
        float left = baseStrokeWidth / 2;
        float top = baseStrokeWidth / 2;
        float right = measuredWidth - (baseStrokeWidth / 2);
        float bottom = measuredHeight - (baseStrokeWidth / 2);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, basePaint);
    }

    /**
     * 画进度圆弧
     */
    private void drawProgressArc(Canvas canvas) {
        float left = (progressStrokeWidth / 2);
        float top = (progressStrokeWidth / 2);
        float right = measuredWidth - (progressStrokeWidth / 2);
        float bottom = measuredHeight - (progressStrokeWidth / 2);
        RectF rectF = new RectF(left, top, right, bottom);
        // Caps the sweep, for example when currentNum is greater than maxNum, and writes the
        // capped value back to the field.
        if(currentSweep>sweepAngle){
            currentSweep = sweepAngle;
        }
        canvas.drawArc(rectF, startAngle, currentSweep, false, progressPaint);
    }

    /**
     * SP转PX
     */
    private int spToPx(int sp) {
        Resources r = getResources();
        // Scales by the display's font scale, e.g. 20 sp at a scale of 2.0 gives 40 px; intValue
        // drops any fraction.
        Float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return px.intValue();
    }

    public void setMaxNum(double maxNum) {
        // Does not recompute currentSweep; the new maximum applies from the next setCurrentNum
        // call.
        this.maxNum = maxNum;
    }

    public void setCurrentNum(double currentNum) {
        this.currentNum = currentNum;
        // For example, with sweepAngle 360, currentNum 30 and maxNum 60 this gives 180, a half
        // ring.
        currentSweep = (int) (sweepAngle*currentNum/maxNum);
        invalidate();
    }
}
