// Stand-in for LabelsView: shows a list of data as text labels that wrap over several lines,
// built in code. Labels are multi-select: a tap toggles a label (up to maxSelect, 0 = no limit),
// except "compulsory" labels, which stay selected until the code changes them. Every change of a
// label's selection is reported to the OnLabelSelectChangeListener.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    private final List<Object> datas = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private final List<Integer> compulsorys = new ArrayList<>();
    private final float density;
    private int maxSelect;
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Only maxSelect is read from the XML here, as a plain integer. The library's styling
        // attributes (label text colour and size, background, padding) and its selectType have no
        // effect in this stub.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("maxSelect".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, 0);
        }
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        clearAllSelect();
        removeAllViews();
        datas.clear();
        if (labels == null) return;
        datas.addAll(labels);
        int pad = (int) (10 * density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(pad, pad / 2, pad, pad / 2);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            // Every LabelsView is multi-select in this stub, whereas the library chooses single,
            // multi or no selection through its selectType.
            label.setOnClickListener(v -> {
                if (compulsorys.contains(position)) return;
                if (selects.contains(position)) setSelect(position, false);
                else if (maxSelect <= 0 || selects.size() < maxSelect) setSelect(position, true);
            });
            addView(label);
            showState(label, false);
        }
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selects);
    }

    /** Selects exactly these labels and keeps them selected against taps. */
    public void setCompulsorys(List<Integer> positions) {
        clearAllSelect();
        for (Integer position : positions) {
            if (position >= 0 && position < datas.size() && !compulsorys.contains(position)) {
                compulsorys.add(position);
                setSelect(position, true);
            }
        }
    }

    public void setCompulsorys(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int position : positions) list.add(position);
        setCompulsorys(list);
    }

    /** Releases the compulsory labels and unselects them. */
    public void clearCompulsorys() {
        List<Integer> released = new ArrayList<>(compulsorys);
        compulsorys.clear();
        for (Integer position : released) setSelect(position, false);
    }

    /** Unselects every label. */
    public void clearAllSelect() {
        compulsorys.clear();
        for (Integer position : new ArrayList<>(selects)) setSelect(position, false);
    }

    private void setSelect(int position, boolean select) {
        if (select == selects.contains(position)) return;
        if (select) selects.add(position);
        else selects.remove(Integer.valueOf(position));
        TextView label = (TextView) getChildAt(position);
        showState(label, select);
        if (listener != null) listener.onLabelSelectChange(label, datas.get(position), select, position);
    }

    private void showState(TextView label, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        background.setStroke((int) density, selected ? 0xFFFF6B4A : 0xFFCCCCCC);
        background.setColor(selected ? 0xFFFF6B4A : Color.WHITE);
        label.setBackground(background);
        label.setTextColor(selected ? Color.WHITE : 0xFF333333);
        label.setSelected(selected);
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Word and line spacing are both a fixed 8dp here, while the library takes them from its
        // wordMargin and lineMargin attributes.
        int gap = (int) (8 * density);
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int gap = (int) (8 * density);
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
