/*
 * Asks the server whether a newer app version exists and, when the reply's status is 1, shows a
 * dialog that cannot be dismissed by back or outside taps. Its confirm button starts
 * VersionService with the returned VersionBean. checkVersion sends the package name, timestamp,
 * language, the platform "Android", a device id and the current version name. The context must be
 * an Activity, because it is cast for lifecycle binding and for RxCallback. notifyIfLatest only
 * decides whether a toast reports an up-to-date app.
 */
package com.gartevan.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.gartevan.R;
import com.gartevan.bean.VersionBean;
import com.gartevan.callback.BooleanCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.service.VersionService;
import com.gartevan.utils.AppInfoUtils;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

/**
 * 作用:判断版本更新
 */
public class VersionPresenter implements BooleanCallback {
    private static final String TAG = "VersionPresenter";
    /**
     * Kept for the presenter's lifetime; it serves both as the dialog and service context and,
     * after a cast, as the Activity.
     */
    private Context context;

    public VersionPresenter(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkVersion(boolean notifyIfLatest) {
        String deviceId = DeviceUtil.getDeviceUuid(context);
        Log.d(TAG, "checkVersion: 0911=  " + deviceId);
        String version = AppInfoUtils.getVersionName(context);
        ApiClient2.api().checkVersion(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                "Android", deviceId, version)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object t, String message) {

                        handleVersion((VersionBean) t, message);


                    }

                    public void handleVersion(VersionBean bean, String message) {

                        int status = bean.getStatus();
                        // With notifyIfLatest, status 1 opens the dialog and any other status
                        // shows the up-to-date toast. Without it, only status 1 has an effect, so
                        // status 0 does nothing.
                        if (notifyIfLatest) {
                            if (status == 1) {
                                showUpdateDialog(bean);
                            } else {
                                ToastUtil.showShort(R.string.current_is_new_version);
                            }
                        } else {
                            if (status == 1) {
                                showUpdateDialog(bean);
                            }
                        }
                    }
                });

    }

    private void showUpdateDialog(VersionBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Back and outside taps cannot close it; the cancel button has a null listener and only
        // dismisses it.
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.version_update_notice)).setMessage(context.getString(R.string.confirm_update))
                .setNegativeButton(context.getText(R.string.cancel), null)
                .setPositiveButton(context.getString(R.string.update), (dialog, which) -> startUpdateService(bean, dialog, which));
        builder.show();
    }

    private void startUpdateService(VersionBean bean, DialogInterface dialog, int which) {
        // The whole VersionBean goes to the service as an extra. The dialog and which arguments
        // are not used, and the dialog closes by itself after the button press.
        Intent intent = new Intent(context, VersionService.class);
        intent.putExtra(VersionService.extraUpdateVersion, bean);
        context.startService(intent);

    }

}
