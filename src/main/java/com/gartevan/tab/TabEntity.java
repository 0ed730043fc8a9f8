package com.gartevan.tab;

import com.flyco.tablayout.a.a_2;

/**
 * Tab data. a() returns the title, b() the selected icon and c() the unselected icon.
 */
public class TabEntity implements a_2{
    
    public TabEntity(String title,int choosedImgIcon,int unChoosedImgIcon){
        this.title = title;
        selectedIcon = choosedImgIcon;
        unselectedIcon = unChoosedImgIcon;
    }

    /**
     * Icon-only tabs leave title null, so a() returns null for them.
     */
    public TabEntity(int choosedImgIcon,int unChoosedImgIcon){
        selectedIcon = choosedImgIcon;
        unselectedIcon = unChoosedImgIcon;
    }
    public String title;
    public int selectedIcon;
    public int unselectedIcon;
    

    @Override
    public String a() {
        return title;
    }

    @Override
    public int b() {
        return selectedIcon;
    }

    @Override
    public int c() {
        return unselectedIcon;
    }
    
    
}
