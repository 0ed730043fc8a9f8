// Plain stand-in for the camera QR-code scanner module (com.example.qrcode.ScannerActivity): no
// camera scanner here. It shows a placeholder and finishes with no scan (RESULT_CANCELED) when
// tapped or on Back.
package com.example.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("QR scanner unavailable: tap to go back");
        placeholder.setOnClickListener(v -> finish());
        setContentView(placeholder);
    }
}
