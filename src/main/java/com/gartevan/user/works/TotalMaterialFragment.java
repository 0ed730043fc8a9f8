/*
 * Shows a user's materials as five swipeable pages under a tab strip whose tabs use custom views.
 * newInstance stores a user id in the fragment arguments and in a static field. fetchData, which
 * overrides the LazyFragment hook, builds the page fragments and hands them to a UserPagerAdapter
 * on the bound ViewPager. It then links the TabLayout to the pager and restyles tabs as the
 * selection changes. Both view fields come from @BindView, so they must be bound before fetchData
 * runs.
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
import com.gartevan.network.UserManager;
import com.gartevan.recommend.play.MyPlayfragment;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.view.LazyFragment;

import java.util.ArrayList;

public class TotalMaterialFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.total_material_stl)
    TabLayout totalMaterialStl;
    @BindView(R.id.total_material_vp)
    ViewPager totalMaterialVp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in page order. The tab loop reads titles[i] for every adapter page, so this array
     * must be at least as long as the fragments list: five labels, five pages.
     */
    private final String[] titles = {"背景", "转场", "元素", "剧本", "贴图"};
    private UserPagerAdapter adapter;
    /**
     * Static, so it holds whatever the latest newInstance call passed, for every instance. Each
     * instance keeps its own userId in its arguments, which fetchData reads.
     */
    private static String lastUserId;
    private static final String ARG_PARAM = "param";
    private String tag = "TotalMaterialFragment";
    /**
     * Set by onTabSelected to the index of each newly chosen tab. It reads 2 until the selection
     * first changes.
     */
    private int selectedPosition = 2;

    public TotalMaterialFragment() {
        // Required empty public constructor
    }

    /**
     * Only instances made here have arguments, and fetchData needs them for the script page.
     */
    public static TotalMaterialFragment newInstance(String userId) {
        TotalMaterialFragment fragment = new TotalMaterialFragment();
        lastUserId = userId;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, userId);
        fragment.setArguments(args);
        // userId must not be null here: it is the Log.e message, and Log rejects a null message.
        Log.e("ssssss", lastUserId);
        return fragment;
    }

    @Override
    public void fetchData() {
        // Every page except the script page is keyed to the current user id. The script page gets
        // the userId passed to newInstance.
        fragments.add(BGMaterialVideoFragment.newInstance(UserManager.getInstance().getUserIdString(), "1"));
        fragments.add(EmojVideoFragment.newInstance(UserManager.getInstance().getUserIdString(), "1"));
        fragments.add(MaterialVideoFragment.newInstance(UserManager.getInstance().getUserIdString(), "1"));
        // getArguments() is non-null only for instances built by newInstance, so one made with the
        // bare constructor would throw here.
        fragments.add(MyPlayfragment.newInstance(getArguments().getString(ARG_PARAM)));
        fragments.add(ChartletMaterialFragment.newInstance(UserManager.getInstance().getUserIdString()));
        // Pages are hosted by this fragment's child fragment manager.
        adapter = new UserPagerAdapter(getChildFragmentManager(), fragments, titles);

        totalMaterialVp.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the adapter must be set first.
        // The getTabAt calls in the loop below depend on those tabs existing.
        totalMaterialStl.setupWithViewPager(totalMaterialVp);
        // Each tab's default view is replaced by a layout whose text view shows titles[i] in the
        // unselected color. Tab 0 also gets the selected state, highlight color and background by
        // hand, because the listener is registered after this loop and never styles the initial
        // tab.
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
        // The selected and unselected branches must apply the same color and background pairs as
        // the loop, so the first tab looks like any tab chosen later. Reselecting a tab changes
        // nothing.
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
        // This layout must contain total_material_stl and total_material_vp, which the binding
        // looks up as required views.
        return R.layout.fragment_total_material;
    }

}
