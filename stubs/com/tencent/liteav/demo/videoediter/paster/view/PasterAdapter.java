// Stand-in for the video SDK demo's sticker grid adapter: shows each sticker's icon and reports the tapped one.
package com.tencent.liteav.demo.videoediter.paster.view;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;

import java.util.List;

public class PasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(TCPasterInfo pasterInfo, int position);
    }

    private final List<TCPasterInfo> mPasterInfoList;
    private OnItemClickListener mListener;

    public PasterAdapter(List<TCPasterInfo> pasterInfoList) {
        mPasterInfoList = pasterInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(mPasterInfoList.get(position).getIconPath()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(mPasterInfoList.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPasterInfoList == null ? 0 : mPasterInfoList.size();
    }
}
