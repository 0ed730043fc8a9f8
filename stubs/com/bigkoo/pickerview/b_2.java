// Stand-in for Android-PickerView 3.x's OptionsPickerView, under the name the app calls it by
// (b_2, with its Builder a_2): up to three linked wheels, where the second lists the options that
// belong to the first choice and the third those of the first two. Confirm hands the three
// chosen positions to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class b_2<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final PickerDialog picker;
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    b_2(PickerDialog picker, OnOptionsSelectListener listener) {
        this.picker = picker;
        wheel1 = picker.addWheel();
        wheel2 = picker.addWheel();
        wheel3 = picker.addWheel();
        wheel1.setOnValueChangedListener((w, old, value) -> showSecond());
        wheel2.setOnValueChangedListener((w, old, value) -> showThird());
        picker.confirm.setOnClickListener(v -> {
            picker.dialog.dismiss();
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
        });
    }

    /** setPicker: the options of each wheel; the 2nd and 3rd lists are indexed by the earlier choices. */
    public void a(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        PickerDialog.setOptions(wheel1, options1);
        showSecond();
    }

    private void showSecond() {
        int first = wheel1.getValue();
        boolean has = options2 != null && first < options2.size();
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        PickerDialog.setOptions(wheel2, has ? options2.get(first) : null);
        showThird();
    }

    private void showThird() {
        int first = wheel1.getValue(), second = wheel2.getValue();
        boolean has = options3 != null && first < options3.size() && second < options3.get(first).size();
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        PickerDialog.setOptions(wheel3, has ? options3.get(first).get(second) : null);
    }

    /** show */
    public void e() {
        picker.dialog.show();
    }

    /** OptionsPickerView.Builder */
    public static class a_2 {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColor = Color.BLACK;
        private int textSize = 18;
        private boolean outsideCancelable = true;

        public a_2(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setTitleText */
        public a_2 c(String title) {
            this.title = title;
            return this;
        }

        /** setDividerColor */
        public a_2 j(int color) {
            dividerColor = color;
            return this;
        }

        /** setTextColorCenter */
        public a_2 k(int color) {
            textColor = color;
            return this;
        }

        /** setContentTextSize, in sp */
        public a_2 i(int size) {
            textSize = size;
            return this;
        }

        /** setOutSideCancelable */
        public a_2 b(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** build */
        public <T> b_2<T> a() {
            return new b_2<>(new PickerDialog(context, title, dividerColor, textColor, textSize, outsideCancelable), listener);
        }
    }
}
