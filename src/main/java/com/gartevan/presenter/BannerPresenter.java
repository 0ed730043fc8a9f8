/*
 * Fills a banner view with image URLs and titles. The data comes from the server when the device
 * is online and from a JSON copy in shared preferences when it is offline. The online path saves
 * each server response under the "bannerData" key, which is where the offline path reads from.
 * Both paths build parallel URL and title lists in the same order, set them on the banner and only
 * then call start().
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.gartevan.bean.ToolBannerBean;
import com.gartevan.callback.BannerCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.NetworkUtils;
import com.gartevan.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter implements BannerCallback, OnBannerListener {

    private Context context;

    /**
     * The list from the latest server response; the offline path uses its own local list and
     * leaves this field unchanged.
     */
    private List<ToolBannerBean.BannerListBean> banners;

    private String tag = "ToolPresenter";

    public BannerPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setBanner(Banner banner) {
        banner.setBannerStyle(3);//设置banner的样式
        banner.setIndicatorGravity(5);//设置banner指示器的位置
        banner.setImageLoader(new GlideImageLoader());//设置banner加载图片的框架

        // Connectivity decides only the data source; the style, indicator position and image
        // loader set above apply to both branches.
        if (!NetworkUtils.isConnected(context)) {
            loadCachedBanner(banner);
        } else {
            ApiClient2.api().getBanner(CommonParams.appPackageName,CommonParams.timeStamp,CommonParams.language)
                    .compose(RxTransformers.bindActivity((Activity) context))
                    .subscribe(new RxCallback((Activity) context) {
                        @Override
                        public void onSuccess(Object o, String token) {
                            onBannerLoaded((ToolBannerBean) o, token);
                        }

                        public void onBannerLoaded(ToolBannerBean toolBanner,String token){
                            banners = toolBanner.getBannerList();
                            Gson gson = new Gson();
                            // The whole response is saved as JSON before it is displayed, so the
                            // cached copy matches what is shown.
                            String BannerDataString = gson.toJson(toolBanner);
                            SharedPrefsUtil.putString(context, "bannerData", BannerDataString);
                            List<String> urls = new ArrayList<>(banners.size());
                            List<String> names = new ArrayList<>(banners.size());
                            // Item n supplies both urls[n] and names[n], keeping each image paired
                            // with its title by index.
                            for (int n = 0; n < banners.size(); n++) {
                                ToolBannerBean.BannerListBean bannerItem = banners.get(n);
                                String bannerImage = bannerItem.getBannerImage();
                                String bannerName = bannerItem.getBannerName();
                                urls.add(bannerImage);
                                names.add(bannerName);
                            }
                            banner.setImages(urls);
                            banner.setBannerTitles(names);
                            banner.start();//该方法一定要调用,必须在所有设置方法之后调用

                        }
                    });

            // Registered right after subscribing, before the response arrives.
            banner.setOnBannerListener(this);
        }
    }

    private void loadCachedBanner(Banner banner) {
        String BannerDataString = SharedPrefsUtil.getString2(context, "bannerData");
        // With no stored string, the banner is given no images and is not started.
        if (BannerDataString != null) {
            Gson gson = new Gson();
            ToolBannerBean toolBanner = gson.fromJson(BannerDataString, ToolBannerBean.class);
            // A local list that shadows the banners field.
            List<ToolBannerBean.BannerListBean> banners = toolBanner.getBannerList();
            List<String> urls = new ArrayList<>(banners.size());
            List<String> names = new ArrayList<>(banners.size());
            for (int n = 0; n < banners.size(); n++) {
                ToolBannerBean.BannerListBean bannerItem = banners.get(n);
                String bannerImage = bannerItem.getBannerImage();
                String bannerName = bannerItem.getBannerName();
                urls.add(bannerImage);
                names.add(bannerName);
            }
            banner.setImages(urls);
            banner.setBannerTitles(names);
            banner.start();//该方法一定要调用,必须在所有设置方法之后调用

            banner.setOnBannerListener(this);
        }
    }

    /**
     * Registered as the click listener by both paths; the body takes no action, so clicks do
     * nothing.
     */
    @Override
    public void OnBannerClick(int position) {
    }
}
