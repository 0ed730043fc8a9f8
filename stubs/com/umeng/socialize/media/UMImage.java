// Stand-in for the Umeng share SDK's image content (com.umeng.socialize.media.UMImage): the SDK isn't
// served. An image from a file or a bitmap goes through the SDK's share-image cache
// (com.umeng.socialize.b.b): its bytes are read with b_2, and a bitmap is written as a JPEG into a
// new cache file after a_2 has trimmed the cache.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.b.b.a_2;
import com.umeng.socialize.b.b.b_2;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.DefaultClass;
import com.umeng.socialize.utils.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage extends BaseMediaObject {
    private File file;
    private byte[] data;

    public UMImage(Context context, String url) {
        super(url);
        ContextUtil.setContext(context.getApplicationContext());
    }

    public UMImage(Context context, File file) {
        super(file.getPath());
        ContextUtil.setContext(context.getApplicationContext());
        this.file = file;
        data = b_2.a().a(file);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super("");
        ContextUtil.setContext(context.getApplicationContext());
        a_2.b();
        try {
            file = b_2.a().b();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            data = b_2.a().a(file);
        } catch (IOException e) {
            SLog.a(e);
            data = DefaultClass.a();
        }
    }
}
