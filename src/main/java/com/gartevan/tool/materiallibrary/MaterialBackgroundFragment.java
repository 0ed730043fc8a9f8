/*
 * Loads the "bg" materials page by page into a three-column grid and opens PlayActivity for a
 * tapped item. fetchData starts the first request with a progress indicator. Each result is
 * appended to videoList, which the adapter shows. A full page advances the page counter and turns
 * on load-more, which waits 500 ms and then asks for the next page without progress. A short page
 * ends load-more, and an empty first page shows an empty view instead.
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
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.main.PlayActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialBackgroundFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Used both as the request size and as the test for a full page: a result of this size means
     * another page may follow.
     */
    private static final int PAGE_SIZE = 30;

    @BindView(R.id.rv_background_material)
    RecyclerView mRecyclerView;
    private MaterialBackgroundAdapter adapter;

    private String TAG = "VideoFragment";

    /**
     * The list given to the adapter; onItemClick indexes it by adapter position, so items are only
     * ever appended here.
     */
    private List<MaterialBean.VideoListBean> videoList = new ArrayList<>();
    /**
     * One-based page number, advanced only after a full page arrives, so a failed or short load
     * asks for the same page again.
     */
    private int page = 1;
    /** 记录已经加载的数量 */
    private int loadedCount = 0;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new MaterialBackgroundAdapter(R.layout.item_material_background, videoList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        //先显示loading状态
        loadData(true);
    }

    /**
     *
     * @param showProgress 是否显示加载动画
     */
    private void loadData(final boolean showProgress) {
        String userID = UserManager.getInstance().getUserIdString();
        ApiClient2.api().queryMaterial(CommonParams.appPackageName, CommonParams.timeStamp,
                CommonParams.language, userID, "bg", page, PAGE_SIZE)
                .compose(RxTransformers.bindFragment(this))
                .subscribe(new RxCallback(getActivity()) {
                    @Override
                    public void onSuccess(Object response, String msg) {
                        handleResult((MaterialBean) response, msg);
                    }

                    @Override
                    public void onStart() {
                        // The progress flag is set before the base onStart runs, so it is already
                        // in place when that method starts.
                        super.setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleResult(MaterialBean bean, String message) {
                        List<MaterialBean.VideoListBean> result = bean.getVideoList();
                        // An empty later page, e.g. after 30 loaded, skips this branch and reaches
                        // loadMoreEnd below with size 0.
                        if (result.isEmpty() && loadedCount == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
                            adapter.setEmptyView(emptyView);
                            return;
                        }

                        int size = result.size();
                        //返回数量达到每页数量时，认为服务端还有数据，准备加载下一页
                        if (size >= PAGE_SIZE) {
                            videoList.addAll(result);
                            adapter.notifyDataSetChanged();
                            page++;
                            loadedCount += size;

                            adapter.loadMoreComplete();
                            // The listener is set again after every full page, and each call goes
                            // through the 500 ms delay below.
                            adapter.setOnLoadMoreListener(()->delayLoadMore(), mRecyclerView);
                        } else {
                            loadedCount += size;
                            videoList.addAll(result);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }

                    private void delayLoadMore() {
                        new Handler().postDelayed(()->reloadData(), 500);
                    }

                    // 加载更多,不显示loading
                    private void reloadData() {
                        loadData(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter != null) {
                            // Marks the load-more footer as failed; page is unchanged, so a later
                            // load asks for the same page.
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes videoList directly, which holds only because the grid has no header
        // rows.
        MaterialBean.VideoListBean bean = videoList.get(position);
        String url = bean.getDataUrl();
        String title = bean.getDataName();
        String coverUrl = bean.getCoverUrl();
        int videoID = bean.getVideoId();
        PlayActivity.start(getActivity(), url, title, coverUrl, videoID, 0);
    }

    public static MaterialBackgroundFragment newInstance() {
        return new MaterialBackgroundFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_material_background;
    }

}
