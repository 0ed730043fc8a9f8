/*
 * Static helpers show short or long toasts from text or string resources, and each one except
 * showCenteredToast first checks the shared enabled flag. showCenteredToast keeps a single Toast
 * in a static field and reuses it on later calls.
 */
package com.gartevan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil2 {
    /**
     * Setting this to false makes every helper below do nothing, except showCenteredToast, which
     * never checks it.
     */
    public static boolean enabled = true;
    private static Toast toast;

    private ToastUtil2() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showCenteredToast(final Context context, String text) {
        if (toast == null) {//Toast为空
            // Built from the application context because the toast outlives this call in a static
            // field.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);//创建Toast
            toast.setGravity(Gravity.CENTER, 0, 0);//让Toast居中显示
        } else {
            // Later calls keep the centered gravity and short duration set at creation and only
            // replace the text.
            toast.setText(text);//文本内容
        }
        toast.show();//显示Toast
    }

    public static void showToast(final Context context, final CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResId(Context context, int resId) {
        if(enabled){
            Toast.makeText(context, resId,Toast.LENGTH_SHORT).show();
        }

    }

    public static void showLongToastResId(Context context, int resId) {
        if(enabled){
            Toast.makeText(context, resId,Toast.LENGTH_LONG).show();
        }
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        if(enabled){
            Toast.makeText(context,text,duration).show();
        }
    }

    public static void showToastResWithDuration(Context context, int resId, int duration) {
        if(enabled){
            Toast.makeText(context,resId,duration).show();
        }
    }

}
