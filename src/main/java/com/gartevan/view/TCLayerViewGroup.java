/*
 * Keeps a list of TCLayerOperationView layers inside a FrameLayout, with at most one of them
 * editable at a time, tracked by mSelectedIndex (-1 for none). Adding a layer selects it, and
 * removing one clears the selection. Clicking a layer selects it and notifies the listener only
 * when the static VideoEditerActivity.label allows that position. The Operation-named methods
 * delegate to the layer methods.
 */
package com.gartevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.gartevan.recommend.VideoEditerActivity;

import java.util.ArrayList;
import java.util.List;

public class TCLayerViewGroup extends FrameLayout implements View.OnClickListener {

    private List<TCLayerOperationView> layerViews;

    private int mSelectedIndex = -1;

    private static final String TAG = "TCLayerViewGroup";
    private OnLayerItemClickListener mListener;
    public interface OnLayerItemClickListener {
        void onLayerSelected(TCLayerOperationView selectedView, int deselectedIndex, int selectedIndex);
    }

    private void initLayers() {
        layerViews = new ArrayList<>();
    }

    public TCLayerViewGroup(Context context) {
        super(context);
        initLayers();
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayers();
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayers();
    }

    public void addLayer(TCLayerOperationView view) {
        layerViews.add(view);
        // The layer is appended before selecting, so the bounds check in selectLayer accepts the
        // new last index; the previous selection loses its editable state.
        selectLayer(layerViews.size() - 1);
        addView(view);
        view.setOnClickListener(this);
    }

    public void removeLayer(TCLayerOperationView view) {
        layerViews.indexOf(view);
        // Deselecting before removal matters because removal shifts later indices, which would
        // leave mSelectedIndex on the wrong layer or past the end. This clears whichever layer is
        // selected, not necessarily the one being removed.
        deselectLayer(mSelectedIndex);
        layerViews.remove(view);
        mSelectedIndex = -1;
        removeView(view);

        view.setOnClickListener(null);
    }

    public TCLayerOperationView getLayer(int index) {
        return layerViews.get(index);
    }

    public void selectLayer(int index) {
        // Out-of-range indices are ignored and keep the current selection, while reselecting the
        // same index turns editing off and back on.
        if (index >= layerViews.size() || index < 0) {
            return;
        }

        if (mSelectedIndex != -1) {
            TCLayerOperationView lastSelectedView = layerViews.get(mSelectedIndex);
            lastSelectedView.setEditable(false);
        }

        TCLayerOperationView selectedView = layerViews.get(index);
        selectedView.setEditable(true);
        mSelectedIndex = index;
    }

    public void deselectLayer(int index) {
        // The argument is checked only against the upper bound, and the layer cleared is always
        // the current selection, e.g. deselectLayer(0) with layer 2 selected clears layer 2.
        if (index >= layerViews.size() || mSelectedIndex == -1)
            return;
        TCLayerOperationView lastSelectedView = layerViews.get(mSelectedIndex);
        lastSelectedView.setEditable(false);
        mSelectedIndex = -1;
    }

    public TCLayerOperationView getSelectedLayerOperationView() {
        if (mSelectedIndex < 0 || mSelectedIndex >= layerViews.size()) {
            return null;
        }

        return layerViews.get(mSelectedIndex);
    }

    public int getSelectedViewIndex() {
        return mSelectedIndex;
    }

    /**
     * Reports the layer list size instead of the framework's own count, so the two agree only
     * while children are added through addLayer.
     */
    @Override
    public int getChildCount() {
        return layerViews.size();
    }

    @Override
    public void onClick(View v) {
        TCLayerOperationView selectedView = (TCLayerOperationView) v;
        int pos = layerViews.indexOf(selectedView);
        // Captured before selectLayer changes mSelectedIndex, so the listener gets both the old
        // and the new index.
        int lastSelectedIndex = mSelectedIndex;
        // Label 0 allows only the first layer, label 1 every layer after it, label 2 any layer,
        // and other values select nothing. A view not in the list gives pos -1, which passes the
        // label 0 and 2 checks: selectLayer ignores it, but the listener still receives -1.
        if (VideoEditerActivity.label==0){
            if (pos<1){
                selectLayer(pos);
                if (mListener != null) {
                    mListener.onLayerSelected(selectedView, lastSelectedIndex, pos);
                }
            }
        }

        if (VideoEditerActivity.label==1){
            if (pos >= 1){
                selectLayer(pos);
                if (mListener != null) {
                    mListener.onLayerSelected(selectedView, lastSelectedIndex, pos);
                }
            }
        }
        if (VideoEditerActivity.label==2){
            selectLayer(pos);
            if (mListener != null) {
                mListener.onLayerSelected(selectedView, lastSelectedIndex, pos);
            }
        }

        Log.e(TAG, "label:"+VideoEditerActivity.label+"pos:"+pos+"mListener:"+mListener);
    }

    public void setOnItemClickListener(OnLayerItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onLayerOperationViewItemClick(TCLayerOperationView view, int lastSelectedIndex, int selectedIndex);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Adapts the older callback into OnLayerItemClickListener through a method reference; both
        // overloads write mListener, so the last one set wins and null clears it.
        mListener = onItemClickListener == null ? null : onItemClickListener::onLayerOperationViewItemClick;
    }

    public void addOperationView(TCLayerOperationView view) {
        addLayer(view);
    }

    public void removeOperationView(TCLayerOperationView view) {
        removeLayer(view);
    }

    public TCLayerOperationView getOperationView(int index) {
        return getLayer(index);
    }

    public void selectOperationView(int index) {
        selectLayer(index);
    }

}
