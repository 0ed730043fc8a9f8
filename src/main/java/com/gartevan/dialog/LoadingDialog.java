/*
 * Builds a loading dialog with a tinted spinner above a message. Callers use the static
 * createLoadingDialog, which returns a plain Dialog with the alertView style rather than an
 * instance of this class.
 */
package com.gartevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartevan.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private String message;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.message = message;
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // 页面中的LoadingView
        ProgressBar loadingProgress = view.findViewById(R.id.pb_dialog_loading_show);
        // SRC_IN keeps the spinner's shape and paints it entirely in the given color.
        loadingProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#6ABDD6"), PorterDuff.Mode.SRC_IN);
        // 显示文本
        TextView msgText = view.findViewById(R.id.tv_dialog_loading_msg);
        // 设置文本
        msgText.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.alertView);
        loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失
        // Outside touches never close it; only the cancelable flag decides whether the back key
        // does.
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        /**
         *将布局设置给Dialog
         */
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // Returned without being shown, so the caller must call show() and later dismiss it.
        return loadingDialog;

    }
}
