// Stand-in for the video SDK demo's sticker layer: a layer view that also knows its sticker's kind, name and folder.
package com.tencent.liteav.demo.videoediter.paster.view;

import android.content.Context;

import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;

public class PasterOperationView extends TCLayerOperationView {
    public static final int TYPE_CHILD_VIEW_PASTER = 1;
    public static final int TYPE_CHILD_VIEW_ANIMATED_PASTER = 2;

    private int mChildType = TYPE_CHILD_VIEW_PASTER;
    private String mPasterName;
    private String mPasterPath;

    public PasterOperationView(Context context) {
        super(context);
    }

    public void setChildType(int type) { mChildType = type; }
    public int getChildType() { return mChildType; }
    public void setPasterName(String name) { mPasterName = name; }
    public String getPasterName() { return mPasterName; }
    public void setPasterPath(String path) { mPasterPath = path; }
    public String getPasterPath() { return mPasterPath; }
}
