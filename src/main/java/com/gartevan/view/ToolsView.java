/*
 * A bottom toolbar of five tabs, each a layout that holds an icon and a label, built by inflating
 * a layout into this FrameLayout. Every tab layout reports clicks to this view. onClick restyles
 * the tabs so that the tapped one is highlighted and the other four are dimmed, then calls the
 * matching ItemClickListener method. A listener must be set before any tab is clicked, because
 * onClick calls it without a null check. Each tab has two icon variants: the image ending in 1
 * marks the selected state and the one ending in 2 the unselected state.
 */
package com.gartevan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevan.R;

public class ToolsView extends FrameLayout implements View.OnClickListener {

    /**
     * Views for the five tabs, filled in by initViews from the inflated layout. Each tab has a
     * matching image, text and layout field, and the select methods restyle them as a group.
     */
    ImageView editerImg,chartletImg,musicImg,textToolImg,filterImg;
    TextView editerText,musicText,textToolText,chartletText,filterText;
    LinearLayout editerLayout,musicLayout,textToolLayout,chartletLayout,filterLayout;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private ItemClickListener listener;
    /**
     * Each of the three constructors calls initViews, so the tab views exist whether the view is
     * created from code or inflated from XML.
     */
    public ToolsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ToolsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.tools_view_layout,this);
        editerImg=findViewById(R.id.editer_img);
        editerText=findViewById(R.id.editer_text);
        editerLayout=findViewById(R.id.editer_ll);
        musicImg=findViewById(R.id.music_img);
        musicText=findViewById(R.id.music_text);
        musicLayout=findViewById(R.id.music_ll);
        textToolImg=findViewById(R.id.texttool_img);
        textToolLayout=findViewById(R.id.texttool_ll);
        textToolText=findViewById(R.id.texttool_text);
        chartletImg=findViewById(R.id.chartlet_img);
        chartletText=findViewById(R.id.chartlet_text);
        chartletLayout=findViewById(R.id.chartlet_ll);
        filterImg=findViewById(R.id.filter_img);
        filterLayout=findViewById(R.id.filter_ll);
        filterText=findViewById(R.id.filter_text);

        // Only the five layouts get listeners, so a tap on a tab's image or text is reported with
        // the layout's id.
        editerLayout.setOnClickListener(this);
        musicLayout.setOnClickListener(this);
        textToolLayout.setOnClickListener(this);
        chartletLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the five layout ids registered in initViews are handled; any other id falls
        // through.
        switch (view.getId()){
            case R.id.editer_ll:
                // The tab is restyled before the listener runs, so the highlight is already
                // applied when the callback starts.
                selectEditer();
                listener.onClickEditer();
                break;
            case R.id.music_ll:
                selectMusic();
                listener.onClickMusic();
                break;
            case R.id.texttool_ll:
                selectTexttool();
                listener.onClickTexttool();
                break;
            case R.id.chartlet_ll:
                selectChartlet();
                listener.onClickChartlet();
                break;
            case R.id.filter_ll:
                selectFilter();
                listener.onClickFilter();
                break;

        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Highlights the editer tab with the black0e background, white text and the editing1 icon, and
     * resets the other four to black05, textColor77 and their icons ending in 2. Each select
     * method sets all five tabs, so the result does not depend on which tab was selected before.
     */
    private void selectEditer() {
        editerLayout.setBackgroundResource(R.color.black0e);
        editerText.setTextColor(getResources().getColor(R.color.white));
        editerImg.setImageResource(R.mipmap.editing1);

        musicLayout.setBackgroundResource(R.color.black05);
        musicText.setTextColor(getResources().getColor(R.color.textColor77));
        musicImg.setImageResource(R.mipmap.music2);

        textToolLayout.setBackgroundResource(R.color.black05);
        textToolText.setTextColor(getResources().getColor(R.color.textColor77));
        textToolImg.setImageResource(R.mipmap.texttool2);

        chartletLayout.setBackgroundResource(R.color.black05);
        chartletText.setTextColor(getResources().getColor(R.color.textColor77));
        chartletImg.setImageResource(R.mipmap.chartlet2);

        filterLayout.setBackgroundResource(R.color.black05);
        filterText.setTextColor(getResources().getColor(R.color.textColor77));
        filterImg.setImageResource(R.mipmap.filter2);

    }
    /**
     * Same pattern as selectEditer, with the music tab highlighted with the music1 icon and editer
     * reset to editing2.
     */
    private void selectMusic() {
        // Logs the switch under the tag "zh" at error level; none of the other select methods log.
        Log.e("zh","changeToMusic");
        editerLayout.setBackgroundResource(R.color.black05);
        editerText.setTextColor(getResources().getColor(R.color.textColor77));
        editerImg.setImageResource(R.mipmap.editing2);

        musicLayout.setBackgroundResource(R.color.black0e);
        musicText.setTextColor(getResources().getColor(R.color.white));
        musicImg.setImageResource(R.mipmap.music1);

        textToolLayout.setBackgroundResource(R.color.black05);
        textToolText.setTextColor(getResources().getColor(R.color.textColor77));
        textToolImg.setImageResource(R.mipmap.texttool2);

        chartletLayout.setBackgroundResource(R.color.black05);
        chartletText.setTextColor(getResources().getColor(R.color.textColor77));
        chartletImg.setImageResource(R.mipmap.chartlet2);

        filterLayout.setBackgroundResource(R.color.black05);
        filterText.setTextColor(getResources().getColor(R.color.textColor77));
        filterImg.setImageResource(R.mipmap.filter2);

    }
    /**
     * Highlights the text tool tab with black0e, white text and texttool1, and dims editer, music,
     * chartlet and filter.
     */
    private void selectTexttool() {
        editerLayout.setBackgroundResource(R.color.black05);
        editerText.setTextColor(getResources().getColor(R.color.textColor77));
        editerImg.setImageResource(R.mipmap.editing2);

        musicLayout.setBackgroundResource(R.color.black05);
        musicText.setTextColor(getResources().getColor(R.color.textColor77));
        musicImg.setImageResource(R.mipmap.music2);

        textToolLayout.setBackgroundResource(R.color.black0e);
        textToolText.setTextColor(getResources().getColor(R.color.white));
        textToolImg.setImageResource(R.mipmap.texttool1);

        chartletLayout.setBackgroundResource(R.color.black05);
        chartletText.setTextColor(getResources().getColor(R.color.textColor77));
        chartletImg.setImageResource(R.mipmap.chartlet2);

        filterLayout.setBackgroundResource(R.color.black05);
        filterText.setTextColor(getResources().getColor(R.color.textColor77));
        filterImg.setImageResource(R.mipmap.filter2);

    }

    /**
     * Highlights the chartlet tab with black0e, white text and chartlet1, and dims the other four
     * tabs.
     */
    private void selectChartlet() {
        editerLayout.setBackgroundResource(R.color.black05);
        editerText.setTextColor(getResources().getColor(R.color.textColor77));
        editerImg.setImageResource(R.mipmap.editing2);

        musicLayout.setBackgroundResource(R.color.black05);
        musicText.setTextColor(getResources().getColor(R.color.textColor77));
        musicImg.setImageResource(R.mipmap.music2);

        textToolLayout.setBackgroundResource(R.color.black05);
        textToolText.setTextColor(getResources().getColor(R.color.textColor77));
        textToolImg.setImageResource(R.mipmap.texttool2);

        chartletLayout.setBackgroundResource(R.color.black0e);
        chartletText.setTextColor(getResources().getColor(R.color.white));
        chartletImg.setImageResource(R.mipmap.chartlet1);

        filterLayout.setBackgroundResource(R.color.black05);
        filterText.setTextColor(getResources().getColor(R.color.textColor77));
        filterImg.setImageResource(R.mipmap.filter2);

    }
    /**
     * Highlights the filter tab with black0e, white text and filter1, and dims editer, music, text
     * tool and chartlet.
     */
    private void selectFilter() {
        editerLayout.setBackgroundResource(R.color.black05);
        editerText.setTextColor(getResources().getColor(R.color.textColor77));
        editerImg.setImageResource(R.mipmap.editing2);

        musicLayout.setBackgroundResource(R.color.black05);
        musicText.setTextColor(getResources().getColor(R.color.textColor77));
        musicImg.setImageResource(R.mipmap.music2);

        textToolLayout.setBackgroundResource(R.color.black05);
        textToolText.setTextColor(getResources().getColor(R.color.textColor77));
        textToolImg.setImageResource(R.mipmap.texttool2);

        chartletLayout.setBackgroundResource(R.color.black05);
        chartletText.setTextColor(getResources().getColor(R.color.textColor77));
        chartletImg.setImageResource(R.mipmap.chartlet2);

        filterLayout.setBackgroundResource(R.color.black0e);
        filterText.setTextColor(getResources().getColor(R.color.white));
        filterImg.setImageResource(R.mipmap.filter1);

    }
    /**
     * One callback per tab. onClick calls it after restyling the tabs.
     */
    public interface ItemClickListener{

        void onClickEditer();
        void onClickMusic();
        void onClickTexttool();
        void onClickChartlet();
        void onClickFilter();


    }
}
