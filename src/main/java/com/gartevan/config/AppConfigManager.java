package com.gartevan.config;

/**
 * Selection limit of the picker screen that is open, read by its adapters.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private int maxSelectCount = 1;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }
}
