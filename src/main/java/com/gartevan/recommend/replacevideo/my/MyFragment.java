/*
 * Shows the signed-in user's own material videos in a three-column grid, with pull-to-refresh and
 * paged loading. initView builds the adapter, which must exist before fetchData requests the first
 * page. getList posts a JSON request, and its callback appends each page to mDatas and notifies
 * the adapter. A full page of 20 registers a load-more listener that calls getList again for the
 * next page, and a short page ends paging. Refresh clears mDatas, resets currentPage and
 * mTotalSize, rebuilds the adapter and reloads page one.
 */
package com.gartevan.recommend.replacevideo.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.PreviewVideoActivity;
import com.gartevan.recommend.search.SearchActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil2;
import com.gartevan.view.LoadMoreView;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.my_ll)
    LinearLayout myLl;
    @BindView(R.id.my_rv)
    RecyclerView myRv;
    @BindView(R.id.my_srl)
    SwipeRefreshLayout mySrl;

    MyAdapter mAdapter;
   private String TAG="MyFragment";


    /**
     * Delay in milliseconds before a pull-to-refresh actually resets and reloads the list.
     */
    private static final int REFRESH_TIME = 2000;

    /**
     * Class id sent with each request. If the stored class id matches none of the branches in
     * getList, it keeps its value from the previous call.
     */
    private String claseId;

    /**
     * getList appends each page here and notifies the adapter. Item clicks read from this list by
     * position.
     */
    List<UserMaterialBean.userMaterialVideoBean> mDatas = new ArrayList<>();

    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Next page number to request. It starts at 1 and only advances after a full page.
     */
    int currentPage = 1;
    /**
     * Count of items received since the last refresh. It only serves to tell an empty first
     * response, which shows the empty view, from an empty later page.
     */
    int mTotalSize = 0;

    private int position=0;

    @Override
    protected int getLayout() {
        return R.layout.my_layout;
    }

    @Override
    public void fetchData() {
        getList(true);
        // getList returns before the response arrives, so this only redraws what mDatas already
        // holds. The callback notifies again once the page is added.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // If initView runs again after the adapter exists, the existing adapter and its listeners
        // are kept.
        if (mAdapter == null) {
            initViews();
        }
    }

    @Override
    public void onRefresh() {
        // After REFRESH_TIME ms the spinner stops and paging goes back to page 1 with nothing
        // counted. A new adapter is built on the emptied list before page 1 is requested. That new
        // adapter has no load-more listener until a full page arrives.
        new Handler().postDelayed(() -> {
            mySrl.setRefreshing(false);
            mDatas.clear();
            currentPage = 1;
            mTotalSize = 0;
            initViews();
            getList(true);
        }, REFRESH_TIME);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
        // position indexes mDatas directly; this lines up with the adapter because no header views
        // are added here.
        intent.putExtra("coverUrl",mDatas.get(position).getCoverUrl());
        intent.putExtra("filesUrl",mDatas.get(position).getFilesUrl());
        intent.putExtra("videoUrl",mDatas.get(position).getVideoUrl());
        intent.putExtra("videoId",mDatas.get(position).getVideoId());
        // The owner passed to the preview is the current user, since these are the user's own
        // videos.
        intent.putExtra("videoUserId", UserManager.getInstance().getUserIdString());
        startActivity(intent);
    }

    private void initViews() {
        mAdapter = new MyAdapter(R.layout.replace_item_layout, mDatas);
        mAdapter.setLoadMoreView(new LoadMoreView());
        // 设置 SwipeRefreshLayout 的颜色主题
        mySrl.setColorSchemeColors(Color.BLUE,Color.RED,Color.BLUE);
        //设置一行三列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        myRv.setLayoutManager(gridLayoutManager);
        myRv.setAdapter(mAdapter);

        // 点击 Item 跳转预览界面
        mAdapter.setOnItemClickListener(this);
        //设置下拉刷新
        mySrl.setOnRefreshListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the zh extra. A result without data is ignored.
        if (data != null)
        Log.e("zh", data.getStringExtra("zh"));

    }

    @OnClick(R.id.my_ll)
    public void onViewClicked() {

        // Opens search with color extra "2" and request code 2; its result comes back through
        // onActivityResult.
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("color", "2");
        startActivityForResult(intent,2);
    }


    //获取我作品视频信息 （每次加载20条数据）
    final void getList(boolean showProgress) {
        String userId = UserManager.getInstance().getUserIdString();
        // The stored homepage video bean selects the class. faceswap is sent as faceswap, element
        // as background, and background or scence as element.
        HomepageVideoListBean.homePageVideoListBean videoBean = (HomepageVideoListBean.homePageVideoListBean) SharedPrefsUtil2.getObject(getContext(),"videoBean","videoInfo");
        if(videoBean.getClassId().equals("faceswap")){  //换脸
            claseId = "faceswap";
        }else if (videoBean.getClassId().equals("element")){  //换元素
            claseId = "background";
        }else if (videoBean.getClassId().equals("background") || videoBean.getClassId().equals("scence")){  //换背景
            claseId = "element";
        }



        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("classId",claseId);
        map.put("userId",userId);
        map.put("page",currentPage+"");
        map.put("lines","" + PAGE_SIZE);
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().getUserMaterials(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxBeanCallback<UserMaterialBean>(getActivity()) {
                    @Override
                    public void onStart() {
                        // showProgress is true for the first load and for refresh, and false for
                        // load-more pages, so scrolling for more shows no progress indicator.
                        setShowProgress(showProgress);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(UserMaterialBean bean) {
                        List<UserMaterialBean.userMaterialVideoBean> list = null;
                        // A throwing getter is logged, and like a null list it is then treated as
                        // an empty page.
                        try{
                            list = bean.getUserMaterialVideoList();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // An empty response with nothing counted yet shows the empty layout. An
                        // empty later page takes the short-page branch, adds nothing and ends
                        // loading.
                        if (list.isEmpty()&&mTotalSize == 0) {
                            //显示空布局(第一次请求数据为空)
                            mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.works_empty_view, null));

                        } else {
                            int loadSize = list.size();
                            // A full page means more may follow: it is appended, currentPage and
                            // mTotalSize advance, and the load-more listener is registered again.
                            // For example, 45 items arrive as 20, 20 and 5; the third page is
                            // short, so mTotalSize ends at 45 and loading stops.
                            if (loadSize >= PAGE_SIZE) {


                                mDatas.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                currentPage++;
                                mTotalSize += loadSize;
                                mAdapter.loadMoreComplete();//此句代码表示这次加载结束等待下次加载

                                // When load-more triggers on myRv, the listener waits 500 ms and
                                // then requests the next page without progress.
                                mAdapter.setOnLoadMoreListener(() -> {
                                   new Handler().postDelayed(() -> {
                                       /**
                                        * 在运行的方法中请求网络，或者其他耗时操作
                                        */
                                        getList(false);
                                   }, 500);
                               }, myRv);

                            } else {
                                // A short page is taken as the last one: it is appended and the
                                // adapter is told no more pages remain.
                                mTotalSize += loadSize;

                                mDatas.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreEnd();
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Marks the load-more attempt as failed. mAdapter is checked first because
                        // it only exists once initViews has run.
                        if(mAdapter != null)
                         mAdapter.loadMoreFail();
                    }
                });
    }
}
