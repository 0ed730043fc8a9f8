// Stand-in for mydatapicker's date helper, under the name the app calls it by (d).
package fule.com.mydatapicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class d {

    /** Year, month (1-12) and day of a "yyyy-MM-dd" date. */
    public static List<Integer> b(String date) {
        List<Integer> parts = new ArrayList<>();
        for (String part : date.trim().split("-")) parts.add(Integer.parseInt(part.trim()));
        return parts;
    }

    /** The current year. */
    public static int b() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as "yyyy-MM-dd". */
    public static String c() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
