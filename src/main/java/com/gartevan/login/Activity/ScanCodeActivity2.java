/*
 * Shows a scan screen with the action bar hidden and no logic beyond closing. The back image and
 * the close button both finish the activity.
 */
package com.gartevan.login.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;

public class ScanCodeActivity2 extends BaseMvpActivity {

    @BindView(R.id.scan_back)
    ImageView imageView;
    @BindView(R.id.scan_close)
    Button scan_close;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_code2;
    }

    @Override
    protected void init() {
        getSupportActionBar().hide();
        // Both controls only finish the activity; no result is set for the caller.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scan_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
