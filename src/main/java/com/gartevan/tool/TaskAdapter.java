/*
 * Binds TaskBean.DataListBean rows into task cells. The status chooses the operate button's label
 * and color and the status text. The title, remaining-time and length texts come straight from the
 * bean, and the cover is loaded with Glide.
 */
package com.gartevan.tool;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.TaskBean;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Items are stored untyped, so each one is cast to the task bean here.
        bindTask(helper,(TaskBean.DataListBean)item);
    }

    public TaskAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    //加载布局数据
    protected void bindTask(BaseViewHolder helper, TaskBean.DataListBean dataListBean){

        String taskStatus = dataListBean.getTaskStatus();

        TextView operationTV = helper.getView(R.id.tv_task_operate);
        LinearLayout linearLayout = helper.getView(R.id.right);

        // A "cancel" status shows a red "删除" (delete) button and "已取消" (cancelled). Any other
        // status shows a blue "取消" (cancel) button and an empty status.
        // TaskActivity.onItemChildClick uses the same split.
        switch (taskStatus) {

            case "cancel":
                operationTV.setText("删除");
                helper.setText(R.id.tv_status,"已取消");
                operationTV.setBackgroundColor(Color.parseColor("#ff0000"));
                break;
            default:
                operationTV.setText("取消");
                helper.setText(R.id.tv_status,"");
                operationTV.setBackgroundColor(Color.parseColor("#2B6192"));
                break;
        }


        // Registers the button as a child view so its taps reach TaskActivity.onItemChildClick.
        helper.addOnClickListener(R.id.tv_task_operate);

        helper.setText(R.id.tv_title_task,dataListBean.getVideoName())
                .setText(R.id.tv_surplus_time,dataListBean.getOverTime())
                .setText(R.id.tv_time_task,dataListBean.getDataLength());

        ImageView iconTask = helper.getView(R.id.iv_task_cover);

        // If the cover URL fails to load, the default background image is shown.
        Glide.with(mContext)
                .load(dataListBean.getCoverUrl())
                .error(R.mipmap.default_background)
                .into(iconTask);

    }
}
