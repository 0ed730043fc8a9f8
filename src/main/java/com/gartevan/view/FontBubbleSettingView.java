/*
 * A sliding bottom panel for text-sticker settings: a style list, a color picker, an alpha seek
 * bar and a done button. It keeps a TCWordParamsInfo with the chosen bubble and text color, and
 * sends a newly built copy to the WordInfoCallback whenever a choice changes. setBubbleData must
 * run before item clicks arrive, since it creates the adapters and the bubble list the handlers
 * read. setWordParams loads or resets the parameters and slides the panel in; the done button
 * slides it out and calls the add listener. Grid clicks choose one of twelve preset colors, and
 * the seek bar reapplies the remembered color with a new alpha.
 */
package com.gartevan.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.BubbleAdapter;
import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.TCCircleView;
import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.TCColorView;
import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.TCWordParamsInfo;
import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleInfo;
import com.gartevan.R;
import com.gartevan.recommend.fontfragment.BubbleAdapter1;

import java.util.ArrayList;
import java.util.List;

/**
 * Two item-click interfaces are implemented: the BaseQuickAdapter one receives clicks on the icon
 * row, and the BubbleAdapter one receives clicks by bubble position.
 */
public class FontBubbleSettingView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BubbleAdapter.OnItemClickListener, TCColorView.OnSelectColorListener {

    /**
     * inflate with attachToRoot true returns this view itself, so animating rootView's translation
     * moves the whole panel.
     */
    private View rootView;
    private BubbleAdapter bubbleAdapter;
    private BubbleAdapter1 iconAdapter;

    private List<TCBubbleInfo> bubbleInfos;
    /**
     * Current settings. After setWordParams with a non-null object this is the caller's instance,
     * so color changes are written into it.
     */
    private TCWordParamsInfo wordParams;

    private RecyclerView styleList;
    private TCColorView colorView;
    private LinearLayout colorLayout;
    private TCCircleView colorCircle;
    private View doneButton;

    private WordInfoCallback wordInfoCallback;
    private AddClickListener addListener;

    private SeekBar alphaSeekBar;

    private Context context;

