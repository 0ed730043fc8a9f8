/*
 * Shows homepage script entries, one playadapter_xml row each, with title, price and script
 * preview. onCreateViewHolder inflates a row and MyHolder caches its four views. onBindViewHolder
 * fills the text and sends row clicks to the listener set through setOnItemClickListener. The list
 * passed to the constructor is held as is, so a caller that changes it must notify the adapter for
 * the rows to follow.
 */
package com.gartevan.recommend.play;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;

import java.util.ArrayList;
import java.util.List;

//普通布局
public class playAdapter extends RecyclerView.Adapter<playAdapter.MyHolder> {
    private List<HomepageVideoListBean.homePageVideoListBean> mDatas = new ArrayList<>();

    private Activity activity;
    //定义接口 点击回调 点击事件
    private OnItemClickListener listener;

    public playAdapter(Activity activity, List<HomepageVideoListBean.homePageVideoListBean> mDatas) {
        this.activity = activity;
        // Keeps the caller's list itself; getItemCount reads its size on each call.
        this.mDatas = mDatas;

    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.playadapter_xml, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        // Empty-string concatenation shows a null field as the text "null".
        holder.play_title.setText("" + mDatas.get(position).getTitle());
        holder.play_price.setText("" + mDatas.get(position).getPrice());
        holder.play_content.setText("" + mDatas.get(position).getScriptPreview());
        //点击事件


        holder.play_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes the position given at bind time; with no listener set, the click does
                    // nothing.
                    listener.onClick(position);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView play_title;
        TextView play_content;
        TextView play_price;
        LinearLayout play_item;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            play_title = itemView.findViewById(R.id.play_title);
            play_content = itemView.findViewById(R.id.play_content);
            play_price = itemView.findViewById(R.id.play_price);
            play_item = itemView.findViewById(R.id.play_item);

        }
    }

    //返回监听
    public interface OnItemClickListener{
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
    }

}
