/*
 * Callback that receives progress updates, or a failure tied to an id.
 */
package com.gartevan.callback2;

import com.gartevan.bean.ProgressInfo;

public interface OnProgressListener {

    void onProgress(ProgressInfo progressInfo);

    void onFailure(long id, Exception ex);
}
