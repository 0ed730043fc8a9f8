/*
 * Lists element materials in a two-column grid that a MinePresenter fills page by page. init
 * builds the adapter over beans, sets the click listener, attaches the refresh layout, hands the
 * presenter to the adapter for paging and then requests the first page. Each cell previews only
 * the item's GIF, and a tap opens SelectVideoActivity unless both URLs are empty. showLoading2
 * toggles the no-data label.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import java.util.ArrayList;
import java.util.List;

public class MediaLibElementMineFragment extends MvpFragment implements ElementMineContract.View2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseAdapter<ElementMineBean.UserMaterialVideoListBean> adapter;
    /**
     * Handed to the adapter as its data list, so click positions index straight into it.
     */
    private List<ElementMineBean.UserMaterialVideoListBean> beans =new ArrayList<>();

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
    public MinePresenter buildPresenter() {
        // Each presenter factory lands here and builds a new MinePresenter. The adapter field is
        // passed as it stands at that moment, and it is assigned only in init.
        return new MinePresenter(this,new ApiModel(getActivity()),adapter,true,"element");
    }
    @Override
    protected void init() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseAdapter<ElementMineBean.UserMaterialVideoListBean>(R.layout.item_gif_layout,beans) {
            @Override
            protected void convertView(BaseViewHolder baseViewHolder, ElementMineBean.UserMaterialVideoListBean item) {
                bindItem(baseViewHolder,item);
            }
            // Across all branches the image is visible exactly when the GIF URL is non-empty, and
            // the video URL is never loaded. Each branch sets both the label and the image
            // visibility, so a reused cell never keeps its previous item's visibility. URLs must
            // be non-null, since equals is called on them directly.
            protected void bindItem(BaseViewHolder helper, ElementMineBean.UserMaterialVideoListBean item) {
                ImageView iamgeview=helper.getView(R.id.item_gif_imageview);
                helper.setText(R.id.item_gif_textView, item.getTitle());
                // With both URLs empty, the image is removed from the layout with GONE and the
                // no-GIF label shows.
                if (item.getVideoUrl().equals("") && item.getGifUrl().equals("")) {
                    iamgeview.setVisibility(View.GONE);
                    helper.setVisible(R.id.tvNotGif, true);
                }else if (item.getVideoUrl().equals("")){
                    if (item.getGifUrl().equals("")) {
                        helper.setVisible(R.id.tvNotGif, true);
                        iamgeview.setVisibility(View.GONE);
                    }
                    else {
                        helper.setVisible(R.id.tvNotGif, false);
                        iamgeview.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iamgeview);

                    }
                }
                else {
                    // A video URL plus a GIF URL plays the GIF with its source data disk-cached; a
                    // video URL with no GIF hides the image.
                    if (!item.getGifUrl().equals("")) {
                        helper.setVisible(R.id.tvNotGif, false);
                        iamgeview.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iamgeview);

                    } else {
                        helper.setVisible(R.id.tvNotGif, true);
                        iamgeview.setVisibility(View.GONE);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The bean is filled before the empty check. Its user id comes from the id string
                // UserManager holds, not from the item, and the numeric video id becomes a string.
                HomepageVideoListBean.homePageVideoListBean bean=new HomepageVideoListBean.homePageVideoListBean();
                bean.setClassId(  beans.get(i).getClassId());
                bean.setFilesUrl(beans.get(i).getFilesUrl());
                bean.setGifUrl(  beans.get(i).getGifUrl());
                bean.setTitle(    beans.get(i).getTitle());
                bean.setVideoId(      Integer.toString(beans.get(i).getVideoId()));
                bean.setVideoUrl(     beans.get(i).getVideoUrl());
                bean.setVideoTags(    beans.get(i).getVideoTags());
                bean.setVideoUserId(UserManager.getInstance().getUserIdString());
                // Only an item with neither a GIF nor a video URL ends with a toast; an item with
                // just one of them still opens SelectVideoActivity.
                if (beans.get(i).getGifUrl().equals("") && beans.get(i).getVideoUrl().equals("")){
                    Toast.makeText(getActivity(),"素材不存在",Toast.LENGTH_SHORT).show();
                }else {
                    Intent mintent=new Intent(getContext(), SelectVideoActivity.class);
                    //存入需要传递的值
                    mintent.putExtra("label",0);
                    mintent.putExtra("videoBean",bean);
                    startActivity(mintent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        adapter.openLoadAnimation();
        adapter.setRefreshLayout(refreshLayout);
        // getPresenter must return a MinePresenter that is also a PageLoadPresenter, or these
        // casts throw ClassCastException. The loadPage call that follows fetches the first page
        // with the adapter's current page index and size.
        adapter.openLoadAnadRefrsh((PageLoadPresenter) getPresenter(), true, true);//分页工具以及刷新工具
        /*是否加载更多 是否刷新*/
        ((MinePresenter) getPresenter()).loadPage(adapter.getCurrent(),adapter.getPageSize());


    }

    @Override
    public void showLoading2(boolean pullToRefresh) {
        // true shows the no-data label; false uses INVISIBLE, so the hidden label keeps its layout
        // space.
        if (pullToRefresh){
            tvNotData.setVisibility(View.VISIBLE);
        }else {
            tvNotData.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showLoading(boolean pullToRefresh) {}

}
