/*
 * Checks SharedPrefsUtil's defaults for keys that are absent (null string, false boolean, int 1),
 * that its writes land in the private "settingInfo" preferences, and that remove and clear bring
 * the defaults back.
 */
package com.gartevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.gartevan.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SharedPrefsUtilTest extends AppTestBase {
    @Test
    public void savesReadsAndClearsSettingsWithTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears first so values left by other tests can't mask the defaults.
        SharedPrefsUtil.clear(context);
        assertNull(SharedPrefsUtil.getString(context, "phone"));
        assertFalse(SharedPrefsUtil.getBoolean(context, "first"));
        // The int default is 1, not 0.
        assertEquals(1, SharedPrefsUtil.getInt(context, "count"));

        SharedPrefsUtil.putString(context, "phone", "13800000000");
        SharedPrefsUtil.putBoolean(context, "first", true);
        SharedPrefsUtil.putInt(context, "count", 7);
        // Reads the raw preferences to pin the file name and mode the utility writes to.
        assertEquals("13800000000", context.getSharedPreferences("settingInfo", Context.MODE_PRIVATE).getString("phone", null));
        assertTrue(SharedPrefsUtil.getBoolean(context, "first"));
        assertEquals(7, SharedPrefsUtil.getInt(context, "count"));

        SharedPrefsUtil.remove(context, "phone");
        assertNull(SharedPrefsUtil.getString(context, "phone"));
        SharedPrefsUtil.clear(context);
        // Clear resets ints to the default of 1 as well, not just the removed string.
        assertEquals(1, SharedPrefsUtil.getInt(context, "count"));
    }
}
