package com.gartevan.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.InvitedUserBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.TimeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the users invited by the current user. Only page "1" of "10" rows is requested, in
 * onCreate.
 */
public class InvitateRecordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * The same list is given to the adapter. Responses are appended and never cleared, so each
     * load adds to what is shown.
     */
    List<InvitedUserBean.InvitedUserListBean> invitedUsers = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(Bundle stateSaved) {
        View view = View.inflate(this, R.layout.activity_invitate_record, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);

        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText("邀请记录");

        Glide.with(this).load(R.mipmap.back1).into(mIvBack);

        return view;
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the adapter is attached. The adapter must be assigned
        // before the request, because handleResult calls notifyDataSetChanged on it.
        ButterKnife.bind(this);

        adapter = new Adapter(invitedUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Page and row count go as strings, and handleResult compares page against "1".
        loadInvitedUsers("1", "10");

    }

    public class Adapter extends BaseQuickAdapter<InvitedUserBean.InvitedUserListBean, BaseViewHolder> {


        public Adapter(@Nullable List<InvitedUserBean.InvitedUserListBean> data) {
            super(R.layout.item_invitate_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvitedUserBean.InvitedUserListBean item) {
            bindItem(helper, item);

        }


        protected void bindItem(BaseViewHolder helper, InvitedUserBean.InvitedUserListBean item) {
            // The avatar loads only for a non-empty path. Otherwise the layout's default avatar is
            // put back, so a recycled row shows no earlier image.
            ImageView ivAvatar = helper.getView(R.id.img_avatar);
            if (item.getAvatarUrl() != null && !TextUtils.isEmpty(item.getAvatarUrl())) {
                Glide.with(InvitateRecordActivity.this).load("http://203.0.113.10/" + item.getAvatarUrl()).into(ivAvatar);
            } else {
                Glide.with(InvitateRecordActivity.this).load(R.mipmap.ph_icon6).into(ivAvatar);
            }
            helper.setText(R.id.tv_name, item.getOtherUserName());
            helper.setText(R.id.tv_time, TimeUtil.formatTimeAgo(item.getStamp()));
        }
    }


    private Adapter adapter;

    /**
     * Sends the params as a JSON body. Keys are serialized exactly as written, so renaming any of
     * them changes the request.
     */
    private void loadInvitedUsers(final String page, final String lines) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("page", page);
        map.put("lines", lines);
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getInvitedUserList(body).compose(RxTransformers.<InvitedUserBean>bindActivity(this)).subscribe(new Observer<InvitedUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InvitedUserBean t) {

                handleResult(t);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the list and the empty view are left unchanged.
                Log.d("TAG", "e:" + e);
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(InvitedUserBean data) {
                // A null body shows a toast. An empty list on page "1" reveals rl as the empty
                // view, while an empty later page changes nothing visible.
                if (data != null) {
                    if (data.getInvitedUserList() != null) {
                        invitedUsers.addAll(data.getInvitedUserList());
                        adapter.notifyDataSetChanged();
                        if (page.equals("1")) {
                            if (data.getInvitedUserList().size() == 0) {
                                rl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {

                    Toast.makeText(InvitateRecordActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
