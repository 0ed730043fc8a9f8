/*
 * Full-screen popup that inflates an explanation layout and closes either from its close icon or
 * from a touch outside the window. The constructor stores the context and text, then runs
 * initView. initView wires the close button and hands the inflated view to initWindow, which sets
 * the size, background and touch handling.
 */
package com.gartevan.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gartevan.R;

public class ExplainPopupWindow extends PopupWindow {
    private Context context;
    private String explainText;
    private ImageView closeButton;

    public ExplainPopupWindow(Context context, String explainText){
        this.explainText = explainText;
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout attributes are dropped and the size
        // comes from setWidth and setHeight in initWindow.
        View contentView = inflater.inflate(R.layout.window_explain,null);
        closeButton = contentView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWindow(contentView);
    }

    private void initWindow(View contentView){
        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable();
        // A non-null background lets the popup react to outside touches and the back key on older
        // platform versions.
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);

        this.setFocusable(true);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                }
                // Returning false lets every touch carry on to the content, so the close icon
                // still gets its clicks.
                return false;
            }
        });
    }
}
