/*
 * Loads one list type of users page by page and shows them in a list with pull-to-refresh and
 * load-more. The first lazy fetch and each pull-down request page 1; reaching the list's end
 * requests the page after the last one shown. Every request goes through load, which posts the
 * parameters as JSON, and each reply goes to show, which replaces or extends the shared users
 * list. Failures only stop the refresh spinner and mark load-more as failed.
 */
package com.gartevan.user.follow;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.bean.FansBean;
import com.gartevan.bean.FocusListDean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Follow tab of FollowActivity: the users of one list type ("recommend" or "focused"), fetched a
 * page of 10 at a time from my/getFocusList. Rows use the fans list's row layout.
 */
public class RecommendFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as "lines" in each request, and a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter's own backing list: show clears and fills it in place, then notifies the
     * adapter.
     */
    private final List<FansBean.FansListBean> users = new ArrayList<>();
    private BaseQuickAdapter<FansBean.FansListBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout srl;
    private View emptyView;
    /**
     * The last page number that was shown. Only show sets it, so a failed load-more leaves it as
     * it was and the retry asks for the same next page.
     */
    private int page = 1;

    public static RecommendFragment newInstance(String type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        srl = view.findViewById(R.id.srl);
        emptyView = view.findViewById(R.id.rl);
        adapter = new BaseQuickAdapter<FansBean.FansListBean, BaseViewHolder>(R.layout.item_fans, users) {
            @Override
            protected void convert(BaseViewHolder helper, FansBean.FansListBean item) {
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_sign, item.getSign());
                // Glide follows this fragment's lifecycle; if the avatar cannot be loaded, the
                // default head picture is shown.
                Glide.with(RecommendFragment.this).load(item.getAvatarUrl()).error(R.mipmap.my_head).into((ImageView) helper.getView(R.id.img_avatar));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With page 2 shown, reaching the end calls load(3).
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        srl.setOnRefreshListener(this);
    }

    @Override
    public void fetchData() {
        // The first fetch starts from page 1, like a pull-down refresh.
        load(1);
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    private void load(int pageNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", UserManager.getInstance().getUserIdString());
        // Relies on the arguments set in newInstance.
        map.put("type", getArguments().getString("type"));
        map.put("page", String.valueOf(pageNo));
        map.put("lines", String.valueOf(PAGE_SIZE));
        // The parameter map goes as one JSON object in the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiClient2.api().getFocusList(body)
                .compose(RxTransformers.<FocusListDean>bindFragment(this))
                .subscribe(new Observer<FocusListDean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FocusListDean data) {
                        show(pageNo, data.getFocusList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both the spinner and the load-more footer, so either gesture can
                        // try again.
                        Log.d("TAG", "e:" + e);
                        srl.setRefreshing(false);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** A page shorter than PAGE_SIZE ends paging; an empty first page shows the empty view. */
    private void show(int pageNo, List<FansBean.FansListBean> list) {
        srl.setRefreshing(false);
        // A first-page reply replaces the list; any other page is appended to it.
        if (pageNo == 1) {
            users.clear();
        }
        page = pageNo;
        if (list != null) {
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, so an empty later page leaves the rows already
        // shown.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        // A reply of 10 rows keeps load-more on; 7 rows or no list ends it.
        if (list == null || list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
