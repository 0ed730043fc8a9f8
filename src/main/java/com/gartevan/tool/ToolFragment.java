/*
 * Hosts the tools screen: a pull-to-refresh banner, a two-page pager of basic tool fragments with
 * two indicator labels, and buttons that open the material library, the face or background upload
 * screens, or a coming-soon toast. initView sets up the refresh listener, creates the banner
 * presenter, fills the pager and registers this fragment as its page listener. onStart and onStop
 * start and stop the banner's auto-play around the visible lifetime. A refresh waits a fixed
 * delay, then hides the spinner and builds a new banner presenter for the same banner view.
 */
package com.gartevan.tool;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.presenter.BannerPresenter;
import com.gartevan.main.MainPagerAdapter;
import com.gartevan.tool.change.QueryUploadedImageActivity;
import com.gartevan.tool.change.QueryUploadedVideoActivity;
import com.gartevan.tool.materiallibrary.MaterialLibraryActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ToolFragment";
    private static List<Fragment> fragmentList;
    /**
     * Holds the pager's pages in order; indexes 0 and 1 are the positions that onPageSelected
     * tells apart.
     */
    private ArrayList<Fragment> pagerFragments = new ArrayList<>();//存放Fragment集合
    private String[] titles = {};
    @BindView(R.id.iv_task)
    ImageView mTask;
    @BindView(R.id.banner_tool)
    Banner mBanner;

    @BindView(R.id.vp_basic_tool)
    ViewPager mViewPager;
    @BindView(R.id.tv_select_one)
    TextView mSelectOne;
    @BindView(R.id.tv_select_two)
    TextView mSelectTwo;
    @BindView(R.id.srl_banner)
    SwipeRefreshLayout refreshLayout;
    private BannerPresenter bannerHelper;
    /**
     * Milliseconds between a pull-to-refresh and finishRefresh, so the spinner stays for two
     * seconds.
     */
    private static final int REFRESH_DELAY = 2000;
    private static final String HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }

    /**
     * Runs with the bound views available. The indicator backgrounds change only in
     * onPageSelected, so they keep their layout look until the page changes.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 设置进度条的颜色
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        initBanner();
        initPager();


        mTask.setOnClickListener(v -> openTask(v));
        mViewPager.addOnPageChangeListener(this);

    }

    private void openTask(View view) {
        TaskActivity.open(getActivity());
    }

    private void initBanner() {
        // Each call builds a fresh presenter and hands it the banner, so finishRefresh replaces
        // the previous presenter rather than reusing it.
        bannerHelper = new BannerPresenter(getActivity());
        bannerHelper.setBanner(mBanner);
    }

    private void initPager() {
        pagerFragments.add(BasicToolOneFragment.newInstance());
        pagerFragments.add(BasicToolTwoFragment.newInstance());
        // The adapter gets this fragment's child fragment manager. The
        // titles array is empty.
        mViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), pagerFragments, titles));
    }

    /**
     * Auto-play runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    /**
     * The four ids share this method and are told apart by view id; the string argument tells the
     * upload screen which flow it serves, "face" for the image query and "background" for the
     * video query.
     */
    @OnClick({R.id.iv_media_library, R.id.iv_one_key_change_face, R.id.iv_change_background, R.id.iv_other_tool})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_media_library:
                MaterialLibraryActivity.start(getActivity());
                break;
            case R.id.iv_one_key_change_face:
                //一键换脸
                QueryUploadedImageActivity.start(getActivity(), "face");
                break;
            case R.id.iv_change_background:
                //一键换背景
                QueryUploadedVideoActivity.start(getActivity(), "background");
                break;
            case R.id.iv_other_tool:
                //其他
                ToastUtils.showShort(getActivity().getString(R.string.comming_soon));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    @Override
    public void onRefresh() {
        // A Handler created here posts to the calling thread's looper; refresh callbacks arrive on
        // the UI thread, so finishRefresh also runs there after REFRESH_DELAY ms.
        new Handler().postDelayed(() -> finishRefresh(), REFRESH_DELAY);
    }

    private void finishRefresh() {
        // The spinner is stopped before the banner is rebuilt; no data is fetched in between in
        // this class.
        refreshLayout.setRefreshing(false);
        initBanner();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Position 0 marks the first label as selected. Any other position, which with two pages can
     * only be 1, marks the second.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mSelectOne.setBackgroundResource(R.drawable.page_selected_shape);
            mSelectTwo.setBackgroundResource(R.drawable.page_unselected_shape);
        } else {
            mSelectOne.setBackgroundResource(R.drawable.page_unselected_shape);
            mSelectTwo.setBackgroundResource(R.drawable.page_selected_shape);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tools;
    }
}
