// Stand-in for FlycoTabLayout's listener.CustomTabEntity: the title and the two icons (drawable
// ids, selected and unselected) of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
