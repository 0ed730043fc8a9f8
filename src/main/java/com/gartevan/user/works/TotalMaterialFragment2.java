/*
 * Shows a given user's materials as five tabbed pages, every page keyed to a user id passed in and
 * the first three also to a name passed in, instead of to the signed-in user. newInstance stores
 * both values in the arguments. fetchData, which overrides the LazyFragment hook, reads them back
 * and builds the page fragments. It then attaches a UserPagerAdapter to the bound ViewPager, links
 * the TabLayout and restyles tabs as the selection changes. The views come from @BindView and must
 * be bound before fetchData runs.
 */
package com.gartevan.user.works;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartevan.R;
import com.gartevan.recommend.play.MyPlayfragment2;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;

public class TotalMaterialFragment2 extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.total_material_stl)
    TabLayout totalMaterialStl;
    @BindView(R.id.total_material_vp)
    ViewPager totalMaterialVp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"背景", "转场", "元素", "剧本", "贴图"};
    private UserPagerAdapter adapter;
    /**
     * Read from the arguments in fetchData. With no arguments it stays null, and that null is
     * passed to every page.
     */
    private String userId;
    private static final String tag = "TotalMaterialFragment";
    /**
     * Stays "" until newInstance supplies a value. Like userId it is read from this
     * instance's arguments.
     */
    private String username = "";
    /**
     * Set by onTabSelected to the index of each newly chosen tab. It reads 2 until the selection
     * first changes.
     */
    private int selectedPosition = 2;

    public TotalMaterialFragment2() {
    }


    /**
     * Stores userId under "param" and username under "param2", the keys fetchData reads back.
     */
    public static TotalMaterialFragment2 newInstance(String userId, String username) {
        TotalMaterialFragment2 fragment = new TotalMaterialFragment2();
        Bundle args = new Bundle();
        args.putString("param", userId);
        args.putString("param2", username);
        fragment.setArguments(args);
        // userId must not be null: it is the Log.e message, and Log rejects a null message.
        Log.e("ssssss", userId);
        return fragment;
    }

    @Override
    public void fetchData() {
        // Only an instance made with the bare constructor lacks arguments. In that case userId
        // stays null and username keeps its "" default.
        if (getArguments() != null) {
            userId = getArguments().getString("param");
            username = getArguments().getString("param2");
        }
        // Page order must match titles. The first three pages take both parameters, the last two
        // only userId.
        fragments.add(BGMaterialVideoFragment2.newInstance(userId, username));
        fragments.add(EmojVideoFragment2.newInstance(userId, username));
        fragments.add(MaterialVideoFragment2.newInstance(userId, username));
        fragments.add(MyPlayfragment2.newInstance(userId));
        fragments.add(ChartletMaterialFragment2.newInstance(userId));
        // Pages are hosted by this fragment's child fragment manager.
        adapter = new UserPagerAdapter(getChildFragmentManager(), fragments, titles);

        totalMaterialVp.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the adapter must be set first.
        // getTabAt in the loop depends on it.
        totalMaterialStl.setupWithViewPager(totalMaterialVp);
        // Each tab gets a custom layout showing titles[i] in the unselected color. Tab 0 is styled
        // as selected by hand, because the listener is added only after this loop.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = totalMaterialStl.getTabAt(i);
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout2);
            View   view     = tab.getCustomView();
            TextView textView = view.findViewById(R.id.widget_choose_icon_tab_text);
            textView.setText(titles[i]);
            textView.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));

            if (i == 0) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                text.setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
                text.setBackgroundResource(R.drawable.shape_total_material_tab);
            }
        }
        // Both branches must use the same color and background pairs as the loop, so the first tab
        // matches tabs chosen later.
        totalMaterialStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                text.setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
                text.setBackgroundResource(R.drawable.shape_total_material_tab);
                totalMaterialVp.setCurrentItem(tab.getPosition());
                selectedPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                TextView text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                text.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));
                text.setBackgroundResource(R.drawable.shape_total_material_tab2);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        totalMaterialStl.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        // This layout must hold total_material_stl and total_material_vp, which the binding
        // requires.
        return R.layout.fragment_total_material;
    }

}
