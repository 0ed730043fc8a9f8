/*
 * Shows the user's liked videos as a two-column staggered grid that loads ten rows a page.
 * onCreate builds the adapter over likeVideos, requests page 1, opens MyLikesPreviewActivity with
 * the tapped row, and asks for each later page 1.5 seconds after the adapter requests more.
 * loadLikes posts a JSON body of common app parameters, user id, page and row count. handleLikes
 * then appends the returned rows to likeVideos, the list that both the adapter and the click
 * handler read. The page field is raised before each load-more and lowered again when that request
 * fails.
 */
package com.gartevan.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.LikeVideo;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RoundedCornerTransform;
import com.gartevan.utils.RxTransformers;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLikesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Rows loaded so far, in page order; adapter positions index into this list, which is why the
     * click handler can read likeVideos.get(position).
     */
    List<LikeVideo.DataBean.LikeVideoListBean> likeVideos = new ArrayList<>();
    @BindView(R.id.rl)
    RelativeLayout rl;

    private Adapter adapter;
    /**
     * Last page requested; loadLikes has its own page parameter, which shadows this field inside
     * that method.
     */
    private int page = 1;


    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_mylikes,null);
        frameLayout.addView(view);
        ButterKnife.bind(this,view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222","#364EFF");

        mTvTitle.setText("我的点赞");
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);

        return view;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        this.mIvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        adapter = new Adapter(likeVideos);
        // Two vertical columns; bindItem varies the item heights so the two columns do not line up
        // row by row.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        loadLikes(1, "10");


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(MyLikesActivity.this, MyLikesPreviewActivity.class);
                Bundle bundle=new Bundle();
                // The row travels as a Serializable extra under "bean", the key that
                // MyLikesPreviewActivity reads back.
                bundle.putSerializable("bean",likeVideos.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 becomes 2 before the request for page 2 is sent.
                        page++;
                        loadLikes(page, "10");
                    }
                }, 1500);
            }
        }, mRecyclerView);
    }

    private void loadLikes(int page, String line) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        // Here page is the parameter, not the field, for example "3" for the third request.
        map.put("page", page + "");
        map.put("lines", line);
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api()
                .getLikeVideoList(requestBody)
                .compose(RxTransformers.<LikeVideo>bindActivity(this))
                .subscribe(new Observer<LikeVideo>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(LikeVideo video) {
                        // Ends the pending load-more before handleLikes runs, so a loadMoreEnd
                        // called there takes effect after it.
                        adapter.loadMoreComplete();
                        handleLikes(video);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "e:" + e);
                        // Tests the parameter but lowers the field. A failed page 3 sets the field
                        // from 3 back to 2, so the next load-more asks for 3 again; a failed first
                        // page changes nothing.
                        if (page > 1) {
                            MyLikesActivity.this.page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleLikes(LikeVideo data) {
                        if (data == null) {
                            return;
                        }
                        // If data or its list is null, nothing is added, and the load-more state
                        // stays as loadMoreComplete left it.
                        if (data.getData() != null && data.getData().getLikeVideoList() != null) {

                            likeVideos.addAll(data.getData().getLikeVideoList());
                            adapter.notifyDataSetChanged();

                            // Fewer than 10 rows marks the last page; for example, 4 rows end
                            // load-more.
                            if (data.getData().getLikeVideoList().size() < 10) {
                                adapter.loadMoreEnd();
                            }
                            // Only an empty first page shows rl; page here is the parameter value.
                            if (page == 1 && data.getData().getLikeVideoList().size() == 0) {
                                rl.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }

    public class Adapter extends BaseQuickAdapter<LikeVideo.DataBean.LikeVideoListBean,BaseViewHolder>{

        public Adapter(@Nullable List<LikeVideo.DataBean.LikeVideoListBean> data) {
            super(R.layout.item_mylike, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LikeVideo.DataBean.LikeVideoListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, LikeVideo.DataBean.LikeVideoListBean item) {

            //修改item的高度

               ImageView imageView=helper.getView(R.id.image);
               ViewGroup.LayoutParams params=imageView.getLayoutParams();
            // Height cycles by adapter position: positions 0, 3, 6 get dp_207, positions 1, 4, 7
            // get dp_108, and positions 2, 5, 8 get dp_150. For example, position 4 gives 4 % 3 =
            // 1.
            if (helper.getAdapterPosition()%3==0){
                   params.height= (int) getResources().getDimension(R.dimen.dp_207);
               }else if (helper.getAdapterPosition()%3==1){
                   params.height= (int) getResources().getDimension(R.dimen.dp_108);
               }else{
                   params.height= (int) getResources().getDimension(R.dimen.dp_150);
               }

            // The params are set back so the new height is applied to the recycled view.
            imageView.setLayoutParams(params);

            // The gif path is appended to a fixed host. Center crop runs before the rounded corner
            // transform, results are cached on disk, and the launcher icon is shown if the load
            // fails.
            Glide.with(MyLikesActivity.this)
                        .load("http://203.0.113.10/"+item.getGifUrl())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(MyLikesActivity.this), new RoundedCornerTransform(MyLikesActivity.this)})
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(R.mipmap.ic_launcher)
                        .dontAnimate()
                        .into(imageView);

           helper.setText(R.id.viewNum,item.getViewNumber());
            helper.setText(R.id.likeNum,item.getLikedNumber());
        }
    }
}
