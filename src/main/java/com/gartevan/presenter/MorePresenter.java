/*
 * Handles logout through the server and clearing local caches behind a confirmation dialog. Logout
 * casts the context to Activity, so it must be an Activity.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.callback.ViewCallback;
import com.gartevan.config.StorageConfig;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.DataCleanUtils;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

import java.io.File;

public class MorePresenter implements ViewCallback {

    private Context context;
    private String tag = "MorePresenter";

    public MorePresenter(Context context) {
        this.context = context;
    }

    // 服务器注销，本地删除用户
    @Override
    public void logout() {
        // Local user data is removed only after the server logout succeeds. On success the user is
        // cleared and the "successAvatar" entry written by login and avatar upload is removed.
        // LoginActivity then opens and this Activity finishes.
        String userId = UserManager.getInstance().getUserIdString();//获取唯一的id
        ApiClient2.api().logout(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                userId)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        UserManager.getInstance().logout();//删除用户信息
                        SharedPrefsUtil.remove(context, "successAvatar");//删除用户头像
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                        ((Activity) context).finish();
                    }
                });
    }

    // 清除缓存
    @Override
    public void showClearCacheDialog(TextView cacheSizeView) {
        // The dialog is not cancelable, so only its two buttons close it. The cancel button has a
        // null listener and just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.confirm_to_clear_cache));
        builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears caches through DataCleanUtils, deletes the StorageConfig.cacheKey path
                // recursively, then reads the new total size into the label. If the size lookup
                // throws, the deletion has already happened but neither the label nor the toast is
                // updated.
                DataCleanUtils.clearAllCache(context);
                FileUtil2.getInstance().deleteRecursive(new File(StorageConfig.cacheKey));
                try {
                    String totalCacheSize = DataCleanUtils.getTotalCacheSize(context);
                    cacheSizeView.setText(totalCacheSize);
                    ToastUtil.showShort(R.string.cache_clear_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.show();
    }
}
