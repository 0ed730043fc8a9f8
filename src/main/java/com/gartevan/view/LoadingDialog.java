/*
 * A progress dialog that shows a message. setMessage stores the text and posts a message to a
 * Handler bound to the looper of the thread that built the dialog, which writes it to the view.
 * onCreate writes whatever message is stored at that point once the view exists.
 */
package com.gartevan.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.gartevan.R;

public class LoadingDialog extends Dialog {
    private TextView messageText;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Before onCreate the TextView is still null, so the update is skipped and
                    // onCreate shows the latest stored message instead.
                    if (messageText != null) {
                        messageText.setText(message);
                    }
                    break;
            }
        }
    };
    private String message;
    private boolean cancelable;


    public LoadingDialog(Context context, String message) {
        // Defaults to cancelable true.
        this(context, message, true);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.LoadProgressDialog);
        this.message = message;
        this.cancelable = cancelable;
    }


    public void setMessage(String message) {
        this.message = message;
        handler.sendEmptyMessage(0);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        messageText = findViewById(R.id.tv_message);
        // Here cancelable only controls whether a touch outside the dialog dismisses it.
        this.setCanceledOnTouchOutside(cancelable);
        messageText.setText(message);
    }
}
