/*
 * Shows one user's video works in a two-column staggered grid built over a single list, fetched
 * page by page as a JSON POST to the works API. onResume, pull-to-refresh (after a 2 s delay) and
 * an InfoEvent with id 32 each reset to page 1 and clear the list. Reaching the end of the grid
 * waits 1.5 s, advances the page and appends the next response. Every request is held in one
 * CompositeDisposable that is cleared on resume and when the view is destroyed, so replies to
 * dropped requests are not appended. Tapping a cell opens the detail screen with that item.
 */
package com.gartevan.user.works;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.WorksBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Delay before a pull-to-refresh reloads; the spinner keeps showing for these 2000 ms (2 s)
     * until reload() turns it off.
     */
    private static final int REFRESH_DELAY_MS = 2000;

    @BindView(R.id.rv_works)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_works)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Rebuilt by each initAdapter call; every instance wraps the same works list, so changes to
     * works appear once the adapter is notified.
     */
    private WorksGridAdapter adapter;
    Unbinder unbinder;
    /**
     * Number of the last requested page, starting at 1; raised before each load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Taken from the "uid" argument in onCreateView; stays null if the fragment has no arguments.
     */
    private String userId;
    /**
     * clear() disposes the requests it holds but, unlike dispose(), still accepts new ones, which
     * later loads depend on.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private List<WorksBean.DataBean.UserWorksVideoListBean> works = new ArrayList<>();

    /**
     * The id is stored as the "uid" argument, from which each instance reads its own id.
     */
    public static WorksFragment newInstance(String userId) {
        Log.e("ssssss",userId);

        WorksFragment fragment = new WorksFragment();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lasts until onDestroy, where the matching unregister happens.
        EventBusUtil.register(this);
        // The adapter is built only if none exists yet; reload and the id 32 event rebuild it
        // themselves.
        if (adapter == null) {
            initAdapter();
        }
    }

    private void initAdapter() {
        adapter = new WorksGridAdapter(works);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // Two columns scrolling vertically; each cell's height is set in bindItem.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WorksDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes works because the adapter is built over that same list.
                bundle.putSerializable("bean", works.get(position));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        // The library calls this when the grid scrolls to its end; the request is posted 1.5 s
        // later on the RecyclerView.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Incremented before the request, so after page 1 the next request asks
                        // for "2"; onError steps it back if that page fails.
                        page++;
                        loadWorks(userId, page + "");
                    }
                }, 1500);
            }
        }, mRecyclerView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over from page 1 with an empty list, so earlier items are not added
        // twice. Requests still in flight are dropped so their pages are not appended.
        requests.clear();
        page = 1;
        works.clear();
        // adapter is still null until initView has built it; works is cleared either way, so page
        // 1 is never appended to stale items.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadWorks(userId, "1");
    }

    /**
     * Builds the body from the common parameters plus the user id and page, all as strings, and
     * posts it as UTF-8 JSON. The page parameter hides the field: handleResponse and onError read
     * this string, so their page-1 checks see the page this request asked for, not the field's
     * current value.
     */
    private void loadWorks(String id, String page) {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", id);
        map.put("page", page);
        // Sent with the same value, "40", on every page.
        map.put("line", "40");
        String content = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        ApiClient2.api().getUserWorksVideoList(requestBody).compose(RxTransformers.<WorksBean>bindActivity(getActivity()))
                .subscribe(new Observer<WorksBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Kept so that onResume and onDestroyView can drop this request before its
                        // reply arrives.
                        requests.add(d);
                    }

                    @Override
                    public void onNext(WorksBean worksBean) {
                        // Ends the adapter's load-more footer state before the new items are
                        // added.
                        adapter.loadMoreComplete();
                        handleResponse(worksBean);
                    }

                    public void handleResponse(WorksBean worksBean) {

                        // A null body changes nothing. When page 1 carries a list but a count of
                        // 0, the list is appended and tv hidden, then the check below shows tv
                        // again.
                        if (worksBean != null) {
                            if (worksBean.getData() != null && worksBean.getData().getUserWorksVideoList() != null) {
                                tv.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                works.addAll(worksBean.getData().getUserWorksVideoList());
                                adapter.notifyDataSetChanged();
                                // A short page ends paging: a reply with 7 items calls
                                // loadMoreEnd, so no further page is requested, while one with 10
                                // or more leaves load-more on.
                                if (worksBean.getData().getUserWorksVideoList().size() < 10) {
                                    adapter.loadMoreEnd();
                                }
                            }
                            // First page with no works: show the empty-state text
                            if (page.equals("1") && worksBean.getCount() == 0) {
                                tv.setVisibility(View.VISIBLE);

                                tv.setText(R.string.no_works);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "loadWorks failed", e);
                        // Only a later page is rolled back. If page 3 fails, the field returns to
                        // 2 and the next load-more asks for 3 again; a failed page 1 leaves the
                        // field at 1.
                        if (!page.equals("1")) {
                            WorksFragment.this.page--;
                        }
                        adapter.loadMoreFail();
                        Toast.makeText(getActivity(), "作品加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        // The new Handler posts to the thread that delivered the refresh callback, and reload runs
        // 2 s later.
        new Handler().postDelayed(() -> reload(), REFRESH_DELAY_MS);
    }

    private void reload() {
        // The view can be destroyed during the delay; unbind sets refreshLayout to null, and
        // returning here keeps reload away from released views.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        page = 1;
        works.clear();
        // A new adapter is built over the cleared list, and the layout manager and every listener
        // are set again.
        initAdapter();
        loadWorks(userId, "1");
    }

    /**
     * An inner class, so it can read the fragment's resources and pass the fragment's activity to
     * Glide.
     */
    class WorksGridAdapter extends BaseQuickAdapter<WorksBean.DataBean.UserWorksVideoListBean, BaseViewHolder> {

        public WorksGridAdapter(@Nullable List<WorksBean.DataBean.UserWorksVideoListBean> data) {
            super(R.layout.item_mylike, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorksBean.DataBean.UserWorksVideoListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, WorksBean.DataBean.UserWorksVideoListBean data) {
            ImageView imageView = holder.getView(R.id.image);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Cycle through three heights for the staggered grid
            if (holder.getAdapterPosition() % 3 == 0) {
                // Positions 0, 3 and 6 get dp_207, and position 4 gives 4 % 3 = 1 and so dp_108.
                // The height is set on every bind because a recycled view keeps the height of the
                // row it showed before.
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_207);
            } else if (holder.getAdapterPosition() % 3 == 1) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_108);
            } else {
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_150);
            }
            imageView.setLayoutParams(layoutParams);

            // Loads the GIF URL as an animated image; SOURCE caches the downloaded source data on
            // disk rather than resized results.
            Glide.with(WorksFragment.this.getActivity()).load(data.getGifUrl()).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);

            // Null or empty counts show "0", so a recycled cell never keeps another item's count.
            if (!TextUtils.isEmpty(data.getViewNumber())) {
                holder.setText(R.id.viewNum, data.getViewNumber());
            } else {
                holder.setText(R.id.viewNum, "0");

            }
            if (!TextUtils.isEmpty(data.getLikedNumber())) {
                holder.setText(R.id.likeNum, data.getLikedNumber());
            } else {
                holder.setText(R.id.likeNum, "0");

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before the view is built, so userId is already set when the first load runs.
            userId = getArguments().getString("uid");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields through WorksFragment_ViewBinding; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are dropped before unbind sets the views to null, so no later reply
        // reaches them.
        requests.clear();
        unbinder.unbind();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }


    /**
     * Log tag for failed loads in onError.
     */
    private String tag = "VideoFragment";

    @Override
    public void fetchData() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        // Only an event with id 32 acts here; it performs the same reset as reload, without the 2
        // s delay.
        if (event.id == 32) {
            refreshLayout.setRefreshing(false);
            page = 1;
            works.clear();
            initAdapter();
            loadWorks(userId, "1");

        }

    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
