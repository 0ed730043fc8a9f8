// Stand-in for the video SDK demo's dialog helper: a message dialog with one button.
package com.tencent.liteav.demo.ugccommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtil {

    /** Shows title and message; the button closes the dialog and then calls listener (if any). */
    public static void showDialog(Context context, String title, String message, final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View button = ((AlertDialog) dialog).getButton(which);
                        dialog.dismiss();
                        if (listener != null) listener.onClick(button);
                    }
                }).show();
    }
}
