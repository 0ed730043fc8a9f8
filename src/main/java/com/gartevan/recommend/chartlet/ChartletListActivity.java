/*
 * Sticker page that shows a fixed list of integers in a four-column grid, styled by
 * ChartletAdapter. initView inflates the layout into the base activity's frame, hides the toolbar,
 * binds the views and then builds the adapter. initData fills the list through getList.
 * Pull-to-refresh waits REFRESH_TIME, clears the list, builds a new adapter and fills the list
 * again. No network request is made here.
 */
package com.gartevan.recommend.chartlet;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸页面
 */
public class ChartletListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.chartlet_ll)
    LinearLayout chartletLl;
    @BindView(R.id.charlet_list_rv)
    RecyclerView charletListRv;
    @BindView(R.id.charlet_list_srl)
    SwipeRefreshLayout charletListSrl;
    @BindView(R.id.tv_animated_paster)
    TextView tvAnimatedPaster;
    @BindView(R.id.tv_paster)
    TextView tvPaster;
    private ChartletAdapter mAdapter;
    private static final int PAGE_SIZE = 20;
    private static final int REFRESH_TIME = 2000;

    /**
     * This list is passed to the adapter as its data, so getList fills what the grid shows.
     */
    private List<Integer> mDatas = new ArrayList<>();
    private String TAG = "ChartletListActivity";
    private int currentPage = 1;
    private int mTotalSize = 0;
    private int position = 0;

    @Override
    public void onRefresh() {
        // mDatas is cleared here, so each refresh shows only the six entries from getList in
        // the new adapter.
        new Handler().postDelayed(() -> {
            charletListSrl.setRefreshing(false);
            mDatas.clear();
            initViews();
            getList(true);

        }, REFRESH_TIME);
    }

    private void initViews() {
        // Each call creates a new adapter over the same mDatas list.
        mAdapter = new ChartletAdapter(R.layout.charltet_adapter_item, mDatas);
        mAdapter.setLoadMoreView(new LoadMoreView());
        charletListSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        // With four columns, the six items fill one row and half of the next.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ChartletListActivity.this, 4);
        charletListRv.setLayoutManager(mGridLayoutManager);
        charletListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        charletListSrl.setOnRefreshListener(this);
    }

    /**
     * Appends six fixed values without clearing the list first. The values 0,1,0,0,0,1 give the
     * white style to the second and sixth cells.
     */
    private void getList(boolean cancel) {
        mDatas.add(0);
        mDatas.add(1);
        mDatas.add(0);
        mDatas.add(0);
        mDatas.add(0);
        mDatas.add(1);

    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout is added to the base frame and bound before initViews runs, because initViews
        // uses the bound views.
        View view = View.inflate(this, R.layout.activity_chartlet_list, null);
        frameLayout.addView(view);
        mToolbar.setVisibility(View.GONE);
        ButterKnife.bind(this, view);
        if (mAdapter == null) {
            initViews();

        }
        return view;
    }

    @Override
    protected void initData() {
        getList(true);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
