/*
 * Fragment showing four tool entries. Its single click handler maps the tapped view id to a
 * screen. Filter and clip both open SelectVideoActivity, each with its own mode string. Beauty
 * opens BeautyActivity in "user" mode, and joint opens ChooseJointActivity. The click wiring comes
 * from the @OnClick annotation, applied by BasicToolOneFragment_ViewBinding.
 */
package com.gartevan.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.tool.beauty.BeautyActivity;
import com.gartevan.tool.joint.ChooseJointActivity;

/**
 * 功能：基础 工具Fragment
 */
public class BasicToolOneFragment extends BaseFragment {

    public static BasicToolOneFragment newInstance() {
        return new BasicToolOneFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_basic_one;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * The four ids listed here must match the views that BasicToolOneFragment_ViewBinding finds
     * and wires; a tap on any of them lands here.
     */
    @OnClick({R.id.tv_filter, R.id.tv_beauty, R.id.tv_joint, R.id.tv_clip})
    public void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_filter://滤镜
                // The first argument picks the tool mode; the two empty strings fill the remaining
                // parameters of SelectVideoActivity.start.
                SelectVideoActivity.start(getActivity(), "filter","","");

                break;
            case R.id.tv_beauty://美颜
                BeautyActivity.start(getActivity(), "user","");
                break;
            case R.id.tv_joint://对视频进行拼接
                Intent jointIntent = new Intent(getActivity(), ChooseJointActivity.class);
                // CHOOSE_TYPE 1 is the value ChooseJointActivity reads for this entry point.
                jointIntent.putExtra("CHOOSE_TYPE", 1);
                startActivity(jointIntent);

                break;
            case R.id.tv_clip://剪辑
                SelectVideoActivity.start(getActivity(), "clip","","");
                break;

        }
    }
}
