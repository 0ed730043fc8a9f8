// Stand-in for the video SDK demo's caption text dialog: a text field with cancel and OK buttons.
package com.tencent.liteav.demo.videoediter.bubble.ui.others;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TCWordInputDialog extends DialogFragment {

    public interface OnWordInputCallback {
        void onInputSure(String content);

        void onInputCancel();
    }

    private OnWordInputCallback mCallback;
    private String mDefaultText = "";

    public void setOnWordInputCallback(OnWordInputCallback callback) {
        mCallback = callback;
    }

    public void setDefaultText(String text) {
        mDefaultText = text != null ? text : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText input = new EditText(getContext());
        input.setText(mDefaultText);
        input.setSelection(input.getText().length());
        root.addView(input, new LinearLayout.LayoutParams(pad * 16, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        Button sure = new Button(getContext());
        sure.setText("确定");
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mCallback != null) mCallback.onInputCancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mCallback != null) mCallback.onInputSure(input.getText().toString());
            }
        });
        return root;
    }
}
