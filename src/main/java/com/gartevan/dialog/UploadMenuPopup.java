/*
 * Bubble-style popup menu with two entries, one for an element image and one for a background
 * image, each opening the shared FileSelector image picker. The constructor builds the bubble,
 * inflates the menu, routes both entries to onClick and fixes the popup's size. Each click
 * configures the picker the same way except for the folder name and starts it with request code 1.
 * It then closes the menu and records the folder name in StorageConfig.defaultBackgroundName.
 */
package com.gartevan.dialog;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleLayout;
import com.xujiaji.happybubble.BubbleDialog;
import com.gartevan.R;
import com.gartevan.config.FileSelector;
import com.gartevan.config.StorageConfig;
import com.gartevan.utils.LogUtils;

public class UploadMenuPopup extends BubbleDialog implements View.OnClickListener{
    private static final int DEFAULT_FLAG = 1;
    private Activity activity;
    private MenuViewHolder menuViews;
    private OnMenuClickListener listener;

    /**
     * Required because Context.getColor(int), used here for the bubble color, exists only from API
     * 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public UploadMenuPopup(Activity activity){
        super(activity);
        this.activity = activity;
        calBar(true);
        setTransParentBackground();
        //设置位置
        setPosition(BubbleDialog.Position.TOP);
        //设置气泡布局数据
        BubbleLayout bubbleLayout = new BubbleLayout(activity);
        bubbleLayout.setBubbleColor(activity.getColor(R.color.search_textColor1));
        //设置箭头长度
        bubbleLayout.setLookLength(com.xujiaji.happybubble.Util.dpToPx(activity, 10.0F));
        //设置箭头宽度
        bubbleLayout.setLookWidth(com.xujiaji.happybubble.Util.dpToPx(activity, 10.0F));
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_menu, null);
        TextView tvUploadTheElement = view.findViewById(R.id.tvUploadTheElement);
        TextView tvUploadTheBackground = view.findViewById(R.id.tvUploadTheBackground);
        // Both entries go to the same onClick, which tells them apart by view id.
        tvUploadTheElement.setOnClickListener(this::onClick);
        tvUploadTheBackground.setOnClickListener(this::onClick);
        menuViews = new MenuViewHolder(view);
        setBubbleContentView(view);
        setBubbleLayout(bubbleLayout);
        LogUtils.log("宽度"+com.xujiaji.happybubble.Util.getScreenWH(activity)[0]+"s");
        // Fixed width of 400 with a height that follows the content, regardless of the screen
        // width logged just above.
        setLayout(400, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    public void onClick(View view){
        // Both branches start the picker with request code 1, so the request code alone does not
        // say which entry was picked. StorageConfig.defaultBackgroundName carries that, and it is
        // set in this click before any result can come back.
        if (view.getId() == R.id.tvUploadTheElement){
            FileSelector.getInstance().showImage(true)
                    .showVideo(false)
                    .showCamera(true)
                    .setMode(DEFAULT_FLAG)
                    .setCrop(true)
                    .setFolderName("element")
                    .setMaxCount(2)
                    .start(activity, 1);
            // This branch closes the menu before storing the name and the background branch closes
            // it after; either way both happen within the same click.
            dismiss();
            StorageConfig.defaultBackgroundName = "element";
        }else if (view.getId() == R.id.tvUploadTheBackground){
            FileSelector.getInstance().showImage(true)
                    .showVideo(false)
                    .showCamera(true)
                    .setMode(DEFAULT_FLAG)
                    .setCrop(true)
                    .setMaxCount(2)
                    .setFolderName("background")
                    .start(activity, 1);
            StorageConfig.defaultBackgroundName = "background";
            dismiss();
        }

    }

    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.listener = listener;
    }
    public interface OnMenuClickListener{
        void onClick(String item);
    }

    private static class MenuViewHolder{
        TextView uploadElementText;
        TextView uploadBackgroundText;
        public MenuViewHolder(View view){
            uploadElementText = view.findViewById(R.id.tvUploadTheElement);
            uploadBackgroundText = view.findViewById(R.id.tvUploadTheBackground);
        }
    }
}
