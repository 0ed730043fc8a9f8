/*
 * Minimal activity that shows the temp layout and logs once on creation; start(context) builds the
 * explicit intent that opens it.
 */
package com.gartevan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.gartevan.R;

public class TempActivity extends AppCompatActivity {
    private String tag = "TempActivity";

    /**
     * Callers open the screen through this helper, which passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TempActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        Log.d(tag, "onCreate: 1703");
    }
}
