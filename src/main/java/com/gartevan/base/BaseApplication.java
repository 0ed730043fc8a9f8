package com.gartevan.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.danikula.videocache.HttpProxyCacheServer;
import com.gartevan.network.BackendInterceptor;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;

/**
 * The app's Application: holds the app context, opens the stored user and user detail at start,
 * keeps a map for values handed between screens and the video cache proxy.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    private final Map<String, Object> map = new HashMap<>();
    // Weakly held, so a screen that has been destroyed can still be freed.
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        UserManager.init(this);
        UserDetailManager.init(this);
        // Images load through OkHttp too, so the backend setting (BackendInterceptor) covers them.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().addInterceptor(new BackendInterceptor()).build()));
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    /**
     * One proxy per process, created on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
