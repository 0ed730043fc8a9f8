/*
 * Connects to the system media scanner, submits the pending paths once the connection is up, and
 * disconnects when every submitted scan has reported completion. The paths and mimeTypes arrays
 * must be set before the connection arrives. The two-argument constructor sets them and connects
 * immediately. With the one-argument constructor, scanFiles sets them and then connects. scanCount
 * counts the scans still outstanding across callbacks.
 */
package com.gartevan.tool.voice;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{

    private MediaScannerConnection connection = null;
    private String[] paths = null;
    private String[] mimeTypes = null;
    private int scanCount = 0;
    private String logTag = "SingleMediaScanner";
    private File file;
    public SingleMediaScanner(Context context){
        connection = new MediaScannerConnection(context, this);
    }

    public SingleMediaScanner(Context context,File file){
        this.file = file;
        this.paths = new String[]{file.getAbsolutePath()};
        // A null MIME type lets the scanner infer the type from the file extension.
        this.mimeTypes = new String[]{null};
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    public void scanFiles(String[] paths, String[] mimeTypes){
        this.paths = paths;
        this.mimeTypes = mimeTypes;
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // The count is raised before any scan is submitted, so an onScanCompleted that arrives
        // early still decrements from a positive value.
        scanCount += paths.length;
        for (int i = 0; i < paths.length; i++) {
            TXCLog.i(logTag, "--------------------dev, onMediaScannerConnected, path=" + paths[i] + ",mimeType = " + mimeTypes[i]);
            // mimeTypes[i] pairs with paths[i], so mimeTypes must be at least as long as paths.
            connection.scanFile(paths[i], mimeTypes[i]);
        }
        // Clearing both arrays after queueing means the next batch has to come through scanFiles.
        paths = null;
        mimeTypes = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        TXCLog.i(logTag, "--------------------dev, onScanCompleted occurs, path=" + path + ",uri = " + uri);
        scanCount--;
        // Disconnects only when the last outstanding scan finishes, and the count is clamped at 0.
        // Example: with 2 paths, the count goes 2 then 1 then 0, and the disconnect happens on the
        // second completion.
        if (scanCount <= 0) {
            scanCount = 0;
            connection.disconnect();
        }
    }

}
