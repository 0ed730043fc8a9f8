// Stand-in for mydatapicker's date picker dialog, under the names the app calls it by (c_2, its
// Builder a_2 and listener b_2): year, month and day wheels, built in code, that go no later than
// the given latest date. Confirm hands {year, month 1-12, day} to the listener; cancel calls a().
package fule.com.mydatapicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class c_2 extends Dialog {

    /** Listener: a(int[]) with the chosen date, a() on cancel. */
    public interface b_2 {
        void a(int[] result);

        void a();
    }

    private static final int MIN_YEAR = 1900;

    private final NumberPicker year, month, day;
    private final int maxYear, maxMonth, maxDay;

    c_2(Context context, a_2 builder) {
        super(context);
        maxYear = builder.maxYear;
        maxMonth = builder.maxMonth;
        maxDay = builder.maxDay;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", pad);
        TextView confirm = button(context, "确定", pad);
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        year = wheel(context, wheels);
        month = wheel(context, wheels);
        day = wheel(context, wheels);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        year.setMinValue(Math.min(MIN_YEAR, maxYear));
        year.setMaxValue(maxYear);
        year.setValue(builder.year + 1);
        month.setMinValue(1);
        day.setMinValue(1);
        fit();
        month.setValue(builder.month + 1);
        fit();
        day.setValue(builder.day + 1);
        year.setOnValueChangedListener((w, o, v) -> fit());
        month.setOnValueChangedListener((w, o, v) -> fit());
        cancel.setOnClickListener(v -> {
            dismiss();
            builder.listener.a();
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            builder.listener.a(new int[]{year.getValue(), month.getValue(), day.getValue()});
        });
    }

    private static TextView button(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF057DFF);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Limits the month and day wheels to the chosen year and month and to the latest date. */
    private void fit() {
        boolean lastYear = year.getValue() == maxYear;
        month.setMaxValue(lastYear ? maxMonth : 12);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMaxValue(lastYear && month.getValue() == maxMonth ? Math.min(maxDay, length) : length);
    }

    /** Builder */
    public static class a_2 {
        private final Context context;
        private b_2 listener;
        private int year, month, day;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR), maxMonth = 12, maxDay = 31;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Selected year, given as year - 1. */
        public a_2 g(int index) {
            year = index;
            return this;
        }

        /** Selected month, given as month - 1. */
        public a_2 h(int index) {
            month = index;
            return this;
        }

        /** Selected day, given as day - 1. */
        public a_2 i(int index) {
            day = index;
            return this;
        }

        /** Latest year. */
        public a_2 b(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** Latest month (1-12) in the latest year. */
        public a_2 d(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        /** Latest day in the latest month. */
        public a_2 f(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        public c_2 a() {
            return new c_2(context, this);
        }
    }
}
