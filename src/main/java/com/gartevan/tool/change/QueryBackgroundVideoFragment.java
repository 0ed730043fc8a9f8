/*
 * Shows a three-column grid of program videos loaded page by page from the server, lets the user
 * select one, and passes the chosen video id and cover on to the next screen. The fragment
 * arguments set in newInstance control two things: the request type ("background" maps to 2,
 * anything else to 1) and, on confirm, whether MergeVideoActivity or SelectRoleActivity opens.
 * initView builds the adapter over the shared videoList and starts the first load. Each successful
 * page is appended to that list and then either keeps load-more active or ends it. Item clicks
 * move the single selection and store the chosen id and cover in fields that the confirm click
 * reads.
 */
package com.gartevan.tool.change;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.QueryBackgroundVideoBean;
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.tool.change.face.SelectRoleActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryBackgroundVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_special_video)
    RecyclerView mRecyclerView;
    /**
     * A null value means nothing is selected yet, and the confirm click refuses to continue.
     */
    private String selectedCoverUrl;
    private int selectedVideoId;
    private VideoAdapter adapter;
    /**
     * The adapter is built over this same list object, so appending here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<QueryBackgroundVideoBean.VideoListBean> videoList = new ArrayList<>();
    private static final int PAGE_SIZE = 30;
    private String tag = "ChooseBackgroundVideoAc";
    /**
     * Recomputed from the "type" argument on every load, so it always matches the arguments.
     */
    private int requestType = 0;
    /**
     * A 1-based page number sent with each request. It only advances after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Running total of items received so far. Zero means no page has delivered anything yet, which
     * is the only case in which the empty view is installed.
     */
    private int loadedCount = 0;



    /**
     * The values go into the arguments Bundle so they survive fragment recreation. loadVideos and
     * click read them back under the same keys.
     */
    public static QueryBackgroundVideoFragment newInstance(int replaceVideoId, String replaceImage, String type){

        QueryBackgroundVideoFragment fragment = new QueryBackgroundVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("replaceVideoId",replaceVideoId);
        bundle.putString("replaceImage",replaceImage);
        bundle.putString("type",type);

        fragment.setArguments(bundle);
        return fragment;

    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_special;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        adapter = new VideoAdapter(videoList);
        adapter.setOnItemClickListener(this);


        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Only this first load shows the progress indicator; load-more requests pass false.
        loadVideos(true);

    }

    private void loadVideos(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        String type = getArguments().getString("type");

        // The "type" argument must be present. Any value other than "background" falls back to
        // request type 1.
        if(type.equals("background")){
            requestType = 2;
        }else {
            requestType = 1;
        }



        // pageIndex and PAGE_SIZE pick the page to fetch, and the callback below merges the result
        // into videoList.
        ApiClient2.api().getProgramVideo(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, requestType, pageIndex, PAGE_SIZE)
                .compose(RxTransformers.bindFragment(this))
                .subscribe(new RxCallback<QueryBackgroundVideoBean>(getActivity()) {

                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart so that it is already in place when
                        // the base start handling runs.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(QueryBackgroundVideoBean data, String msg) {
                        handleVideos(data, msg);
                    }

                    public void handleVideos(QueryBackgroundVideoBean data, String msg) {
                        List<QueryBackgroundVideoBean.VideoListBean> pageVideos = data.getVideoList();
                        // A missing list is treated the same as an empty page.
                        if (pageVideos == null) {
                            pageVideos = new ArrayList<>();
                        }

                        // The empty view is shown only when the very first response is empty. An
                        // empty later page falls through to the else branch, where size 0 simply
                        // ends load-more.
                        if (pageVideos.isEmpty() && loadedCount == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
                            adapter.setEmptyView(emptyView);
                        } else {
                            int size = pageVideos.size();
                            // A full page means more may exist. For example, 30 items on page 1
                            // set pageIndex to 2 and loadedCount to 30, then re-arm load-more. A
                            // page of 12 items adds them and calls loadMoreEnd, so no further page
                            // is requested.
                            if (size >= PAGE_SIZE) {
                                videoList.addAll(pageVideos);
                                adapter.notifyDataSetChanged();

                                pageIndex++;
                                loadedCount = loadedCount + size;

                                adapter.loadMoreComplete();
                                // The listener is registered again after each full page. When the
                                // list nears its end it triggers scheduleReload, which in turn
                                // calls loadVideos for the page now in pageIndex.
                                adapter.setOnLoadMoreListener(() -> {
                                    scheduleReload();
                                }, mRecyclerView);
                            } else {
                                loadedCount = loadedCount + size;
                                videoList.addAll(pageVideos);
                                adapter.notifyDataSetChanged();

                                adapter.loadMoreEnd();

                            }
                        }
                    }

                    private void scheduleReload() {
                        // Waits 500 ms before the next request. The Handler is bound to the looper
                        // of the thread that calls this method.
                        new Handler().postDelayed(() -> reloadVideos(), 500);
                    }

                    private void reloadVideos() {
                        // False keeps the progress indicator hidden for follow-up pages.
                        loadVideos(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Puts the load-more footer into its failed state, so the list does not
                        // stay stuck in loading.
                        if (adapter != null) adapter.loadMoreFail();
                    }
                });

    }


    @OnClick({R.id.iv_back_special_background, R.id.tv_query_background_merge})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back_special_background:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_query_background_merge:

                // A video must be selected before continuing; otherwise a toast is shown and the
                // screen stays.
                if (selectedCoverUrl == null) {
                    ToastUtil.showShort(R.string.please_choose_a_background_video);
                    return;
                }
                Bundle bundle = getArguments();
                int replaceVideoId = bundle.getInt("replaceVideoId");
                String replaceImage = bundle.getString("replaceImage");
                String type = bundle.getString("type");

                Log.d(tag, "onClick: 1729" + selectedVideoId);

                // The same "type" argument that chose the request type also chooses the
                // destination. The merge screen gets zeros for all of its remaining numeric
                // parameters.
                if(type.equals("background")){
                    MergeVideoActivity.start(getActivity(), replaceVideoId, replaceImage, selectedVideoId, selectedCoverUrl,type, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0);
                }else {
                    SelectRoleActivity.start(getActivity(),replaceVideoId,replaceImage,selectedVideoId,selectedCoverUrl);
                }

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every flag is cleared before the tapped item is set.
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setSelect(false);
        }
        videoList.get(position).setSelect(true);
        // A full refresh is used so that both the old and the new tick icons are redrawn.
        this.adapter.notifyDataSetChanged();

        QueryBackgroundVideoBean.VideoListBean videoListBean = videoList.get(position);

        selectedVideoId = videoListBean.getVideoId();
        selectedCoverUrl = videoListBean.getCoverUrl();

    }

    /*adapter 绑定数据*/
    class VideoAdapter extends BaseQuickAdapter<QueryBackgroundVideoBean.VideoListBean, BaseViewHolder> {
        public VideoAdapter(List<QueryBackgroundVideoBean.VideoListBean> data) {
            super(R.layout.item_choose_background_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryBackgroundVideoBean.VideoListBean item) {
            // Glide loads the cover image. The tick icon follows the isSelect flag that
            // onItemClick maintains.
            Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_query_background_video));
            ImageView ivSelect = helper.getView(R.id.iv_select_query_background_video);
            ivSelect.setImageResource(item.isSelect() ? R.mipmap.selected : R.mipmap.unselect);
        }
    }
}
