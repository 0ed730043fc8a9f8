// Stand-in for the video SDK demo's progress dialog shown while a video is generated: a bar, the percent and a stop button.
package com.tencent.liteav.demo.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoWorkProgressFragment extends DialogFragment {
    private int mProgress;
    private ProgressBar mBar;
    private TextView mPercent;
    private View.OnClickListener mStopListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.DKGRAY);
        mBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        root.addView(mBar, new LinearLayout.LayoutParams(pad * 14, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(getContext());
        mPercent.setTextColor(Color.WHITE);
        root.addView(mPercent);
        Button stop = new Button(getContext());
        stop.setText("停止");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStopListener != null) mStopListener.onClick(v);
            }
        });
        root.addView(stop);
        showProgress();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBar = null;
        mPercent = null;
    }

    /** Percent 0-100; may be called from any thread, and before the dialog is shown. */
    public void setProgress(int progress) {
        mProgress = progress;
        View bar = mBar;
        if (bar != null) {
            bar.post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                }
            });
        }
    }

    private void showProgress() {
        if (mBar == null) return;
        mBar.setProgress(mProgress);
        mPercent.setText(mProgress + "%");
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        mStopListener = listener;
    }

    /** Also safe when the dialog was never shown or the activity has saved its state. */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }
}
