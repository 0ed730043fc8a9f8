/*
 * Shows a refreshable list of script-class material videos for the user whose id is passed to
 * newInstance, fetched in pages of 50. The id travels through the fragment arguments, is read in
 * initView and is sent with every request, and the send button appears only when that id matches
 * the signed-in user. onNext fills mDatas: it creates UserplayAdapter on the first non-empty reply
 * and replaces the rows on later ones. onRefresh resets paging after two seconds and fetches
 * again, and a tap opens PlaydetailpageActivity with the id and that row's video id.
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

public class MyPlayfragment2 extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.play_rv)
    RecyclerView play_rv;
    @BindView(R.id.play_srl)
    SwipeRefreshLayout play_srl;
    @BindView(R.id.play_sendlin)
    LinearLayout play_sendlin;
    /**
     * Null until a reply with a non-null list arrives; that null decides between creating the
     * adapter and updating it.
     */
    UserplayAdapter adapter;
    /**
     * Backing list passed to the adapter; it is changed in place before each notifyDataSetChanged,
     * and clicks index into it.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> mDatas = new ArrayList<>();

    /**
     * Read from the arguments set by newInstance, so each instance keeps its own id. Unlike
     * MyPlayfragment, nothing here replaces it with the signed-in user's id.
     */
    private String uid;

    /**
     * Stores the id under the "uid" key, where initView reads it back; initView requires these
     * arguments, so instances must come from this method.
     */
    public static MyPlayfragment2 newInstance(String id) {
        Log.e("ssssss",id);
        MyPlayfragment2 fragment = new MyPlayfragment2();
        Bundle args = new Bundle();
        args.putString("uid", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Read before initViews because the first request sends this id; it must be non-null for
        // the equals check below.
        uid = getArguments().getString("uid");
        // adapter stays null until a reply with a list arrives, so the fetch runs on the first
        // view creation and again on later ones until then.
        if(adapter == null) {
            initViews();
        }
        // Only the owner of the list sees the send button; for any other id it is GONE and takes
        // no space.
        if(uid.equals(UserManager.getInstance().getUserIdString())){
            play_sendlin.setVisibility(View.VISIBLE);
        }else {
            play_sendlin.setVisibility(View.GONE);
        }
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
        // Uses the id from the arguments as it is, so the viewed user's list is requested.
        initDatas(uid, "1");
        play_srl.setOnRefreshListener(this);
    }

    /**
     * Sent as "lines"; onNext treats a reply of at least this size as a sign that more pages
     * exist.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * One-based page sent with each request; a full page in onNext advances it, and onRefresh
     * resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Rows counted by the update branch of onNext; while it is 0, empty or null replies are
     * ignored.
     */
    private int mTotalSize = 0;
    private void initDatas(String userId, String time) {
        Gson gson = new Gson();
        // Flat string map that Gson turns into the JSON body; with currentPage 1 it carries page
        // "1" and lines "50".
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
                            // A thrown exception is printed and datas stays null, which is handled
                            // like an empty reply.
                            datas = userMaterialVideoBean.getUserMaterialVideoList();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The adapter-creation branch never adds to mTotalSize, so empty or null
                        // replies are dropped until a later page has been counted.
                        if ((datas == null || datas.isEmpty()) && mTotalSize == 0) {
                            return;
                        }
                        if (adapter != null) {
                            if(datas != null ) {
                                // Replaces the shown rows instead of appending.
                                mDatas.clear();
                                int size = datas.size();
                                // Example: a 50-row reply raises currentPage from 1 to 2 and
                                // mTotalSize to 50; a 12-row reply adds 12 and keeps the page.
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
                            // First non-empty reply: builds the adapter over mDatas with the
                            // viewed user's id and leaves currentPage and mTotalSize untouched.
                            if(datas != null) {
                                mDatas.addAll(datas);
                                adapter = new UserplayAdapter(getActivity(), mDatas,
                                        uid);
                                play_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                play_rv.setAdapter(adapter);

                                adapter.setOnItemClickListener(new UserplayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onClick(int index) {
                                        Intent intent = new Intent(getActivity(),PlaydetailpageActivity.class);
                                        // Sends the viewed user's id and the row's video id as
                                        // getVideoId returns it, with no conversion to String.
                                        intent.putExtra("userid",uid);
                                        intent.putExtra("videoid",
                                                mDatas.get(index).getVideoId());

                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                    // Errors are ignored; the list and paging fields keep their values.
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
        // Delays 2000 ms on a Handler bound to the calling thread; the spinner stays on until the
        // delayed block runs.
        new Handler().postDelayed(() -> {
            //取消刷新
            play_srl.setRefreshing(false);
            mDatas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            currentPage = 1;
            mTotalSize = 0;
            // initViews already fetches page 1 and registers the listener again, so each refresh
            // sends two page-1 requests with the same id.
            initViews();
            initDatas(uid,"1");
        }, REFRESH_TIME);
    }

    private static final int REFRESH_TIME = 2000;
}
