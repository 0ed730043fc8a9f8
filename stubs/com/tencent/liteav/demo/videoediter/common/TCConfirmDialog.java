// Stand-in for the video SDK demo's confirm dialog: title, message, an OK button and (when asked for) a cancel button.
package com.tencent.liteav.demo.videoediter.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TCConfirmDialog extends DialogFragment {

    public interface OnConfirmCallback {
        void onSureCallback();

        void onCancelCallback();
    }

    private OnConfirmCallback mCallback;

    public static TCConfirmDialog newInstance(String title, String message, boolean showCancel, String sureText, String cancelText) {
        TCConfirmDialog dialog = new TCConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("showCancel", showCancel);
        args.putString("sure", sureText);
        args.putString("cancel", cancelText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmCallback(OnConfirmCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) mCallback.onSureCallback();
                    }
                });
        if (args.getBoolean("showCancel")) {
            builder.setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mCallback != null) mCallback.onCancelCallback();
                }
            });
        }
        return builder.create();
    }
}
