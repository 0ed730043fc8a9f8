/*
 * A four-entry tab bar (recommend, media, tool, my) that inflates its own layout, highlights the
 * tapped entry and forwards the tap to an OnToolsClickListener. Every select method sets all four
 * icon and text pairs, so after any tap exactly one entry shows its "2" icon and home_textColor3
 * while the others show their "1" icon and home_textColor2. Until the first tap, the look comes
 * only from the layout. The listener is called after the highlight changes, and it must be
 * registered before any tap.
 */
package com.gartevan.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevan.R;

public class HomeToolsView extends FrameLayout implements View.OnClickListener {

    /**
     * All three constructors call initViews, so the bar works whether it is created in code or
     * from XML.
     */
    public HomeToolsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeToolsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    LinearLayout recommendLayout;
    ImageView recommendIcon;
    TextView recommendText;

    LinearLayout mediaLayout;
    ImageView mediaIcon;
    TextView mediaText;

    LinearLayout toolLayout;
    ImageView toolIcon;
    TextView toolText;

    LinearLayout myLayout;
    ImageView myIcon;
    TextView myText;

    private void initViews() {
        // Passing this as the root attaches the inflated children to this FrameLayout, which is
        // why the findViewById calls below can find them.
        View.inflate(getContext(), R.layout.home_tools_view_layout, this);

        recommendLayout = findViewById(R.id.recommend_ll);
        recommendIcon = findViewById(R.id.recommend_img);
        recommendText = findViewById(R.id.recommend_text);

        mediaLayout = findViewById(R.id.media_ll);
        mediaIcon = findViewById(R.id.media_img);
        mediaText = findViewById(R.id.media_text);

        toolLayout = findViewById(R.id.tool_ll);
        toolIcon = findViewById(R.id.toll_img);
        toolText = findViewById(R.id.toll_text);

        myLayout = findViewById(R.id.my_ll);
        myIcon = findViewById(R.id.my_img);
        myText = findViewById(R.id.my_text);

        // Each whole row is the click target, and onClick tells the rows apart by their ids.
        recommendLayout.setOnClickListener(this);
        mediaLayout.setOnClickListener(this);
        toolLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The highlight updates first, then the listener is used without a null check, so
        // setOnItemClickListener has to be called before the user can tap.
        switch (v.getId()) {
            case R.id.recommend_ll:
                selectRecommend();
                listener.onRecommendClick();
                break;
            case R.id.media_ll:
                selectMedia();
                listener.onMediaClick();
                break;
            case R.id.tool_ll:
                selectTool();
                listener.onToolClick();
                break;
            case R.id.my_ll:
                selectMy();
                listener.onMyClick();
                break;
        }
    }

    /**
     * Only one listener is held; a later setOnItemClickListener replaces it.
     */
    private OnToolsClickListener listener;

    public void setOnItemClickListener(OnToolsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights recommend and resets the other three; the three select methods below follow the
     * same pattern for their own entry.
     */
    private void selectRecommend() {
        //推荐
        recommendIcon.setImageResource(R.mipmap.recommend2);
        recommendText.setTextColor(getResources().getColor(R.color.home_textColor3));
        //媒资库
        mediaIcon.setImageResource(R.mipmap.media_lib1);
        mediaText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //工具
        toolIcon.setImageResource(R.mipmap.tool1);
        toolText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //我的
        myIcon.setImageResource(R.mipmap.my1);
        myText.setTextColor(getResources().getColor(R.color.home_textColor2));
    }

    private void selectMedia() {
        //推荐
        recommendIcon.setImageResource(R.mipmap.recommend1);
        recommendText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //媒资库
        mediaIcon.setImageResource(R.mipmap.media_lib2);
        mediaText.setTextColor(getResources().getColor(R.color.home_textColor3));
        //工具
        toolIcon.setImageResource(R.mipmap.tool1);
        toolText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //我的
        myIcon.setImageResource(R.mipmap.my1);
        myText.setTextColor(getResources().getColor(R.color.home_textColor2));
    }

    private void selectTool() {
        //推荐
        recommendIcon.setImageResource(R.mipmap.recommend1);
        recommendText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //媒资库
        mediaIcon.setImageResource(R.mipmap.media_lib1);
        mediaText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //工具
        toolIcon.setImageResource(R.mipmap.tool2);
        toolText.setTextColor(getResources().getColor(R.color.home_textColor3));
        //我的
        myIcon.setImageResource(R.mipmap.my1);
        myText.setTextColor(getResources().getColor(R.color.home_textColor2));
    }

    private void selectMy() {
        //推荐
        recommendIcon.setImageResource(R.mipmap.recommend1);
        recommendText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //媒资库
        mediaIcon.setImageResource(R.mipmap.media_lib1);
        mediaText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //工具
        toolIcon.setImageResource(R.mipmap.tool1);
        toolText.setTextColor(getResources().getColor(R.color.home_textColor2));
        //我的
        myIcon.setImageResource(R.mipmap.my2);
        myText.setTextColor(getResources().getColor(R.color.home_textColor3));
    }


    /**
     * One callback per entry, each invoked after that entry has been highlighted.
     */
    public interface OnToolsClickListener {
        void onRecommendClick();

        void onMediaClick();

        void onToolClick();

        void onMyClick();
    }
}
