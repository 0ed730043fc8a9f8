/*
 * Drop-down popup that lists media folders in a RecyclerView and hands the tapped folder's files
 * to a registered listener before closing. The constructor keeps the folder list and arrow icon,
 * then runs initView. initView builds the list and its click handling, and initWindow sizes the
 * window to the full screen width and 60% of the screen height. Showing and dismissing swap the
 * arrow icon, so it reflects whether the list is open.
 */
package com.gartevan.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.adapter.ImageFoldersAdapter;
import com.gartevan.bean.MediaFile;
import com.gartevan.bean.MediaFolder;
import com.gartevan.utils.DeviceUtil;

import java.util.List;

public class FolderPopupWindow extends PopupWindow {
    private Context context;
    private RecyclerView folderList;
    /**
     * Null until setOnFolderSelectedListener is called; while it is null, tapping a folder does
     * nothing and the popup stays open.
     */
    private OnFolderSelectedListener listener;
    private List<MediaFolder> folders;
    private ImageFoldersAdapter adapter;
    private ImageView arrowView;
    private RotateAnimation arrowAnimation;

    public FolderPopupWindow(Context context, List<MediaFolder> imageFolders, ImageView arrowView){
        this.arrowView = arrowView;
        this.context = context;
        this.folders = imageFolders;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View conentView = inflater.inflate(R.layout.window_image_folders,null);
        folderList = conentView.findViewById(R.id.rv_main_imageFolders);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares the folders list, so the position a click reports indexes straight
        // into it.
        adapter = new ImageFoldersAdapter(R.layout.item_window_folder,folders);
        folderList.setAdapter(adapter);

        //item click
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener != null){
                    listener.onFolderSelected(folders.get(position).getMediaFileList());
                    dismiss();
                }
            }
        });

        initWindow(conentView);
    }

    private void initWindow(View contentView){
        //设置弹出窗体的View
        this.setContentView(contentView);
        // Index 0 is read as the screen width and index 1 as the height. The height is cut to 60%
        // and truncated by the cast, so a 1920 px tall screen gives 1152 px.
        int[] screenSize = DeviceUtil.getScreenSize(context);
        //设置弹出窗体的宽
        this.setWidth(screenSize[0]);
        //设置弹出窗体的高
        this.setHeight((int)(screenSize[1]*0.6));
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);

        this.setFocusable(true);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor,int xoff,int yoff,int gravity){
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Set after the popup is shown, and dismiss puts the other icon back, so the arrow tracks
        // whether the list is open.
        arrowView.setImageResource(R.mipmap.back_right);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both a folder tap and an outside touch end here, so the arrow is reset on either close
        // path.
        arrowView.setImageResource(R.mipmap.adown);
    }

    public interface OnFolderSelectedListener{
        void onFolderSelected(List<MediaFile> selectedFiles);
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Exposed so callers can update or refresh the folder list after the popup has been built.
     */
    public ImageFoldersAdapter getAdapter(){
        return adapter;
    }
}
