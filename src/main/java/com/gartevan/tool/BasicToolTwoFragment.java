/*
 * Fragment with two tool entries, music and voice change. Both open SelectVideoActivity, differing
 * only in the mode string passed. The click wiring is applied by BasicToolTwoFragment_ViewBinding.
 */
package com.gartevan.tool;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseFragment;

/**
 * 功能：基础 工具Fragment
 */
public class BasicToolTwoFragment extends BaseFragment {

    public static BasicToolTwoFragment newInstance(){
        return new BasicToolTwoFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_basic_two;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * A tap on either listed id arrives here; the id alone decides which mode string reaches
     * SelectVideoActivity.
     */
    @OnClick({R.id.tv_music_tool, R.id.tv_voice})
    public void click(View view) {
        int id = view.getId();
        switch (id){
            case R.id.tv_music_tool://音乐工具
                SelectVideoActivity.start(getActivity(),"music","","");

                break;
            case R.id.tv_voice://变声
                SelectVideoActivity.start(getActivity(),"voice","","");

                break;
        }
    }
}
