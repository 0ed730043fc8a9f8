// Plain stand-in for the camera QR-code scanner module (com.example.qrcode.ScannerActivity): no
// camera scanner here. When the caller allows reading a code from a picture (the
// "is_enable_scan_from_pic" extra), it opens the device's gallery at once; ZXing decodes the QR
// code in the picked picture, and its text comes back as "result_content" with RESULT_OK. No
// picture, or no code in it, finishes with no scan (RESULT_CANCELED), as does a tap or Back on the
// placeholder that it shows.
package com.example.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

public class ScannerActivity extends Activity {
    private static final int PICK_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("QR scanner unavailable: tap to go back");
        placeholder.setOnClickListener(v -> finish());
        setContentView(placeholder);
        if (savedInstanceState == null && getIntent().getBooleanExtra("is_enable_scan_from_pic", false)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data);
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("result_content", text));
            }
        }
        finish();
    }

    /** The text of the QR code in the picked picture, or null when it can't be read or holds none. */
    private String decode(Intent data) {
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
