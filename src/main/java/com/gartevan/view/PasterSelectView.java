/*
 * Builds its whole layout in code: a bar with two tab labels and a done label above a four-column
 * RecyclerView that fills the remaining height. Tab clicks go through selectTab, which updates
 * currentTab, recolours the labels and tells tabListener so the host can pass that tab's stickers
 * to setPasterInfoList. Item clicks reach itemListener through a new PasterAdapter each time a
 * list is set. Visibility is the panel's open state: hide and dismiss act only while it is
 * visible, then report through addListener.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.tencent.liteav.demo.videoediter.paster.view.PasterAdapter;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterSelectView;

import java.util.List;

/**
 * Sticker picker panel: a tab row (static or animated stickers, plus a done button) over a grid
 * of the current tab's stickers. It starts hidden; show opens it, and closing it (done, hide or
 * dismiss) tells the add listener so the host can bring its timeline back.
 */
public class PasterSelectView extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChanged(int tabIndex);
    }

    public interface OnAddClickListener {
        void onAdd();
    }

    /**
     * Tab i has index i, the same number kept in currentTab and passed to onTabChanged.
     */
    private final TextView[] tabs = new TextView[2];
    private final RecyclerView recyclerView;
    /**
     * selectTab and markTabs compare currentTab with array indices, so the starting constant is
     * used here as a tab index.
     */
    private int currentTab = TCPasterSelectView.TAB_PASTER;
    private OnTabChangedListener tabListener;
    private OnAddClickListener addListener;
    private PasterAdapter.OnItemClickListener itemListener;

    public PasterSelectView(Context context) {
        this(context, null);
    }

    public PasterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#222222"));
        // 12 dp in pixels, e.g. 36 px at density 3, used as padding on every side of each bar
        // label.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        String[] titles = {"贴纸", "动态贴纸"};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = barText(context, titles[i], pad);
            // index is a final copy of i, so each listener keeps its own tab number.
            tabs[i].setOnClickListener(v -> selectTab(index));
            bar.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        TextView done = barText(context, "完成", pad);
        done.setTextColor(Color.parseColor("#364EFF"));
        done.setOnClickListener(v -> hide());
        bar.addView(done, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Zero height with weight 1 lets the grid take whatever height the bar leaves.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        markTabs();
        // The panel stays hidden until show is called.
        setVisibility(GONE);
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void selectTab(int index) {
        // Clicking the tab already selected neither recolours the labels nor notifies the
        // listener.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        markTabs();
        if (tabListener != null) {
            tabListener.onTabChanged(index);
        }
    }

    private void markTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == currentTab ? Color.WHITE : Color.GRAY);
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        tabListener = listener;
    }

    public void setOnItemClickListener(PasterAdapter.OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addListener = listener;
    }

    /** Shows the stickers of the current tab; a null list shows none. */
    public void setPasterInfoList(List<TCPasterInfo> pasterInfoList) {
        // The adapter is rebuilt for each list, so an item listener set after this call only takes
        // effect on the next setPasterInfoList.
        PasterAdapter adapter = new PasterAdapter(pasterInfoList);
        adapter.setOnItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // This guard stops onAdd from firing twice when done, hide and dismiss overlap, and stops
        // it when the panel was never shown.
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        if (addListener != null) {
            addListener.onAdd();
        }
    }

    public void dismiss() {
        hide();
    }
}
