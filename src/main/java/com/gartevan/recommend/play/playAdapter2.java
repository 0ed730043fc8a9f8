/*
 * Fills homepage script rows through BaseQuickAdapter, which owns the list and calls convert once
 * per bound row with its item. convert sets the title, price and script preview text and logs each
 * price. Click handling stays in the base class; the override here only passes the listener on.
 */
package com.gartevan.recommend.play;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;

import java.util.ArrayList;
import java.util.List;

//基类继承
//普通布局
public class playAdapter2 extends BaseQuickAdapter<HomepageVideoListBean.homePageVideoListBean, BaseViewHolder> {
    private List<HomepageVideoListBean.homePageVideoListBean> mDatas = new ArrayList<>();

    private Activity activity;


    //初始化操作
    public playAdapter2(int layoutResId, @Nullable List<HomepageVideoListBean.homePageVideoListBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        // Same reference handed to the base class, so both see the same items.
        this.mDatas = data;
    }


    //赋值操作
    @Override
    protected void convert(BaseViewHolder holder, HomepageVideoListBean.homePageVideoListBean item) {

        //找到控件
        TextView play_title = holder.getView(R.id.play_title);
        TextView play_content = holder.getView(R.id.play_content);
        TextView play_price =  holder.getView(R.id.play_price);
        LinearLayout play_item =  holder.getView(R.id.play_item);

        // Logged at error level on every bind, so scrolling repeats the line for each row shown.
        Log.e(TAG, "getPrice:" + item.getPrice());

        play_title.setText(""+item.getTitle());
        play_price.setText(""+item.getPrice());
        play_content.setText(""+item.getScriptPreview());

    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
