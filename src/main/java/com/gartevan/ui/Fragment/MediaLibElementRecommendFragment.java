/*
 * Shows recommended element videos in a two-column grid with pull-to-refresh and paged loading,
 * and opens the video selection screen for a tapped item. init creates the adapter over videoList
 * and wires the click handler and the refresh layout. It then hands the presenter to the adapter
 * as its page loader and asks the presenter for the first page, using the adapter's current page
 * and page size. The presenter is built with this fragment as its view, and showLoading3 is the
 * one callback here that changes the screen, by toggling the no-data label.
 */
package com.gartevan.ui.Fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpFragment;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.contract.ElementRecommendContract;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.MediaLibListPresenter;
import com.gartevan.mvp.presenter.PageLoadPresenter;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.utils.FileUtils3;

import java.util.ArrayList;
import java.util.List;

public class MediaLibElementRecommendFragment extends MvpFragment implements ElementRecommendContract.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNotData)
    TextView tvNotData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private BaseAdapter<ElementRecommendBean.PlatformMaterialVideoListBean> adapter;
    /**
     * Item list given to the adapter; the click handler indexes it by adapter position, so it must
     * hold the shown items in the same order.
     */
    private List<ElementRecommendBean.PlatformMaterialVideoListBean> videoList = new ArrayList<>();

    @Override
    public void release() {

    }

    @Override
    public void showLoading(boolean b) {

    }

    @Override
    public void showLoading3(boolean isPull) {
        if (isPull) {
            tvNotData.setVisibility(View.VISIBLE);
        } else {
            tvNotData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showError(String s, String errorMsg) {

    }

    @Override
    public void checkPermissionsSuccessful(String... againPermissions) {

    }

    /**
     * Both factory methods delegate to buildPresenter, so each call yields a new presenter
     * instance rather than a shared one.
     */
    @NonNull
    public BaseMvpPresenter createBasePresenter() {
        return buildPresenter();
    }

    @Override
    @NonNull
    public BaseMvpPresenter createPresenter() {
        return buildPresenter();
    }

    @NonNull
    public MediaLibListPresenter buildPresenter() {
        // The presenter gets this fragment for its view callbacks, an ApiModel on the host
        // activity, the adapter field as it stands at this moment, the flag false and the literal
        // "element".
        return new MediaLibListPresenter(this, new ApiModel(getActivity()), adapter, false, "element");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_medialib_tab_secondary;
    }

    @Override
    protected void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell uses item_gif_layout; bindHolder chooses between the placeholder, an image
        // loaded from the video URL and an animated GIF, and sets the tvNotGif label to match.
        adapter = new BaseAdapter<ElementRecommendBean.PlatformMaterialVideoListBean>(R.layout.item_gif_layout, videoList) {
            @Override
            protected void convertView(BaseViewHolder baseViewHolder, ElementRecommendBean.PlatformMaterialVideoListBean item) {
                bindHolder(baseViewHolder, item);
            }

            protected void bindHolder(BaseViewHolder holder, ElementRecommendBean.PlatformMaterialVideoListBean bean) {
                ImageView item_iv = holder.getView(R.id.item_gif_imageview);
                holder.setText(R.id.item_gif_textView, bean.getTitle());

                // getVideoUrl() and getGifUrl() must not return null, because equals is called on
                // them directly. With an empty video URL, item_iv gets the layout's default image;
                // only whether a GIF URL exists decides the tvNotGif flag.
                if(bean.getVideoUrl().equals("")){
                    Glide.with(mContext).load(R.mipmap.default_background).into(item_iv);
                    if(bean.getGifUrl().equals("")){
                        holder.setVisible(R.id.tvNotGif,true);
                    }else{
                        holder.setVisible(R.id.tvNotGif,false);
                    }
                }else{
                    // With a non-empty video URL, checkUrl decides the path. If it passes and the
                    // GIF URL is empty, the label is shown and videoUrl is loaded. If it passes
                    // with a GIF URL, the label is hidden and the GIF is animated. If it fails,
                    // the label is hidden and videoUrl is loaded. For example, a non-empty
                    // videoUrl, an empty gifUrl and a passing check show the label and load
                    // videoUrl into the image view.
                    if ( FileUtils3.checkUrl(bean.getVideoUrl()) ) {
                        if(bean.getGifUrl().equals("")){
                            holder.setVisible(R.id.tvNotGif,true);

                            Glide.with(mContext)
                                    .load(bean.getVideoUrl())
                                    .into(item_iv);
                        }else{
                            holder.setVisible(R.id.tvNotGif,false);

                            // asGif forces animated decoding, and SOURCE keeps the original
                            // downloaded data in the disk cache, so the GIF is not fetched again
                            // when the cell is rebound.
                            Glide.with(mContext)
                                    .load(bean.getGifUrl())
                                    .asGif()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                                    .into(item_iv);
                        }
                    }else{
                        holder.setVisible(R.id.tvNotGif,false);
                        Glide.with(mContext)
                                .load(bean.getVideoUrl())
                                .into(item_iv);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // A tap copies the tapped item into a homePageVideoListBean, because SelectVideoActivity
        // takes that type under the "videoBean" extra along with label 0; the bean must be
        // Parcelable or Serializable for putExtra to accept it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomepageVideoListBean.homePageVideoListBean homePageVideoListBean=new HomepageVideoListBean.homePageVideoListBean();
                homePageVideoListBean.setClassId(videoList.get(position).getClassId());
                homePageVideoListBean.setFilesUrl(videoList.get(position).getFilesUrl());
                homePageVideoListBean.setGifUrl(videoList.get(position).getGifUrl());
                homePageVideoListBean.setTitle(videoList.get(position).getTitle());
                // Both ids become strings: Integer.toString for the video id, and concatenation
                // with "" for the user id, which works for any field type.
                homePageVideoListBean.setVideoId(Integer.toString(videoList.get(position).getVideoId()));
                homePageVideoListBean.setVideoUrl(videoList.get(position).getVideoUrl());
                homePageVideoListBean.setVideoTags(videoList.get(position).getVideoTags());
                homePageVideoListBean.setVideoUserId(videoList.get(position).getVideoUserId()+"");
                Intent intent=new Intent(getContext(), SelectVideoActivity.class);
                intent.putExtra("label",0);
                intent.putExtra("videoBean",homePageVideoListBean);
                startActivity(intent);
            }
        });
        // Refreshes the grid with whatever videoList holds at this point, before any page has been
        // requested.
        adapter.notifyDataSetChanged();

        adapter.openLoadAnimation();
        adapter.setRefreshLayout(refreshLayout);
        // getPresenter() must return an object that is both a PageLoadPresenter and a
        // MediaLibListPresenter, because it is cast to each here and on the next line; otherwise a
        // ClassCastException is thrown.
        adapter.openLoadAnadRefrsh((PageLoadPresenter) getPresenter(), true, true);

        ((MediaLibListPresenter)getPresenter()).loadPage(adapter.getCurrent(), adapter.getPageSize());
    }
}
