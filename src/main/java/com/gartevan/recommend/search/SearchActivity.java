/*
 * Drives a search screen with two states. First it shows hot keywords fetched from the server in a
 * wrapping, non-scrolling list. Picking a keyword, or pressing the keyboard's search key, sends a
 * paged query whose GIF results fill a two-column grid. The fields mDatas, currentPage and
 * mTotalSize carry paging state between getData calls, and they must be reset before initViews
 * builds a fresh adapter over the same mDatas list. Pull-to-refresh does nothing until a search
 * has run. Tapping a result that is not a sticker opens SelectVideoActivity with a video bean
 * copied from that result.
 */
package com.gartevan.recommend.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.HotSearcgKeyBean;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SearchActivity";

    @BindView(R.id.search_top_ll)
    LinearLayout searchTopLl;
    @BindView(R.id.search_textview)
    TextView searchTextview;
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_bg)
    RelativeLayout searchBg;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_results_rv)
    RecyclerView searchResultsRv;
    @BindView(R.id.search_results_srl)
    SwipeRefreshLayout searchResultsSrl;
    @BindView(R.id.search_results_fl)
    FrameLayout searchResultsFl;

    /**
     * Adapter for the result grid. Each initViews call creates a new one over mDatas, and it stays
     * null until the first search, which is why onError checks it.
     */
    SearchResultGifAdapter mAdapter;

    /**
     * Results collected across pages. The adapter holds this same list, so addAll followed by
     * notifyDataSetChanged is enough to redraw the grid.
     */
    List<SearchVideoBean.searchVideoList> mDatas = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1 and is raised only after a full page
     * of PAGE_SIZE items arrives.
     */
    int currentPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Number of results loaded so far in the current search. An empty reply while this is 0 means
     * the search found nothing, and the empty view is shown.
     */
    int mTotalSize = 0;

    private List<HotSearcgKeyBean.hotSearchKeywordListBean> hotSearcgKeyBeanList;
    private SearchAdapter mSearchAdapter;
    private String search;


    /**
     * Turned on by initViews once the result grid is visible; onRefresh ignores pulls until then.
     */
    private boolean isSearch = false;

    /**
     * Static, so the callback set through setSearch is shared by all instances and outlives any
     * single activity.
     */
    public static SearchData searchData;
    /**
     * Delay in milliseconds that onRefresh waits before restarting the search.
     */
    private static final int REFRESH_TIME = 2000;


    public interface SearchData {
        void data(String search);


    }

    public static void setSearch(SearchData searchData) {
        SearchActivity.searchData = searchData;

    }


    private String classId = "";

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_search, null);
        ButterKnife.bind(this, view);
        frameLayout.addView(view);
        mToolbar.setVisibility(View.GONE);
        // Turns the selectTab extra into a class name, defaulting to 2 when the extra is absent.
        // For example 1 gives "element", 3 gives "faceswap", and a missing or unknown value gives
        // "background".
        int selectTab = getIntent().getIntExtra("selectTab", 2);
        switch (selectTab){
            case 1:
                classId = "element";
                break;
            case 2:
                classId = "background";
                break;
            case 3:
                classId = "faceswap";
                break;
            default:
                classId = "background";
                break;
        }

        // Vertical scrolling is switched off so the keyword chips wrap into rows and the list
        // never scrolls on its own.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this,
                FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        searchRv.setLayoutManager(flexboxLayoutManager);
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // The hot-keyword request is a JSON map with classId fixed to "recommend", posted as UTF-8
        // application/json.
        final String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("appID", CommonParams.appPackageName);
        parameter.put("timeStamp", CommonParams.timeStamp);
        parameter.put("langID", CommonParams.language);
        parameter.put("classId", "recommend");
        parameter.put("userId", userId);
        String jsonBody = gson.toJson(parameter);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        ApiClient2.api().getHotSearchKeywords(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<HotSearcgKeyBean>(this) {

                    @Override
                    public void onStart() {
                        // The progress flag is set before super.onStart so the base callback sees
                        // it when the request starts.
                        setShowProgress(true);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(HotSearcgKeyBean hotSearcgKeyBean) {
                        // The list is kept in a field because onItemClick looks up the tapped
                        // keyword by its position in it.
                        hotSearcgKeyBeanList = hotSearcgKeyBean.getHotSearchKeywordList();
                        Log.e("seach", hotSearcgKeyBeanList.toString() + "");
                        mSearchAdapter = new SearchAdapter(R.layout.item_search_layout, hotSearcgKeyBeanList);
                        searchRv.setAdapter(mSearchAdapter);
                        mSearchAdapter.setOnItemClickListener(SearchActivity.this);
                    }
                });
    }

    @Override
    protected void initEvent() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Empty input is consumed with
                // no request, and any other action returns false so the default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e(TAG, "" + searchEdit.getText().toString());
                    if (searchEdit.getText().toString().isEmpty()) {
                        return true;
                    }
                    // Paging state is reset before initViews and getData, so the new adapter
                    // starts empty and the request asks for page 1.
                    mDatas.clear();
                    currentPage = 1;
                    mTotalSize = 0;
                    initViews();
                    getData(true);
                    searchEdit.clearFocus();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onRefresh() {
        if (isSearch) {
            // Waits REFRESH_TIME, hides the spinner, then restarts the search from page 1 with
            // cleared results.
            new Handler().postDelayed(() -> {
                searchResultsSrl.setRefreshing(false);
                mDatas.clear();//清空data
                currentPage = 1;//同时清零相关参数
                mTotalSize = 0;//同时清零相关参数
                initViews();
                getData(true);
            }, REFRESH_TIME);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("zh", "11111111");
        // The keyword goes into the edit box because getData reads the search text from
        // searchEdit.
        searchEdit.setText(hotSearcgKeyBeanList.get(position).getKeyword());
        searchEdit.clearFocus();
        initViews();
        getData(true);
    }


    /**
     * Builds a request from the current text and currentPage, asking for PAGE_SIZE rows of
     * subclass "gif_sticker". The flag only controls the progress display: a new search passes
     * true, and the load-more listener passes false.
     */
    final void getData(boolean showProgress) {
        final String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("appID", CommonParams.appPackageName);
        parameter.put("timeStamp", CommonParams.timeStamp);
        parameter.put("langID", CommonParams.language);
        parameter.put("keyword", searchEdit.getText().toString());
        parameter.put("userId", userId);
        parameter.put("page", currentPage + "");
        parameter.put("lines", "" + PAGE_SIZE);
        parameter.put("classId", "");
        parameter.put("subClass", "gif_sticker");
        String jsonBody = gson.toJson(parameter);
        Log.e("zh", "jsonBody:" + jsonBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);

        ApiClient2.api().searchVideos(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<SearchVideoBean>(this) {
                    @Override
                    public void onStart() {
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(SearchVideoBean searchVideo) {
                        // A failing getter or a null list are both treated as an empty page, so
                        // the branches below never see null.
                        List<SearchVideoBean.searchVideoList> searchBeans = null;
                        try {
                            searchBeans = searchVideo.getSearchVideoList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (searchBeans == null) {
                            searchBeans = new ArrayList<>();
                        }
                        Log.e("zh", searchBeans.size() + "-----------");
                        // An empty reply on the first page shows the empty view. An empty reply
                        // after earlier pages falls to the else branch, where 0 < PAGE_SIZE ends
                        // load-more.
                        if (searchBeans.isEmpty() && mTotalSize == 0) {
                            mAdapter.setEmptyView(View.inflate(SearchActivity.this, R.layout.empty_view_layout, null));
                        } else {
                            int loadSize = searchBeans.size();
                            // 满一页时才继续加载下一页
                            if (loadSize >= PAGE_SIZE) {
                                // Example: a reply of 10 items moves page 1 to 2, raises the total
                                // from 0 to 10, and re-arms load-more, which calls getData(false)
                                // after 500 ms. A following reply of 4 items raises the total to
                                // 14 and calls loadMoreEnd, so paging stops.
                                mDatas.addAll(searchBeans);
                                mAdapter.notifyDataSetChanged();
                                currentPage++;
                                mTotalSize = mTotalSize + loadSize;
                                mAdapter.loadMoreComplete();
                                mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> {
                                    getData(false);
                                }, 500), searchResultsRv);

                            } else {
                                mTotalSize = mTotalSize + loadSize;
                                mDatas.addAll(searchBeans);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // mAdapter is null if the request fails before any search has built it.
                        if (mAdapter != null)
                            mAdapter.loadMoreFail();
                    }
                });

    }

    private void initViews() {
        // Switches from the keyword list to the result area. A new adapter, a two-column grid, the
        // refresh colours and the refresh listener are all set up again on every call.
        isSearch = true;
        searchRv.setVisibility(View.GONE);
        searchResultsFl.setVisibility(View.VISIBLE);
        mAdapter = new SearchResultGifAdapter(R.layout.item_gif_layout, mDatas, this);
        mAdapter.setLoadMoreView(new com.gartevan.view.LoadMoreView());
        searchResultsSrl.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        searchResultsRv.setLayoutManager(manager);
        searchResultsRv.setAdapter(mAdapter);
        searchResultsSrl.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("search", mDatas.toString() + "");
                // Results whose classId is "sticker" open nothing; any other result has its fields
                // copied into a homepage video bean that is sent to SelectVideoActivity.
                if (!mDatas.get(position).getClassId().equals("sticker")) {
                    Intent intent = new Intent(SearchActivity.this, SelectVideoActivity.class);
                    HomepageVideoListBean.homePageVideoListBean videoBean = new HomepageVideoListBean.homePageVideoListBean();
                    videoBean.setSequence(mDatas.get(position).getSequence());
                    videoBean.setClassId(mDatas.get(position).getClassId());
                    // filesUrl is copied only when it is non-null and not the literal text "null",
                    // so the bean otherwise keeps its default value.
                    if (!"null".equals(mDatas.get(position).getFilesUrl()) && mDatas.get(position).getFilesUrl() != null)
                        videoBean.setFilesUrl(mDatas.get(position).getFilesUrl());
                    videoBean.setGifUrl(mDatas.get(position).getGifUrl());
                    videoBean.setTitle(mDatas.get(position).getTitle());
                    videoBean.setVideoUrl(mDatas.get(position).getVideoUrl());
                    videoBean.setVideoId(mDatas.get(position).getVideoId());
                    videoBean.setVideoUserId(mDatas.get(position).getVideoUserId());
                    videoBean.setVideoTags(mDatas.get(position).getVideoTags());
                    intent.putExtra("videoBean", videoBean);
                    startActivity(intent);
                }

            }
        });
    }

    public void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet, so the keyboard is hidden
        // only when a window token is available.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
