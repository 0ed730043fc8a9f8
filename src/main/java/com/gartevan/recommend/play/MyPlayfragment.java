/*
 * Shows a refreshable list of script-class material videos for the signed-in user, fetched in
 * pages of 50 from the API. initView sets up the list once and wires the send button. initDatas
 * builds a JSON request, and its observer fills mDatas: it creates UserplayAdapter on the first
 * non-empty reply and replaces the list contents on later ones. onRefresh waits two seconds,
 * resets the paging state and fetches again. A tap on a row opens PlaydetailpageActivity with the
 * user id and that row's video id.
 */
package com.gartevan.recommend.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialVideoBean;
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
import java.util.Map;

public class MyPlayfragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.play_rv)
    RecyclerView play_rv;
    @BindView(R.id.play_srl)
    SwipeRefreshLayout play_srl;
    @BindView(R.id.play_sendlin)
    LinearLayout play_sendlin;
    /**
     * Stays null until a reply with a non-null list arrives; initView and onNext use that null to
     * tell a first load from a later one.
     */
    UserplayAdapter adapter;
    /**
     * Backing list handed to the adapter; onNext and onRefresh change it in place and then call
     * notifyDataSetChanged, and item clicks index into it.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> mDatas = new ArrayList<>();

    /**
     * Static, so all instances share one value; the click handler reads whatever value it holds at
     * tap time.
     */
    private static String uid;

    /**
     * Returns a fragment with no arguments; the id passed in reaches only the shared static uid.
     */
    public static MyPlayfragment newInstance(String id) {
        uid = id;
        Log.e("ssssss",uid);
        return new MyPlayfragment();
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // adapter is still null on the first view creation and after replies that carried no list,
        // so a later view creation fetches again in those cases.
        if(adapter == null) {
            initViews();
        }

        // Opens SendPlayActivity with no extras.
        play_sendlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SendPlayActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.userplayfragment_xml;
    }
    private void initViews() {
        // Resets uid to the signed-in user's id, so an id given to newInstance is replaced here
        // and again on every refresh.
        uid = UserManager.getInstance().getUserIdString();
        initDatas(uid, "1");
        play_srl.setOnRefreshListener(this);
    }

    /**
     * Sent as the "lines" parameter; onNext also takes a reply with at least this many rows to
     * mean more pages exist.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * One-based page number sent with each request; only a full page in onNext advances it, and
     * onRefresh puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Count of rows received through the update branch of onNext; while it is 0, an empty or null
     * reply is ignored.
     */
    private int mTotalSize = 0;
    private void initDatas(String userId, String time) {
        Gson gson = new Gson();
        // Gson turns this flat string map into the JSON body; the first request carries page "1"
        // and lines "50".
        Map<String, String> params = new HashMap<String, String>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId",userId);
        params.put("classId","script");
        params.put("page", "" + currentPage);
        params.put("lines", "" + PAGE_SIZE);

        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        ApiClient2.api().getUserMaterialVideos(body)
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new Observer<UserMaterialVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserMaterialVideoBean userMaterialVideoBean) {
                        List<UserMaterialVideoBean.UserMaterialVideoListBean> datas = null;
                        try {
                            // An exception here is printed and leaves datas null, so the reply is
                            // treated like an empty one.
                            datas = userMaterialVideoBean.getUserMaterialVideoList();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // mTotalSize is still 0 after the first page, because the adapter-creation
                        // branch does not add to it, so empty or null replies are dropped until a
                        // later page has been counted.
                        if ((datas == null || datas.isEmpty()) && mTotalSize == 0) {
                            return;
                        }
                        if (adapter != null) {
                            if(datas != null ) {
                                // Each reply replaces the shown rows rather than appending to
                                // them.
                                mDatas.clear();
                                int size = datas.size();
                                // Example: a 50-row reply moves currentPage from 1 to 2 and adds
                                // 50 to mTotalSize; a 30-row reply adds 30 and leaves the page
                                // unchanged.
                                if (size >= PAGE_SIZE) {
                                    //说明还有更多的数据可以加载
                                    mDatas.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                    currentPage++;
                                    mTotalSize += size;
                                } else {
                                    //说明没有更多的数据了
                                    mTotalSize += size;
                                    mDatas.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            // First non-empty reply: builds the adapter over mDatas and sets up
                            // the list; currentPage and mTotalSize are not changed on this path.
                            if(datas != null) {
                                mDatas.addAll(datas);
                                adapter = new UserplayAdapter(getActivity(), mDatas,
                                        UserManager.getInstance().getUserIdString());
                                play_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                play_rv.setAdapter(adapter);

                                adapter.setOnItemClickListener(new UserplayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onClick(int index) {
                                        Intent intent = new Intent(getActivity(),PlaydetailpageActivity.class);
                                        // Sends the static uid, which initViews has set to the
                                        // signed-in user's id, and the row's video id turned into
                                        // a String by concatenation.
                                        intent.putExtra("userid",uid);
                                        intent.putExtra("videoid",
                                                mDatas.get(index).getVideoId()+"");

                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                    // Failures are not handled: the list and paging fields keep their values.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void onRefresh() {
        // The 2000 ms delay runs on a Handler created on the calling thread; the spinner stops
        // only when the delayed block runs.
        new Handler().postDelayed(() -> {
            //取消刷新
            play_srl.setRefreshing(false);
            mDatas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            currentPage = 1;
            mTotalSize = 0;
            // initViews already calls initDatas with page 1 and registers the listener again, so
            // each refresh sends two page-1 requests.
            initViews();
            initDatas(uid,"1");
        }, REFRESH_TIME);
    }

    private static final int REFRESH_TIME = 2000;
}
