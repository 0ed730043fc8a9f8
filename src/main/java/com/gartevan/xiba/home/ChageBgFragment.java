/*
 * Fragment that supplies only its layout resource and does no view setup after inflation.
 */
package com.gartevan.xiba.home;

import android.os.Bundle;
import android.view.View;

import com.gartevan.R;
import com.gartevan.base.BaseFragment;

public class ChageBgFragment extends BaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_chage_bg_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }
}
