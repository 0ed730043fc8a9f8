/*
 * Shows recommended background materials in a two-column grid that a MediaLibListPresenter fills
 * page by page. init builds the adapter over beans, sets the click handling, attaches the refresh
 * layout, hands the presenter to the adapter for paging and then requests the first page. Each
 * cell shows a title and a preview chosen from the item's video and GIF URLs. A tap opens
 * SelectVideoActivity for video files, ShowImageActivity for any other URL, or a toast when the
 * video URL is empty.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.gartevan.ui.Activity.ShowImageActivity;
import com.gartevan.utils.FileUtils3;
import com.gartevan.utils.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class MediaLibBackgroundRecommendFragment  extends MvpFragment  implements ElementRecommendContract.View2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseAdapter<ElementRecommendBean.PlatformMaterialVideoListBean> adapter;
    /**
     * Created when the fragment is constructed and handed to the adapter as its data list, so
     * click positions index straight into it.
     */
    private List<ElementRecommendBean.PlatformMaterialVideoListBean> beans =new ArrayList<>();
    @BindView(R.id.tvNotData)
    TextView tvNotData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_medialib_tab_secondary;
    }
    @Override
    public void checkPermissionsSuccessful(String... permissions) {}
    @Override
    public void release() {}
    /**
     * Does nothing, so this fragment shows no error text.
     */
    @Override
    public void showError(String errorCode, String msg) {}
    @NonNull
    public BaseMvpPresenter createPresenter_2() {
        return buildPresenter();
    }
    @NonNull
    @Override
    public BaseMvpPresenter createPresenter() {
        return buildPresenter();
    }
    @NonNull
    public MediaLibListPresenter buildPresenter() {
        // Both presenter factories route here, so each call builds a new presenter. The adapter
        // field is passed as it stands at that moment, and it is assigned only in init.
        return new MediaLibListPresenter(this,new ApiModel(getActivity()),adapter,false,"background");
    }
    @Override
    protected void init() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseAdapter<ElementRecommendBean.PlatformMaterialVideoListBean>(R.layout.item_gif_layout,beans) {
            @Override
            protected void convertView(BaseViewHolder baseViewHolder, ElementRecommendBean.PlatformMaterialVideoListBean item) {
                bindItem(baseViewHolder,item);
            }
            // URLs are compared with equals directly, so they must be non-null. With an empty
            // video URL no image is loaded; only the no-GIF label is toggled, depending on whether
            // a GIF URL exists.
            protected void bindItem(BaseViewHolder helper, ElementRecommendBean.PlatformMaterialVideoListBean item) {
                ImageView imageView = helper.getView(R.id.item_gif_imageview);
                helper.setText(R.id.item_gif_textView, item.getTitle());
                if (item.getVideoUrl().equals("")){
                    if (item.getGifUrl().equals("")){
                        helper.setVisible(R.id.tvNotGif, true);
                    }else {
                        helper.setVisible(R.id.tvNotGif, false);
                    }

                }else {
                    // For a video file, a GIF URL takes priority and plays as an animated GIF with
                    // its source data disk-cached. Without a GIF URL, the label shows and Glide
                    // loads the video URL instead. Example: a video URL with an empty GIF URL
                    // gives a visible label plus a preview loaded from the video URL.
                    if (FileUtils3.isVideoFile(item.getVideoUrl())){
                            if (item.getGifUrl().equals("")){
                                helper.setVisible(R.id.tvNotGif, true);
                                Glide.with(mContext).load(item.getVideoUrl()).into(imageView);
                            }else {
                                helper.setVisible(R.id.tvNotGif, false);
                                Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                            }
                    }
                    else {
                        // A non-empty URL that is not a video file is loaded as a plain image,
                        // with the label hidden.
                        helper.setVisible(R.id.tvNotGif, false);
                        Glide.with(mContext).load(item.getVideoUrl()).into(imageView);}
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // An empty video URL ends the tap with a centered toast, and nothing is opened.
                if(beans.get(i).getVideoUrl().equals("")){
                    ToastUtil2.showCenteredToast(getActivity(),getString(R.string.file_generation));
                }else {
                    if (FileUtils3.isVideoFile(beans.get(i).getVideoUrl())){
                        // Copies the material into the bean type that is passed as the videoBean
                        // extra; the numeric video id and user id are turned into strings on the
                        // way.
                        HomepageVideoListBean.homePageVideoListBean mSelectMedialBean=new HomepageVideoListBean.homePageVideoListBean();
                        mSelectMedialBean.setClassId(beans.get(i).getClassId());
                        mSelectMedialBean.setFilesUrl(beans.get(i).getFilesUrl());
                        mSelectMedialBean.setGifUrl(beans.get(i).getGifUrl());
                        mSelectMedialBean.setTitle(beans.get(i).getTitle());
                        mSelectMedialBean.setVideoId(Integer.toString(beans.get(i).getVideoId()));
                        mSelectMedialBean.setVideoUrl(beans.get(i).getVideoUrl());
                        mSelectMedialBean.setVideoTags(beans.get(i).getVideoTags());
                        mSelectMedialBean.setVideoUserId(beans.get(i).getVideoUserId()+"");
                        Intent mintent=new Intent(getContext(), SelectVideoActivity.class);
                        //存入需要传递的值
                        mintent.putExtra("label",0);
                        mintent.putExtra("videoBean", mSelectMedialBean);
                        startActivity(mintent);}
                    else {
                        Intent showImage = new Intent(getActivity(), ShowImageActivity.class);
                        showImage.putExtra("FILE_PATH", beans.get(i).getVideoUrl());
                        startActivity(showImage);
                     }
                }
            }
        });
        adapter.notifyDataSetChanged();
        adapter.openLoadAnimation();
        adapter.setRefreshLayout(refreshLayout);
        // getPresenter must return a MediaLibListPresenter that is also a PageLoadPresenter, or
        // the casts here and in the loadPage call that follows throw ClassCastException. That call
        // asks for the first page using the adapter's current page index and page size.
        adapter.openLoadAnadRefrsh((PageLoadPresenter) getPresenter(), true, true);//分页工具以及刷新工具
        /*是否加载更多 是否刷新*/
        ((MediaLibListPresenter) getPresenter()).loadPage(adapter.getCurrent(),adapter.getPageSize());
    }


    @Override
    public void showLoading3(boolean pullToRefresh) {
        // true makes the no-data label visible; false hides it with INVISIBLE, so it still keeps
        // its space in the layout.
        if (pullToRefresh){
            tvNotData.setVisibility(View.VISIBLE);
        }else {
            tvNotData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {}

}
