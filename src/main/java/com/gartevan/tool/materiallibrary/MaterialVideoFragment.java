/*
 * Lists video materials in a three-column grid and opens a player screen for a tapped item.
 * requestData asks the server for page `page` of type "video" and appends each reply to videoList,
 * which the adapter wraps. A full page raises the page number and sets a load-more listener that
 * fetches the next page after 500 ms, while a shorter page ends load-more. The first request shows
 * a progress indicator and later ones do not, and an empty first reply shows the empty layout
 * instead.
 */
package com.gartevan.tool.materiallibrary;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.MaterialBean;
import com.gartevan.main.PlayActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class MaterialVideoFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener{
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 30;
    @BindView(R.id.rv_video_material)
    RecyclerView mRecyclerView;


    private String tag = "VideoFragment";


    private MaterialVideoAdapter adapter;


    /**
     * Only appended to, in page order, so a grid position indexes it directly.
     */
    private List<MaterialBean.VideoListBean> videoList = new ArrayList<>();
    /**
     * Next page to request, starting at 1 and raised only after a full page.
     */
    private int page = 1;
    /**
     * Items received so far; zero means an empty reply is shown as the empty layout rather than
     * the end of the list.
     */
    private int loadedCount = 0;

    public static MaterialVideoFragment newInstance() {
        return new MaterialVideoFragment();
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_material_video;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new MaterialVideoAdapter(R.layout.item_material_video, videoList);
        // Uses the app's own footer for the loading, failed and end states of load-more.
        adapter.setLoadMoreView(new LoadMoreView());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @Override
    public void fetchData() {
        requestData(true);
    }
    private void requestData(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api()
                .queryMaterial(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, "video", page,PAGE_SIZE)
                .compose(RxTransformers.bindFragment(this))
                .subscribe(new RxCallback(getActivity()) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        onDataLoaded((MaterialBean) data, msg);
                    }

                    @Override public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }
                    private void delayLoadMore() {
                        // Waits 500 ms before the next request, which runs without the progress
                        // indicator.
                        new Handler().postDelayed(() -> this.reloadData(), 500);
                    }
                    private void reloadData() {
                        requestData(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != adapter) {
                            adapter.loadMoreFail();
                        }
                    }

                    public void onDataLoaded(MaterialBean data, String msg) {
                        List<MaterialBean.VideoListBean> materialList = data.getVideoList();
                        // An empty later page is not caught here; it falls to the else branch and
                        // ends load-more.
                        if (materialList.isEmpty() && loadedCount == 0) {
                            View customView = View.inflate(getActivity(), R.layout.empty_view, null);
                            adapter.setEmptyView(customView);
                            return;
                        }
                        int fechedCount = materialList.size();
                        // Example: 30 items move page from 1 to 2 and set loadedCount to 30; a
                        // following reply of 8 makes it 38 and ends load-more.
                        if (fechedCount >= PAGE_SIZE) {
                            videoList.addAll(materialList);
                            adapter.notifyDataSetChanged();
                            page++;
                            loadedCount += fechedCount;

                            //数据未加载完，启动加载
                            adapter.loadMoreComplete();
                            // Set again after each full page; the next request uses the page
                            // number raised above.
                            adapter.setOnLoadMoreListener(() -> this.delayLoadMore(), mRecyclerView);
                        }else {
                            // 数据加载完
                            loadedCount += fechedCount;
                            videoList.addAll(materialList);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    //点击item视频播放
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MaterialBean.VideoListBean videoListBean = videoList.get(position);
        String dataUrl = videoListBean.getDataUrl();
        String dataName = videoListBean.getDataName();
        String coverUrl = videoListBean.getCoverUrl();
        int videoId = videoListBean.getVideoId();
        // Only hands the item's fields to PlayActivity; nothing is played in this fragment.
        PlayActivity.start(getActivity(), dataUrl, dataName, coverUrl, videoId, 0);
    }
}
