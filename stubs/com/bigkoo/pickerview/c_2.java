// Stand-in for Android-PickerView 3.x's TimePickerView, under the name the app calls it by (c_2,
// with its Builder a_2 and listener b_2): wheels for the parts of a date and time chosen with
// a(boolean[6]) (year, month, day, hour, minute, second), starting at now. Confirm hands the
// chosen Date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class c_2 {

    /** OnTimeSelectListener */
    public interface b_2 {
        void a(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerDialog picker;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    c_2(PickerDialog picker, boolean[] type, b_2 listener) {
        this.picker = picker;
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            NumberPicker wheel = picker.addWheel();
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setOnValueChangedListener((w, old, value) -> fitDays());
            wheels[i] = wheel;
        }
        fitDays();
        picker.confirm.setOnClickListener(v -> {
            picker.dialog.dismiss();
            listener.a(selected().getTime(), v);
        });
    }

    private Calendar selected() {
        Calendar chosen = (Calendar) calendar.clone();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        return chosen;
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void fitDays() {
        if (wheels[2] == null) return;
        Calendar month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) month.set(Calendar.YEAR, wheels[0].getValue());
        if (wheels[1] != null) month.set(Calendar.MONTH, wheels[1].getValue() - 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** show */
    public void e() {
        picker.dialog.show();
    }

    /** TimePickerView.Builder */
    public static class a_2 {
        private final Context context;
        private final b_2 listener;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean outsideCancelable = true;

        public a_2(Context context, b_2 listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setOutSideCancelable */
        public a_2 c(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** setType: which of year, month, day, hour, minute and second get a wheel. */
        public a_2 a(boolean[] type) {
            this.type = type;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(new PickerDialog(context, "", Color.LTGRAY, Color.BLACK, 18, outsideCancelable), type, listener);
        }
    }
}
