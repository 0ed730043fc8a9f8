/*
 * Second step of the face-swap flow, shown by ChangeFaceFragment's next button. It fills a
 * three-column grid with five blank beans through SecondChangefaceAdapter, where a tap selects one
 * cell. Its only bound action is back, which pops the back stack and so returns to the first step.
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
public class SecondChangeFaceFragment extends BaseFragment {

    @BindView(R.id.rv_change_face_second)
    RecyclerView mRecyclerView;

    private List<BackgroundVideoBean> videoList = new ArrayList<>();
    private SecondChangefaceAdapter faceAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Five items in three columns give two rows: three, then two.
        for (int i = 0; i < 5; i++) {
            BackgroundVideoBean bean = new BackgroundVideoBean();
            videoList.add(bean);
        }
        faceAdapter = new SecondChangefaceAdapter(R.layout.item_change_face_second, videoList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(faceAdapter);
    }


    @OnClick(R.id.iv_back_change_face)
    public void click(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back_change_face:
                // Pops the transaction recorded by the first step, so that fragment is shown
                // again.
                getFragmentManager().popBackStack();
                break;
        }
    }
    public static SecondChangeFaceFragment newInstance() {
        // Plain factory; no arguments are set.
        return new SecondChangeFaceFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_change_face_second;
    }
}
