/*
 * Adapts the banner library's ImageLoader to Glide: displayImage casts the banner's view to
 * ImageView and passes it to loadImage, which loads the path with a fallback image.
 */
package com.gartevan.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // If loading fails, Glide shows the default_background mipmap instead.
        Glide.with(context).load(path).error(R.mipmap.default_background).into(imageView);
    }
}
