/*
 * Presents eight editing tools in a three-column grid, plus two shortcut panels for background and
 * face. initView fills toolList in a fixed order and binds each cell's icon and title. The click
 * handler maps each grid position from 0 to 7 to a FileSelector launch with REQUEST_CODE, and
 * position 4 first asks for microphone permission. The background panel opens the uploaded-video
 * query only for a logged-in user, while the face panel starts ShowActivity without any check.
 */
package com.gartevan.ui.Fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.opencvtest.ShowActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartevan.R;
import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.ToolMagazineBean;
import com.gartevan.config.FileSelector;
import com.gartevan.network.UserManager;
import com.gartevan.tool.change.QueryUploadedVideoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ToolMagazineFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_magazine_bg_rl)
    RelativeLayout toolMagazineBgRl;
    @BindView(R.id.tool_magazine_face_rl)
    RelativeLayout toolMagazineFaceRl;
    /**
     * The order of these items fixes the grid positions that the click handler tests, so adding or
     * reordering tools means updating both.
     */
    private List<ToolMagazineBean> toolList = new ArrayList<>();
    private BaseAdapter<ToolMagazineBean> adapter;
    /**
     * One request code is shared by every FileSelector launch here, so a result cannot be told
     * apart by its code alone.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected int getLayout() {
        return R.layout.tool_magazine_fragment_layout;

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // imgUrl holds a drawable resource id rather than a URL, since bindHolder passes it to
        // setImageResource; each title comes from string resources.
        toolList.add(new ToolMagazineBean(R.mipmap.filter3, getString(R.string.filter)));
        toolList.add(new ToolMagazineBean(R.mipmap.chartlet, getString(R.string.chartlet)));
        toolList.add(new ToolMagazineBean(R.mipmap.joint3, getString(R.string.joint)));
        toolList.add(new ToolMagazineBean(R.mipmap.film_editing, getString(R.string.film_editing)));
        toolList.add(new ToolMagazineBean(R.mipmap.dub, getString(R.string.dub)));
        toolList.add(new ToolMagazineBean(R.mipmap.music3, getString(R.string.music)));
        toolList.add(new ToolMagazineBean(R.mipmap.shifting, getString(R.string.shifting)));
        toolList.add(new ToolMagazineBean(R.mipmap.effects, getString(R.string.effects)));
        // Three columns, so the eight tools fill two full rows and two cells of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseAdapter<ToolMagazineBean>(R.layout.item_tool_magazine, toolList) {

            @Override
            protected void convertView(BaseViewHolder baseViewHolder, ToolMagazineBean toolMagazineBean) {
                bindHolder(baseViewHolder, toolMagazineBean);
            }

            protected void bindHolder(BaseViewHolder helper, ToolMagazineBean bean) {
                ImageView imageView = helper.getView(R.id.imgTab);
                imageView.setImageResource(bean.getImgUrl());
                helper.setText(R.id.tvTitle, bean.getTitle());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the toolList order, and the branches differ mainly in maximum
                // count, rising from 4 at position 0 to 10 at position 7, with position 2 set up
                // on its own; a position outside 0 to 7 does nothing.
                if (position == 0) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(4)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
                if (position == 1) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(5)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
                if (position == 2) {
                    FileSelector.getInstance().setMultiSelect(false).setShowCamera(false)
                            .setShowPreview(true).setMinCount(5).setCrop(true).setMaxCount(3)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
                if (position == 3) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(6)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
                if (position == 4) {
                    // Dubbing needs the microphone, so ask for it first
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object granted) {
                                    onPermissionResult((Boolean) granted);
                                }

                                public void onPermissionResult(Boolean granted) {
                                    if (granted) {
                                        FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                                                .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(7)
                                                .start(getActivity(), REQUEST_CODE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    return;
                }
                if (position == 5) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(8)
                            .start(getActivity(), REQUEST_CODE);
                }
                if (position == 6) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(9)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
                if (position == 7) {
                    FileSelector.getInstance().setMultiSelect(true).setShowCamera(false)
                            .setShowPreview(true).setCrop(true).setMinCount(1).setMaxCount(10)
                            .start(getActivity(), REQUEST_CODE);
                    return;
                }
            }
        });
    }

    @OnClick({R.id.tool_magazine_bg_rl, R.id.tool_magazine_face_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_magazine_bg_rl:
                // Without a login the tap only shows a long toast asking the user to log in;
                // otherwise the uploaded-video query opens with "background".
                if (UserManager.getInstance().isLoggedIn()) {
                    QueryUploadedVideoActivity.start(getActivity(), "background");
                } else {
                    Toast.makeText(getContext(), "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tool_magazine_face_rl:
                // The face panel needs no login and starts ShowActivity directly.
                Intent intent = new Intent(getActivity(), ShowActivity.class);
                startActivity(intent);
                break;
        }
    }
}
