/*
 * Shows the current user's followers in a paged list. onCreateView builds the adapter over
 * fansList and requests page 1 when that list is empty. After that, the adapter's load-more
 * callback asks for each later page after a 1.5 second delay. loadFans posts a JSON body of common
 * app parameters, the user id, page and row count, and handleFans appends the returned rows to
 * fansList; because the adapter shares that list, notifyDataSetChanged is enough to show them. The
 * page field is shared between the load-more callback and the error path, which rolls it back so a
 * failed page is asked for again.
 */
package com.gartevan.user.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ImageView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.bean.FansBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansFragment extends LazyFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * sets the three bound views back to null.
     */
    Unbinder binder;

    private Adapter adapter;
    /**
     * Last page requested, starting at 1; raised just before each load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private int pageSize;

    /**
     * Every row loaded so far, in page order. The adapter is built over this same list, so rows
     * added here appear after notifyDataSetChanged, and onDestroyView leaves the list alone.
     */
    List<FansBean.FansListBean> fansList=new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }


    @Override
    protected void initView(View v, Bundle savedInstanceState) {
    }

    @Override
    public void fetchData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // Binding must come before the next lines, which use mRecyclerView; without it the field
        // is still null.
        binder= ButterKnife.bind(this,view);
        adapter=new Adapter(fansList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Rows per page are fixed at 10, which matches the "< 10" end-of-list check in handleFans.
        // A view made again (the pager drops it off screen) shows the pages already kept.
        if (fansList.isEmpty()) loadFans(page+"","10");

        // BaseQuickAdapter calls this when the list is scrolled to its end, until loadMoreEnd has
        // been called.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page goes up before the request, so page 1 leads to a request for "2";
                        // onError lowers it again if that request fails.
                        page++;
                        loadFans(page+"","10");
                    }
                }, 1500);
            }
        },mRecyclerView);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * pageText is the page number as a decimal string and line is the rows per page. Both go into the
     * JSON body next to the common app parameters and the current user id.
     */
    private void loadFans(String pageText, String line) {
        // Every value is put as a string, so Gson writes a flat JSON object of string fields, for
        // example page "2" and lines "10".
        String userid= UserManager.getInstance().getUserIdString();
        Gson gson=new Gson();

        HashMap<String,String> map=new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID",CommonParams.language);
        map.put("userId", userid);
        map.put("page",pageText);
        map.put("lines",line);
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api()
                .getFansList(requestBody)
                .compose(RxTransformers.<FansBean>bindFragment(this))
                .subscribe(new Observer<FansBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(FansBean fansBeans) {
                        // Marks the pending load-more as finished before handleFans runs, so a
                        // loadMoreEnd called there takes effect after it.
                        adapter.loadMoreComplete();
                        handleFans(fansBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG","e:"+e);
                        // Only later pages roll back. If page 3 fails, page returns to 2 and the
                        // next scroll to the end asks for 3 again; a failed first page leaves page
                        // at 1 and shows no retry state.
                        if (!"1".equals(pageText)) {
                            FansFragment.this.page--;
                            adapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                    public void handleFans(FansBean data){
                        if(data==null){
                            return;
                        }
                        if (data.getFansList()!=null){

                            fansList.addAll(data.getFansList());

                            adapter.notifyDataSetChanged();

                            // A short page means there are no more rows: 10 rows keep load-more
                            // on, while 7 rows end it.
                            if (data.getFansList().size()<10){
                                adapter.loadMoreEnd();
                            }
                            // An empty first page shows rl; an empty later page only ends
                            // load-more.
                            if (data.getFansList().size()==0&&pageText.equals("1")){
                                rl.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // A missing list is treated like the last page, so no further
                            // load-more is requested.
                            adapter.loadMoreEnd();
                        }

                    }
                });
    }
    /**
     * Binds each follower to item_fans; its rows are the fragment's fansList.
     */
    public class Adapter extends BaseQuickAdapter<FansBean.FansListBean,BaseViewHolder>{

        public Adapter(@Nullable List<FansBean.FansListBean> data) {
            super(R.layout.item_fans, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansBean.FansListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FansBean.FansListBean item) {
            helper.setText(R.id.tv_name, item.getUserName());
            helper.setText(R.id.tv_sign, item.getSign());
            // Glide is tied to the fragment, and the my_head image is shown when the avatar fails
            // to load.
            Glide.with(FansFragment.this).load(item.getAvatarUrl()).error(R.mipmap.my_head).into((ImageView) helper.getView(R.id.img_avatar));
        }
    }
}
