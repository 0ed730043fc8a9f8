/*
 * Shows the platform's script list in pages of ten, loaded as a JSON POST through ApiClient2. The
 * first fetch shows a progress indicator, while pull-to-refresh and load-more go through the same
 * getList without one. currentPage is the next page to ask for, and it only moves forward after a
 * full page arrives. Tapping a row opens PlaydetailpageActivity with that row's user and video
 * ids.
 */
package com.gartevan.recommend.play;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Script tab of the home page: the platform's scripts (home list, classId "script"), ten a page.
 * A row opens its detail page; the send row opens SendPlayActivity to publish a script.
 */
public class Playfragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 10;

    private final List<HomepageVideoListBean.homePageVideoListBean> mDatas = new ArrayList<>();
    private playAdapter2 adapter;
    private RecyclerView playRv;
    private SwipeRefreshLayout playSrl;
    /**
     * One-based number of the page the next getList call asks for.
     */
    private int currentPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.userplayfragment_xml;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        playRv = view.findViewById(R.id.play_rv);
        playSrl = view.findViewById(R.id.play_srl);
        adapter = new playAdapter2(R.layout.playadapter_xml, mDatas, getActivity());
        playRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        playRv.setAdapter(adapter);
        // Reads mDatas by position, which the adapter shows directly because it was built on the
        // same list.
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(getActivity(), PlaydetailpageActivity.class);
            intent.putExtra("userid", mDatas.get(position).getVideoUserId());
            intent.putExtra("videoid", mDatas.get(position).getVideoId());
            startActivity(intent);
        });
        // Load-more asks for currentPage, which onSuccess has already moved past the last full
        // page.
        adapter.setOnLoadMoreListener(() -> getList(false), playRv);
        playSrl.setOnRefreshListener(this);
        view.findViewById(R.id.play_sendlin).setOnClickListener(v -> startActivity(new Intent(getActivity(), SendPlayActivity.class)));
    }

    @Override
    public void fetchData() {
        getList(true);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next success clear the list before adding rows.
        currentPage = 1;
        getList(false);
    }

    private void getList(boolean showProgress) {
        // Captured so the reply is matched to the page it asked for, even if currentPage changes
        // while the request is out.
        final int page = currentPage;
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("classId", "script");
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("page", "" + page);
        params.put("lines", "" + PAGE_SIZE);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient2.api().getHomepageVideoList(body).compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<HomepageVideoListBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart, which is given the chance to show
                        // the progress indicator.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(HomepageVideoListBean data) {
                        playSrl.setRefreshing(false);
                        List<HomepageVideoListBean.homePageVideoListBean> list = data.getHomePageVideoList();
                        // Only a first-page reply replaces the rows; later pages are appended.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        if (list != null) {
                            mDatas.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // A full page means more may follow. For example, 10 rows on page 2 set
                        // currentPage to 3, while 7 rows, or a null list, end load-more.
                        if (list != null && list.size() >= PAGE_SIZE) {
                            currentPage = page + 1;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        playSrl.setRefreshing(false);
                        // Marks load-more as failed and leaves currentPage alone, so a retry asks
                        // for the same page.
                        adapter.loadMoreFail();
                    }
                });
    }
}
