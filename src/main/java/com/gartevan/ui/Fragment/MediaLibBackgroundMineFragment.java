/*
 * Lists the user's own background materials in a two-column grid with swipe refresh and paged
 * loading through a MinePresenter. init builds the adapter over the shared materials list, wires
 * item clicks and then requests the first page; the remaining methods are callbacks, of which only
 * showLoading2 changes anything on screen. Each cell shows a title plus a video frame, GIF preview
 * or image chosen from the item's URLs, and a click opens either a video selection screen or an
 * image viewer.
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
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpFragment;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.contract.ElementMineContract;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.MinePresenter;
import com.gartevan.mvp.presenter.PageLoadPresenter;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.ui.Activity.ShowImageActivity;
import com.gartevan.utils.FileUtils3;
import com.gartevan.utils.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class MediaLibBackgroundMineFragment extends MvpFragment implements ElementMineContract.View2{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNotData)
    TextView tvNotData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private BaseAdapter<ElementMineBean.UserMaterialVideoListBean> adapter;
    /**
     * Backs the adapter and is read by the click listener, so a clicked position indexes straight
     * into this list.
     */
    private List<ElementMineBean.UserMaterialVideoListBean> materials = new ArrayList<>();

    /**
     * Both presenter factories delegate to newPresenter, so each call builds a fresh
     * MinePresenter.
     */
    @NonNull
    public BaseMvpPresenter createPresenter_2() {
        return newPresenter();
    }

    @Override
    @NonNull
    public BaseMvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public MinePresenter newPresenter() {
        // Receives the adapter field as it is at the moment of the call, together with an ApiModel
        // on the hosting activity and the string "background".
        return new MinePresenter(this,new ApiModel(getActivity()),adapter,true,"background");
    }

    @Override
    protected void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseAdapter<ElementMineBean.UserMaterialVideoListBean>(R.layout.item_gif_layout,materials) {
            @Override
            protected void convertView(BaseViewHolder helper, ElementMineBean.UserMaterialVideoListBean item) {
                ImageView imageView = helper.getView(R.id.item_gif_imageview);
                helper.setText(R.id.item_gif_textView, item.getTitle());
                // Empty video URL: only the placeholder tvNotGif or the image view is shown,
                // depending on whether a GIF URL exists; nothing is loaded into the image view
                // here.
                if(item.getVideoUrl().equals("")){
                    if (item.getGifUrl().equals("")){
                        helper.setVisible(R.id.tvNotGif,true);
                        imageView.setVisibility(View.GONE);
                    }else{
                        helper.setVisible(R.id.tvNotGif,false);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }else if(item.getVideoUrl().equals("")&&item.getGifUrl().equals("")){
                    imageView.setVisibility(View.GONE);
                    helper.setVisible(R.id.tvNotGif,true);
                }else{
                    // Non-empty video URL: the image view is shown and filled according to the
                    // URL's file type.
                    imageView.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.tvNotGif,false);
                    /**判断接收到的是视频还是图片**/
                    if(FileUtils3.isVideoFile(item.getVideoUrl())){
                        // Video without a GIF: the placeholder is shown and Glide is given the
                        // video URL itself.
                        if(item.getGifUrl().equals("")) {
                            helper.setVisible(R.id.tvNotGif, true);
                            Glide
                                    .with(mContext)
                                    .load(item.getVideoUrl())
                                    .into(imageView);
                        }else{
                            helper.setVisible(R.id.tvNotGif, false);
                            // Animated preview; SOURCE caching keeps the original downloaded GIF
                            // on disk rather than transformed copies.
                            Glide.with(mContext).load(item.getGifUrl())
                                    .asGif()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                        }
                    }else{
                        // Not a video file: the URL is treated as an image and loaded as-is.
                        helper.setVisible(R.id.tvNotGif, false);
                        Glide
                                .with(mContext)
                                .load(item.getVideoUrl())
                                .into(imageView);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // An item without a video URL gets a centered toast with the file_generation
                // string and no navigation.
                if(materials.get(i).getVideoUrl().equals("")){
                    ToastUtil2.showCenteredToast(getActivity(),getString(R.string.file_generation));
                    return;
                }
                //判断素材是视频还是图片
                if(FileUtils3.isVideoFile(materials.get(i).getVideoUrl())) {
                    //视频
                    if(!"".equals(materials.get(i).getVideoUrl())){
                        // Copies the material's fields into a homepage video bean, turning the
                        // numeric videoId into a string and stamping the current user's id, then
                        // opens SelectVideoActivity with label 0.
                        HomepageVideoListBean.homePageVideoListBean videoBean = new HomepageVideoListBean.homePageVideoListBean();
                        videoBean.setClassId(materials.get(i).getClassId());
                        videoBean.setFilesUrl(materials.get(i).getFilesUrl());
                        videoBean.setGifUrl(materials.get(i).getGifUrl());
                        videoBean.setTitle(materials.get(i).getTitle());
                        videoBean.setVideoId(Integer.toString(materials.get(i).getVideoId()));
                        videoBean.setVideoUrl(materials.get(i).getVideoUrl());
                        videoBean.setVideoTags(materials.get(i).getVideoTags());
                        videoBean.setVideoUserId(UserManager.getInstance().getUserIdString());
                        Intent intent = new Intent(getContext(), SelectVideoActivity.class);
                        intent.putExtra("label",0);
                        intent.putExtra("videoBean",videoBean);
                        startActivity(intent);
                    }else {
                        Toast.makeText(getActivity(),"素材不存在",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    //图片
                    if(!"".equals(materials.get(i).getVideoUrl())){
                        // Images open in ShowImageActivity with the URL passed under FILE_PATH.
                        Intent showImage = new Intent(getActivity(),ShowImageActivity.class);
                        showImage.putExtra("FILE_PATH",materials.get(i).getVideoUrl());
                        startActivity(showImage);
                    }else {
                        Toast.makeText(getActivity(),"素材不存在",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Attaches the load animation and swipe refresh before paging is enabled, then the first
        // page is requested with the adapter's current page index and page size.
        adapter.notifyDataSetChanged();
        adapter.openLoadAnimation();
        adapter.setRefreshLayout(refreshLayout);
        // The presenter must also be a PageLoadPresenter for this cast to succeed.
        adapter.openLoadAnadRefrsh((PageLoadPresenter)getPresenter(),true,true);
        ((MinePresenter)getPresenter()).loadPage(adapter.getCurrent(),adapter.getPageSize());
    }


    /**
     * Does nothing; visible state here goes through showLoading2.
     */
    @Override
    public void showLoading(boolean showD) {
    }

    @Override
    public void showLoading2(boolean isShow) {
        // true reveals the no-data label; false hides it with INVISIBLE, which keeps its space in
        // the layout.
        if(isShow){
            tvNotData.setVisibility(View.VISIBLE);
        }else{
            tvNotData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Errors passed to this callback are not shown by this fragment.
     */
    @Override
    public void showError(String error, String type) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_medialib_tab_secondary;
    }
    /**
     * Permission results are ignored.
     */
    @Override
    public void checkPermissionsSuccessful(String... permission) {

    }

    /**
     * Nothing to release here.
     */
    @Override
    public void release() {

    }
}
