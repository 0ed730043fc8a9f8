// Stand-in for the video SDK demo's bubble style list adapter: shows each style's icon and reports the tapped one.
package com.tencent.liteav.demo.videoediter.bubble.ui.popwin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleInfo;
import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleManager;

import java.util.List;

public class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<TCBubbleInfo> mBubbles;
    private OnItemClickListener mListener;

    public BubbleAdapter(List<TCBubbleInfo> bubbles) {
        mBubbles = bubbles;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageBitmap(TCBubbleManager.getInstance(icon.getContext()).getBitmapFromAssets(mBubbles.get(position).getIconPath()));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBubbles == null ? 0 : mBubbles.size();
    }
}
