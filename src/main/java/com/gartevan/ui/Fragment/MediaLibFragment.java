/*
 * Hosts two tabs, element and background, in a ViewPager driven by a BaseTabSwitcher; two text
 * tabs switch pages and an add button opens an upload menu popup. init creates the switcher once.
 * onLazyLoadOnce sets up the pager and installs a listener that recolors the tab labels for the
 * selected page, and onVisibleToUser sets up the pager again whenever the fragment becomes
 * visible. Both of those read pagerSwitcher, so they depend on init having run first.
 */
package com.gartevan.ui.Fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseMvpFragment;
import com.gartevan.dialog.UploadMenuPopup;
import com.gartevan.tabs.BaseTabSwitcher;
import com.gartevan.utils.LogUtils;

public class MediaLibFragment extends BaseMvpFragment {
    @BindView(R.id.tvElement)
    TextView tvElement;
    @BindView(R.id.tvBackground)
    TextView tvBackground;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created on the first add-button click and reused afterward, so its anchor, offset and
     * position are set only once.
     */
    private UploadMenuPopup bubblePopup;

    /**
     * Page order: index 0 is the element tab and index 1 the background tab, matching the
     * setCurrentItem calls and the color switch in the page listener.
     */
    private final String[] tabClassNames = new String[]{
            MediaLibElementFragment.class.getName(),
            MediaLibBackgroundFragment.class.getName(),
    };

    BaseTabSwitcher pagerSwitcher = null;


    @Override
    protected void init() {
        LogUtils.log("yxy, init()..................................");
        // The null check stops a repeated init from creating a second switcher over the same
        // pager.
        if (pagerSwitcher == null) {
            LogUtils.log("yxy, myInitSwitcher is null..................................");

            pagerSwitcher = createSwitcher();
            // With only two tabs, a limit of 2 keeps both tab pages alive while switching between
            // them.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tvElement, R.id.tvBackground, R.id.imgAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvElement:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvBackground:
                viewPager.setCurrentItem(1);
                break;
            case R.id.imgAdd:
                // The popup is anchored to imgAdd, shown below it with a vertical offset of 10.
                if (bubblePopup == null) {
                    bubblePopup = new UploadMenuPopup(getActivity());
                    bubblePopup.setClickedView(imgAdd);
                    bubblePopup.setOffsetY(10);
                    bubblePopup.setPosition(com.xujiaji.happybubble.BubbleDialog.Position.BOTTOM);
                }
                bubblePopup.show();
                break;
        }
    }

    /**
     * return a TabSwitcher, with changing color listener
     *
     * @return the initialized TabSwitcher
     */
    public BaseTabSwitcher createSwitcherWithListener() {
        return new BaseTabSwitcher(getContext(), getChildFragmentManager(), viewPager, tabClassNames)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // getContext().getColor(int) exists only from API 23, hence the RequiresApi
                    // annotation; this variant attaches its listener while constructing the
                    // switcher.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onPageSelected(int position) {
                        LogUtils.log("onPageSelected", "当前位置" + position);
                        if (position == 0) {
                            tvElement.setTextColor(getContext().getColor(R.color.black));
                            tvBackground.setTextColor(getContext().getColor(R.color.home_textColor2));
                        } else if (position == 1) {
                            tvElement.setTextColor(getContext().getColor(R.color.home_textColor2));
                            tvBackground.setTextColor(getContext().getColor(R.color.black));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * Plain switcher without a page listener; init uses this one, and the recoloring listener is
     * attached later in onLazyLoadOnce.
     */
    public BaseTabSwitcher createSwitcher() {
        LogUtils.log("yxy, createInitSwitcher()..................................");
        return new BaseTabSwitcher(getContext(), getChildFragmentManager(), viewPager, tabClassNames);
    }

    @Override
    protected void onLazyLoadOnce() {
        LogUtils.log("yxy, onLazyLoadOnce()..................................");
        // The pager is set up before the listener is installed. The listener colors the element
        // label black and the background label home_textColor2 on page 0, and the reverse on page
        // 1; any other position changes nothing.
        pagerSwitcher.setupViewPager(getChildFragmentManager(), viewPager, tabClassNames);


        pagerSwitcher.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onPageSelected(int position) {
                LogUtils.log("onPageSelected", "当前位置" + position);

                if (position == 0) {
                    tvElement.setTextColor(getResources().getColor(R.color.black));
                    tvBackground.setTextColor(getResources().getColor(R.color.home_textColor2));
                } else if (position == 1) {
                    tvElement.setTextColor(getResources().getColor(R.color.home_textColor2));
                    tvBackground.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onVisibleToUser() {
        LogUtils.log("yxy, onVisibleToUser event occurs..................................");
        // Runs on every visibility event, reusing the same switcher and tab list, and needs
        // pagerSwitcher from init.
        pagerSwitcher.setupViewPager(getChildFragmentManager(), viewPager, tabClassNames);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.media_lib_fragment_layout;
    }
}