    public FontBubbleSettingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FontBubbleSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FontBubbleSettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor; wordParams is created first so it is non-null before
     * setWordParams is ever called.
     */
    public void initView() {
        wordParams = new TCWordParamsInfo();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        rootView = inflater.inflate(R.layout.layout_font_win, this, true);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        doneButton = rootView.findViewById(R.id.bubble_btn_done);
        doneButton.setOnClickListener(this);

        styleList = rootView.findViewById(R.id.bubble_rv_style);
        colorLayout = rootView.findViewById(R.id.bubble_ll_color);

        colorCircle = rootView.findViewById(R.id.bubble_cv_color);
        colorCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        colorView = rootView.findViewById(R.id.bubble_color_view);
        colorView.setOnSelectColorListener(this);

        styleList.setVisibility(VISIBLE);
        alphaSeekBar = rootView.findViewById(R.id.bubble_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Treats progress as a percent: 50 gives 50 * 255 / 100 = 127 with integer
                // division.
                int alpha = seekBar.getProgress()*255/100;
                Log.e("zh",alpha+"---"+seekBar.getProgress());
                // Each case uses the same RGB as that position in the grid handler, but with the
                // seek bar's alpha instead of 255.
                switch (colorIndex){
                    case 0:
                        wordParams.setTextColor(Color.argb(alpha,0,0,0));
                        break;
                    case 1:
                        wordParams.setTextColor(Color.argb(alpha,255,255,255));
                        break;
                    case 2:
                        wordParams.setTextColor(Color.argb(alpha,218, 65, 54));
                        break;
                    case 4:
                        wordParams.setTextColor(Color.argb(alpha,138, 128, 0));
                        break;
                    case 5:
                        wordParams.setTextColor(Color.argb(alpha,60, 162, 107));
                        break;
                    case 6:
                        wordParams.setTextColor(Color.argb(alpha,133, 106, 232));
                        break;
                    case 7:
                        wordParams.setTextColor(Color.argb(alpha,77, 144, 226));
                        break;
                    case 8:
                        wordParams.setTextColor(Color.argb(alpha,177, 95, 164));
                        break;
                    case 9:
                        wordParams.setTextColor(Color.argb(alpha,255, 153, 102));
                        break;
                    case 10:
                        wordParams.setTextColor(Color.argb(alpha,241, 99, 57));
                        break;
                    case 11:
                        wordParams.setTextColor(Color.argb(alpha,235, 111, 125));
                        break;
                    case 3:
                        wordParams.setTextColor(Color.argb(alpha,108, 215, 216));
                        colorIndex = 3;
                        break;
                }
                notifyWordInfoCallback();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Slides up from one panel height below to its resting place over 400 ms and becomes visible
     * as the animation starts.
     */
    private void showWithAnimation() {
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getHeight(), 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.play(translateYAnim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animSet.start();

    }

    /**
     * Selects position 0 with an empty bubble: zero size and rect, no image paths, and default
     * size 40.
     */
    private void resetWordParams() {
        wordParams.setBubblePos(0);

        TCBubbleInfo info = new TCBubbleInfo();
        info.setHeight(0);
        info.setWidth(0);
        info.setDefaultSize(40);
        info.setBubblePath(null);
        info.setIconPath(null);
        info.setRect(0, 0, 0, 0);


        wordParams.setBubbleInfo(info);
    }

    /**
     * Stores the list that onItemClick(View, int) indexes. The style list itself shows the twelve
     * mipmap icons through iconAdapter.
     */
    public void setBubbleData(List<TCBubbleInfo> bubbleList, Context context) {
        this.context = context;
        bubbleInfos = bubbleList;

        styleList.setVisibility(VISIBLE);
        bubbleAdapter = new BubbleAdapter(bubbleInfos);
        bubbleAdapter.setOnItemClickListener(this);

        List<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.mipmap.bubble1);
        arrayList.add(R.mipmap.bubble2);
        arrayList.add(R.mipmap.bubble3);
        arrayList.add(R.mipmap.bubble4);
        arrayList.add(R.mipmap.bubble5);
        arrayList.add(R.mipmap.bubble6);
        arrayList.add(R.mipmap.bubble7);
        arrayList.add(R.mipmap.bubble8);
        arrayList.add(R.mipmap.bubble9);
        arrayList.add(R.mipmap.bubble10);
        arrayList.add(R.mipmap.bubble11);
        arrayList.add(R.mipmap.bubble12);

        iconAdapter = new BubbleAdapter1(R.layout.bubble_item_layout, arrayList);
        iconAdapter.setOnItemClickListener(this);
        // One span with horizontal orientation lays the icons out as a single row that scrolls
        // sideways.
        GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 1, RecyclerView.HORIZONTAL, false);
        styleList.setLayoutManager(manager);
        styleList.setAdapter(iconAdapter);
    }

    /**
     * A null argument resets to the empty bubble. The animation is posted so it runs on a later
     * pass of the main loop, after the panel has had a chance to be measured, because the slide
     * distance is getHeight().
     */
    public void setWordParams(TCWordParamsInfo params) {
        if (params == null) {
            resetWordParams();
        } else {
            wordParams = params;
        }


        rootView.post(new Runnable() {
            @Override
            public void run() {
                showWithAnimation();
            }
        });
    }

    public void hide() {
        hideWithAnimation();
    }

    /**
     * Slides down by its own height in 200 ms and only becomes GONE when the animation ends.
     */
    private void hideWithAnimation() {

        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(rootView, "translationY", 0, rootView.getHeight());
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.play(translateYAnim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FontBubbleSettingView.super.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * Position must be a valid index into the list given to setBubbleData.
     */
    @Override
    public void onItemClick(View view, int position) {
        wordParams.setBubblePos(position);
        wordParams.setBubbleInfo(bubbleInfos.get(position));
        notifyWordInfoCallback();
    }

    /**
     * bindViews registers this listener only on the done button; the other two ids switch between
     * the style list and the color picker.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bubble_iv_bubble) {
            colorLayout.setVisibility(GONE);
            styleList.setVisibility(VISIBLE);

        } else if (i == R.id.bubble_iv_color) {
            colorLayout.setVisibility(VISIBLE);
            styleList.setVisibility(GONE);

        } else if (i == R.id.bubble_btn_done) {
            // The panel starts hiding before the add listener is told.
            hide();
            if (addListener != null) addListener.onAdd();
        }
    }


    /**
     * Only the preview circle follows the picker; wordParams is not changed.
     */
    @Override
    public void onProgressColor(@ColorInt int color) {
        colorCircle.setColor(color);
    }

    @Override
    public void onFinishColor(@ColorInt int color) {

    }

    /**
     * Does nothing without a callback. The receiver gets a new object holding only bubble
     * position, bubble info and text color.
     */
    private void notifyWordInfoCallback() {
        if (wordInfoCallback != null) {
            TCWordParamsInfo info = new TCWordParamsInfo();
            info.setBubblePos(wordParams.getBubblePos());
            info.setBubbleInfo(wordParams.getBubbleInfo());
            info.setTextColor(wordParams.getTextColor());
            wordInfoCallback.onWordInfoCallback(info);
        }
    }

    public void setOnWordInfoCallback(WordInfoCallback callback) {
        this.wordInfoCallback = callback;
    }

    /**
     * Starts at 1, so moving the seek bar before any grid click applies white.
     */
    private int colorIndex = 1;

    public void setOnAddClickListener(AddClickListener callback) {
        this.addListener = callback;
    }

    /**
     * Positions 0 to 11 each set a fixed color at full alpha, which discards any alpha set on the
     * seek bar. Other positions leave the color unchanged but still notify.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("zh", position + "----------");
        switch (position) {
            case 0:
                wordParams.setTextColor(Color.argb(255, 0, 0, 0));
                colorIndex = 0;
                break;
            case 1:
                wordParams.setTextColor(Color.argb(255, 255, 255, 255));
                colorIndex = 1;
                break;
            case 2:
                wordParams.setTextColor(Color.argb(255, 218, 65, 54));
                colorIndex = 2;
                break;
            case 4:
                wordParams.setTextColor(Color.argb(255, 138, 128, 0));
                colorIndex = 4;
                break;
            case 5:
                wordParams.setTextColor(Color.argb(255, 60, 162, 107));
                colorIndex = 5;
                break;
            case 6:
                wordParams.setTextColor(Color.argb(255, 133, 106, 232));
                colorIndex = 6;
                break;
            case 7:
                wordParams.setTextColor(Color.argb(255, 77, 144, 226));
                colorIndex = 7;
                break;
            case 8:
                wordParams.setTextColor(Color.argb(255, 177, 95, 164));
                colorIndex = 8;
                break;
            case 9:
                wordParams.setTextColor(Color.argb(255, 255, 153, 102));
                colorIndex = 9;
                break;
            case 10:
                wordParams.setTextColor(Color.argb(255, 241, 99, 57));
                colorIndex = 10;
                break;
            case 11:
                wordParams.setTextColor(Color.argb(255, 235, 111, 125));
                colorIndex = 11;
                break;
            case 3:
                wordParams.setTextColor(Color.argb(255, 108, 215, 216));
                colorIndex = 3;
                break;
        }
        notifyWordInfoCallback();
    }


    public interface WordInfoCallback {
        void onWordInfoCallback(TCWordParamsInfo params);
    }

    public interface AddClickListener {
        void onAdd();
    }

}
