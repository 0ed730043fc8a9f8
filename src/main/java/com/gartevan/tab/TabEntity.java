package com.gartevan.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab data. getTabTitle() returns the title, getTabSelectedIcon() the selected icon and getTabUnselectedIcon() the unselected icon.
 */
public class TabEntity implements CustomTabEntity{
    
    public TabEntity(String title,int choosedImgIcon,int unChoosedImgIcon){
        this.title = title;
        selectedIcon = choosedImgIcon;
        unselectedIcon = unChoosedImgIcon;
    }

    /**
     * Icon-only tabs leave title null, so getTabTitle() returns null for them.
     */
    public TabEntity(int choosedImgIcon,int unChoosedImgIcon){
        selectedIcon = choosedImgIcon;
        unselectedIcon = unChoosedImgIcon;
    }
    public String title;
    public int selectedIcon;
    public int unselectedIcon;
    

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
    
    
}
