/*
 * A fragment that shows the user's videos from getVideoList in a three-column grid, thirty per
 * page, and lets one be chosen before replacing itself with QueryBackgroundVideoFragment in
 * fl_tool_container. initView builds the adapter over videoList and requests page 1. Each reply
 * appends to the list and either arms a delayed next-page load or ends paging. Tapping a cell
 * marks it selected and stores its id and cover, which the next-step button requires.
 */
package com.gartevan.tool.change;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.QueryUploadedVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class QueryUploadedVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Page size sent to the server. A reply of at least this many items means another page may
     * exist.
     */
    private static final int PAGE_SIZE = 30;
    private VideoAdapter adapter;
    /**
     * Backing list shared with VideoAdapter. Every page is appended here.
     */
    private List<QueryUploadedVideoBean.VideoListBean> videoList = new ArrayList<>();
    private int selectedVideoId;
    private String coverUrl;
    /**
     * Next page to request. It advances only after a full page arrives.
     */
    private int page = 1;
    private String TAG = "QueryUploadedVideoFragment";
    private boolean loading = false;
    /**
     * Items loaded so far. While it is 0, an empty reply shows the empty layout.
     */
    private int loadedCount = 0;

    @BindView(R.id.rv_background_video)
    RecyclerView mRecyclerView;

    /**
     * Stores the change type under "type" in the arguments, which click reads back when moving to
     * the next step.
     */
    public static QueryUploadedVideoFragment newInstance(String changeType) {
        QueryUploadedVideoFragment f = new QueryUploadedVideoFragment();
        Bundle args = new Bundle();
        args.putString("type", changeType);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_query_uploaded_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loading = false;
        adapter = new VideoAdapter(videoList);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new LoadMoreView());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The first request shows the progress indicator; later pages load without it.
        loadData(true);
    }

    private void loadData(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // Page size and page number are passed to getVideoList as typed arguments, together with
        // the app, time, language and user values.
        ApiClient2.api().getVideoList(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, PAGE_SIZE, page)
                .compose(RxTransformers.bindLifecycle(this)).subscribe(new RxCallback(getActivity()) {

                    @Override
                    public void onSuccess(Object object, String msg) {
                        handleVideos((QueryUploadedVideoBean) object, msg);
                    }

                    @Override
                    public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    public void handleVideos(QueryUploadedVideoBean bean, String msg) {
                        // A null list is treated as empty. It either shows the empty view or ends
                        // paging, and is never reported as a failure.
                        List<QueryUploadedVideoBean.VideoListBean> items = bean.getVideoList();
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        // Worked example: 30 items on page 1 move page to 2, set loadedCount to 30
                        // and re-arm load-more. Then 5 items bring loadedCount to 35 and call
                        // loadMoreEnd, so no further request is made.
                        if (items.isEmpty() && loadedCount == 0) {
                            View view = View.inflate(QueryUploadedVideoFragment.this.getActivity(), R.layout.empty_view, null);
                            adapter.setEmptyView(view);
                            return;
                        }
                        int size = items.size();
                        if (size >= PAGE_SIZE) {
                            videoList.addAll(items);
                            adapter.notifyDataSetChanged();
                            page++;
                            loadedCount += size;
                            adapter.loadMoreComplete();
                            // The listener is replaced each time a full page arrives, so reaching
                            // the end of the grid runs the latest reply's scheduleReload.
                            adapter.setOnLoadMoreListener(() -> scheduleReload(), mRecyclerView);
                        } else {
                            loadedCount += size;
                            videoList.addAll(items);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }

                    // loads the next page after a short delay
                    private void scheduleReload() {
                        // Waits 500 ms on the main thread, then requests the current page without
                        // a progress indicator.
                        new Handler().postDelayed(() -> reload(), 500);
                    }

                    private void reload() {
                        loadData(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Sets the footer to failed. page is unchanged, so the next attempt asks
                        // for the same page.
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });
    }

    @OnClick({R.id.iv_back_change_background, R.id.tv_next_step})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back_change_background:
                // Back pops the fragment back stack instead of finishing the host activity.
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_next_step:
                // A null coverUrl means nothing has been chosen yet, so a toast asks for a choice.
                if (coverUrl == null) {
                    ToastUtil.showShort(R.string.please_choose_a_replace_video);
                    return;
                }
                String changeType = getArguments().getString("type");
                // The transaction is added to the back stack, so popping it returns to this
                // fragment.
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fl_tool_container, QueryBackgroundVideoFragment.newInstance(selectedVideoId, coverUrl, changeType))
                        .commit();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every flag is cleared, the tapped item is set, all cells are redrawn,
        // and then its id and cover are stored.
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setSelect(false);
        }
        videoList.get(position).setSelect(true);
        this.adapter.notifyDataSetChanged();

        QueryUploadedVideoBean.VideoListBean bean = videoList.get(position);
        // Here the video id is already an int, so no parsing is needed.
        selectedVideoId = bean.getVideoId();
        coverUrl = bean.getCoverUrl();
    }

    /*adapter 绑定数据*/
    class VideoAdapter extends BaseQuickAdapter<QueryUploadedVideoBean.VideoListBean, BaseViewHolder> {
        /**
         * Uses the item_choose_replace_video cell layout but binds only the cover image and the
         * select icon.
         */
        public VideoAdapter(List<QueryUploadedVideoBean.VideoListBean> data) {
            super(R.layout.item_choose_replace_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryUploadedVideoBean.VideoListBean item) {
            // Loads the item's cover URL with Glide as a still image.
            Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_query_uploaded_video));
            ImageView ivSelect = helper.getView(R.id.iv_select_query_uploaded_video);
            // The icon follows the item's select flag on every bind, so recycled cells show the
            // correct state.
            ivSelect.setImageResource(item.isSelect() ? R.mipmap.selected : R.mipmap.unselect);
        }
    }
}
