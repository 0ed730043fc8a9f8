/*
 * Lets the user pick a role face for a face-change video and passes that choice on to the merge
 * step. start packs the replacement and background video ids and images into intent extras.
 * loadRoles fetches the roles for the background video id into the list the horizontal adapter
 * shows, and preselects the first one. Item taps change the selected role and the preview. "Next
 * step" forwards the extras plus selectedRoleId to MergeVideoActivity. initEvent needs the adapter
 * that initData creates, and initData needs the views bound in initView.
 */
package com.gartevan.tool.change.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.RoleBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.tool.change.MergeVideoActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private SelectRoleAdapter adapter;
    /**
     * This is the same list instance handed to the adapter in initData, so addAll followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<RoleBean.RoleListBean> roles;
    /**
     * Stays 0 until roles load or the user taps an item; goToMergeVideo refuses to continue while
     * it is 0.
     */
    private int selectedRoleId = 0;//0表示没有选中

    @BindView(R.id.rv_select_role)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_preview)
    ImageView mPreview;

    private String tag = "SelectRoleActivity";

    {
        // The instance initializer runs at construction, before initData, so the adapter never
        // receives a null list.
        roles = new ArrayList<>();
    }

    /**
     * The extra keys written here must match the ones read in loadRoles and goToMergeVideo, or the
     * reads fall back to 0 or null.
     */
    public static void start(Context context, int replaceVideoId, String replaceImage, int backgroundVideoId, String
            backgroundImage) {
        Intent intent = new Intent(context, SelectRoleActivity.class);
        intent.putExtra("replaceVideoId", replaceVideoId);
        intent.putExtra("replaceImage", replaceImage);
        intent.putExtra("backgroundVideoId", backgroundVideoId);
        intent.putExtra("backgroundImage", backgroundImage);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout is added to the frameLayout supplied by BaseActivity, and ButterKnife binds
        // against v afterwards so the RecyclerView and preview fields are found.
        View v = View.inflate(this, R.layout.activity_select_role, null);
        frameLayout.addView(v);
        mTvTitle.setText(getString(R.string.select_role));
        mTvMore.setText(getString(R.string.next_step));
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initData() {
        adapter = new SelectRoleAdapter(R.layout.item_select_role, roles);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        loadRoles();

    }

    private void loadRoles() {
        // A missing extra defaults to 0, and that 0 is sent to the server unchanged.
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        ApiClient2.api().getRoleList(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                backgroundVideoId)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<RoleBean>(this) {
                    @Override
                    public void onSuccess(RoleBean roleBean, String msg) {
                        List<RoleBean.RoleListBean> roles = roleBean.getRoleList();
                        // With no roles, only a toast is shown; selectedRoleId stays 0, so "next
                        // step" stays blocked.
                        if (roles.isEmpty()) {
                            ToastUtil.showShort(SelectRoleActivity.this.getString(R.string.no_data));
                            return;
                        }
                        // The local roles shadows the field, so the qualified name is needed to
                        // reach the adapter's list.
                        SelectRoleActivity.this.roles.addAll(roles);
                        adapter.notifyDataSetChanged();

                        //显示第一个形象图片
                        RoleBean.RoleListBean roleListBean = roles.get(0);
                        String imageUrl = roleListBean.getFaceUrl();
                        // Preselecting the first role lets the user continue without tapping an
                        // item.
                        selectedRoleId = roleListBean.getRoleId();
                        Glide.with(SelectRoleActivity.this)
                                .load(imageUrl)
                                .error(R.mipmap.default_background)
                                .into(mPreview);

                    }
                });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                goToMergeVideo();
                break;
        }
    }

    private void goToMergeVideo() {
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        String replaceImage = getIntent().getStringExtra("replaceImage");
        String backgroundImage = getIntent().getStringExtra("backgroundImage");

        // 0 means nothing is selected: roles have not loaded yet, or the server returned none.
        if (selectedRoleId == 0) {
            ToastUtil.showShort(R.string.must_select_role);
            return;
        }
        // Only the four extras and the role id vary; every other argument is passed as an empty
        // string or zero.
        MergeVideoActivity.start(this, replaceVideoId, replaceImage,
                backgroundVideoId, backgroundImage,
                "", selectedRoleId, 0, 0, 0, 0,
                0, 0, 0.0, 0.0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // position indexes the same list the adapter displays, so it maps directly to the tapped
        // role.
        RoleBean.RoleListBean roleListBean = roles.get(position);
        selectedRoleId = roleListBean.getRoleId();
        String imageUrl = roleListBean.getFaceUrl();
        Glide.with(this)
                .load(imageUrl)
                .error(R.mipmap.default_background)
                .into(mPreview);

    }
}
