/*
 * Background service that downloads an update package through the system DownloadManager and, once
 * that download finishes, opens the package installer for it. onStartCommand reads a VersionBean
 * from the intent extra and passes it to startDownload. startDownload enqueues the request, stores
 * the returned id in downloadId and registers the inner receiver for download-complete broadcasts.
 * The receiver ignores broadcasts for any other id, starts the installer, then stops the service,
 * and onDestroy unregisters the receiver.
 */
package com.gartevan.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.gartevan.bean.VersionBean;

/**
 * 这是app更新的服务
 */

public class VersionService extends Service {
    private String tag = "VersionService";
    DownloadManager downloadManager;
    DownloadCompleteReceiver receiver;
    /**
     * -1 means nothing has been enqueued yet; the receiver rejects an id of -1, so it cannot match
     * this unset value.
     */
    long downloadId = -1;
    public static String extraUpdateVersion = "extra_update_version";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a service with a null intent; there is nothing to download then,
        // so the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        VersionBean versionInfo = intent.getParcelableExtra(extraUpdateVersion);

        startDownload(versionInfo);

        return super.onStartCommand(intent, flags, startId);
    }
    private void startDownload(VersionBean versionInfo) {
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        // Unregisters any receiver left from an earlier start, so only one stays registered and it
        // compares against the newest downloadId.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new DownloadCompleteReceiver();

        Uri resource = Uri.parse(versionInfo.getDownLoadUrl());
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        String fileName = resource.getLastPathSegment();
        // Saves the file in the app's own external Downloads directory, named after the last path
        // segment of the URL.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);

        downloadId = downloadManager.enqueue(request);
        //注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 广播接收者，接收下载状态
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadApkId == -1 || downloadApkId != downloadId) {
                    return;
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Uri installUri = downloadManager.getUriForDownloadedFile(downloadApkId);

                    installApk(installUri);
                }
                // Stops the service whether or not the install was launched, which leads to
                // onDestroy unregistering this receiver.
                stopSelf();
            }
        }

        protected void installApk(Uri url) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // This flag is needed because the intent is started from the service context, not from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置 Uri
            intent.setDataAndType(url, "application/vnd.android.package-archive");
            try {
                startActivity(intent);
            } catch (Exception e) {
                // A failure to launch the installer is only printed, and the service still stops.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        if(receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }
}
