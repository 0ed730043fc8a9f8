/*
 * Listener for picking an image, cropping a Uri at a size and mode, and showing the result in an
 * ImageView.
 */
package com.gartevan.callback;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

public interface MediaCallback {
    void pickImage();

    void cropImage(Uri srcUri, int size, int mode);

    void showImageResult(Intent data, ImageView avatarView, int mode, String type);
}
