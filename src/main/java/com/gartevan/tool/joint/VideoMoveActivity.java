/*
 * Shows the video files passed in under the "multi_video" extra as a reorderable list, so the user
 * can change their order or remove some before moving on to JointResultActivity. The list is read
 * once in onCreate and handed to JointMenuAdapter inside a SwipeMenuRecyclerView. A long-press
 * drag swaps entries in videoFiles and tells the adapter, and the right-swipe delete item asks the
 * adapter to remove a row. The preview button sends videoFiles on in its current order and closes
 * this screen. If the extra is missing or empty, the activity finishes before any view is set up.
 */
package com.gartevan.tool.joint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.tencent.liteav.demo.videojoiner.ListViewDecoration;
import com.tencent.liteav.demo.videojoiner.swipemenu.Closeable;
import com.tencent.liteav.demo.videojoiner.swipemenu.OnSwipeMenuItemClickListener;
import com.tencent.liteav.demo.videojoiner.swipemenu.SwipeMenu;
import com.tencent.liteav.demo.videojoiner.swipemenu.SwipeMenuCreator;
import com.tencent.liteav.demo.videojoiner.swipemenu.SwipeMenuItem;
import com.tencent.liteav.demo.videojoiner.swipemenu.SwipeMenuRecyclerView;
import com.tencent.liteav.demo.videojoiner.swipemenu.touch.OnItemMoveListener;
import com.gartevan.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 视频文件移动界面，用于拼接时对视频顺序进行移动调整操作
 */
public class VideoMoveActivity extends Activity implements View.OnClickListener {
    private String TAG = VideoMoveActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate and used by swipeMenuCreator to build menu items, so it
     * stays null if onCreate finished early.
     */
    private Context activityContext;

    private SwipeMenuRecyclerView recyclerView;
    private JointMenuAdapter menuAdapter;
    /**
     * Drag moves swap entries here in place, and the preview button forwards this same list, so
     * its order at that moment is the joining order.
     */
    private ArrayList<TCVideoFileInfo> videoFiles;

    private Button previewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_move);

        // Unchecked cast of the serialized extra; finishing and returning here means initViews and
        // every listener can assume a non-empty list.
        videoFiles = (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("multi_video");
        if (videoFiles == null || videoFiles.size() == 0) {
            finish();
            return;
        }
        activityContext = this;

        initViews();
    }

    /**
     * 初始化视频文件列表及按钮控件
     */
    private void initViews() {
        ((LinearLayout) findViewById(R.id.back_ll)).setOnClickListener(this);

        previewButton = findViewById(R.id.segment_preview);
        previewButton.setOnClickListener(this);
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.swipe_menu_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when rows are moved or
        // removed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new ListViewDecoration(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // 初始化视频列表展示
        menuAdapter = new JointMenuAdapter(this, videoFiles);
        menuAdapter.setOnItemDeleteListener(openMenuCallback);
        recyclerView.setAdapter(menuAdapter);



        // Long-press drag is what calls itemMoveListener; without it the order could not be
        // changed.
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(itemMoveListener);

    }

    /**
     * Each move swaps the two positions, e.g. a move from 0 to 1 on [A, B, C] gives [B, A, C], and
     * returning true accepts it.
     */
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            //交换列表数据位置
            Collections.swap(videoFiles, fromPosition, toPosition);
            //通知Adapter刷新列表
            menuAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        // Swipe-to-dismiss does nothing here; rows are removed only through the swipe menu.
        @Override
        public void onItemDismiss(int position) {
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.segment_preview) {
            // At least two files are needed, so with one left a toast is shown and the user stays
            // on this screen.
            if (videoFiles == null || videoFiles.size() < 2) {
                Toast.makeText(this, "必须选择两个以上视频文件", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, JointResultActivity.class);
            intent.putExtra("multi_video", videoFiles);
            startActivity(intent);
            // Finishing after starting the result screen means Back from there does not return
            // here.
            finish();
        } else if (id == R.id.back_ll) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so each selection counts as handled even when it is not
        // home.
        return true;
    }

    /**
     * Gives every row one red delete item on the right side, sized from two dimension resources,
     * and leaves the left menu empty.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int itemPosition) {
            int width = getResources().getDimensionPixelSize(R.dimen.qav_multi_video_friend_item_width);

            int height = getResources().getDimensionPixelSize(R.dimen.qav_grid_view_item_width_audio);

            SwipeMenuItem deleteItem = new SwipeMenuItem(activityContext)
                    .setBackgroundDrawable(R.color.btn_red)
                    .setText("删除")
                    .setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Handed to the adapter through setOnItemDeleteListener so the adapter can make the activity
     * open a row's right-hand menu.
     */
    public interface SwipeOpenCallback {
        void openRightMenu(int pos);
    }

    private SwipeOpenCallback openMenuCallback = new SwipeOpenCallback() {
        @Override
        public void openRightMenu(int pos) {
            recyclerView.smoothOpenRightMenu(pos);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the row is removed, so the row being deleted does not keep
            // an open menu.
            closeable.smoothCloseMenu();

            // 右侧菜单点击时删除对应视频
            if (direction == SwipeMenu.RIGHT_DIRECTION) {
                // The right menu holds only the delete item, so menuPosition is not checked.
                menuAdapter.removeItem(adapterPosition);
            }

        }
    };

}
