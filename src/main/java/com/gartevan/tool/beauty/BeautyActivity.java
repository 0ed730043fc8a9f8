package com.gartevan.tool.beauty;

import android.content.Context;
import android.content.Intent;

import com.gartevan.main.RecordActivity;

/**
 * The camera entry of the tools and file lists: records a clip with the device's camera app (no
 * beauty filter is applied to it) and hands it to PreviewActivity under the given platform and
 * data types.
 */
public class BeautyActivity extends RecordActivity {

    public static void start(Context context, String platformType, String dataType) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        context.startActivity(intent);
    }
}
