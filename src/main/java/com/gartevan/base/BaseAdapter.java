package com.gartevan.base;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.mvp.presenter.PageLoadPresenter;

import java.util.List;

/**
 * Paged list adapter. The presenter loads page getCurrent() of getPageSize() rows and hands the
 * rows back through onLoadMoreRequested; page 1 replaces the rows, later pages are appended.
 * Rows stay in the list given to the constructor, so callers may keep reading that list.
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /** Result code for a page that came back with rows. */
    public static final int LOAD_SUCCESS = 1;
    /** Result code for an empty page or a failed request. */
    public static final int LOAD_END = 2;

    private static final int PAGE_SIZE = 10;

    private int current = 1;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convertView(helper, item);
    }

    protected abstract void convertView(BaseViewHolder helper, T item);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public int getCurrent() {
        return current;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Lets the presenter load the next page when the list end is reached (loadMore) and reload
     * page 1 on pull-to-refresh (refresh; needs setRefreshLayout first).
     */
    public void openLoadAnadRefrsh(final PageLoadPresenter presenter, boolean loadMore, boolean refresh) {
        if (loadMore) {
            setOnLoadMoreListener(new RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    presenter.loadPage(current, PAGE_SIZE);
                }
            }, recyclerView);
        }
        if (refresh && refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    current = 1;
                    presenter.loadPage(current, PAGE_SIZE);
                }
            });
        }
    }

    /**
     * Takes the rows of the page just loaded. code LOAD_SUCCESS adds them and moves to the next
     * page; LOAD_END (empty page or error, list may be null) ends paging.
     */
    public void onLoadMoreRequested(List<T> list, int code) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (current == 1) {
            getData().clear();
        }
        if (code == LOAD_SUCCESS && list != null) {
            getData().addAll(list);
            notifyDataSetChanged();
            current++;
            if (list.size() < PAGE_SIZE) {
                loadMoreEnd();
            } else {
                loadMoreComplete();
            }
        } else {
            notifyDataSetChanged();
            loadMoreEnd();
        }
    }
}
