/*
 * First step of the face-swap flow: fills a three-column grid with fifteen blank beans through
 * ChangefaceAdapter, where a tap selects one cell. The back button pops the fragment back stack.
 * The next button replaces the contents of fl_tool_container with SecondChangeFaceFragment and
 * records that transaction, so going back returns here. BaseFragment takes the layout from
 * getLayout and calls initView.
 */
package com.gartevan.tool.change.face;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.BackgroundVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 换脸
 */
public class ChangeFaceFragment extends BaseFragment {

    @BindView(R.id.rv_change_face)
    RecyclerView mRecyclerView;

    private List<BackgroundVideoBean> videoList = new ArrayList<>();
    private ChangefaceAdapter faceAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Clearing first keeps the count at fifteen if initView runs again on this instance, since
        // the list field outlives the view.
        videoList.clear();
        for (int i = 0; i < 15; i++) {
            BackgroundVideoBean bean = new BackgroundVideoBean();
            videoList.add(bean);
        }
        faceAdapter = new ChangefaceAdapter(R.layout.item_change_face, videoList);
        // Three columns, so the fifteen items fill five rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(faceAdapter);
    }


    @OnClick({R.id.iv_back_change_face, R.id.tv_next_step})
    public void click(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back_change_face:
                // Undoes the latest back-stack transaction, such as the one that showed this
                // fragment.
                getFragmentManager().popBackStack();
                break;
            //下一步
            case R.id.tv_next_step:
                // addToBackStack(null) records the replace without a name, so popBackStack in the
                // next fragment brings this one back.
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fl_tool_container, SecondChangeFaceFragment.newInstance())
                        .commit();
                break;
        }
    }

    /**
     * Plain factory; no arguments are passed to the new fragment.
     */
    public static ChangeFaceFragment newInstance() {
        return new ChangeFaceFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_change_face;
    }
}
