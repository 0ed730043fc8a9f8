/*
 * A LinearLayout that stores its Context and exposes a current-tab value and two listener
 * interfaces. Clicks are ignored, and currentTab is not assigned anywhere in the class, so
 * getCurrentTab returns the int default 0.
 */
package com.gartevan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MusicSelectView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab ids 1 and 2 are public and not final, so any code can change them.
     */
    public static int TAB_FIRST = 1;
    public static int TAB_SECOND = 2;

    private ImageView icon;
    private RecyclerView musicList ;
    private Context context;


    private int currentTab ;

    public int getCurrentTab(){
        return currentTab;
    }
    public MusicSelectView(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * attrs and defStyleAttr are passed to super, so layout XML attributes are applied to
     * this LinearLayout.
     */
    public MusicSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MusicSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback types for tab selection and closing; the class keeps no field of either type.
     */
    public interface TabSelectListener{
        void onTabSelected(int tabIndex);
    }

    public interface CloseListener{
        void  onClose();
    }
}
