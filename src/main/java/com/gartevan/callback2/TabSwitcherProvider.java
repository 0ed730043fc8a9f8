/*
 * Lets a component hand out the BaseTabSwitcher that drives its tabs.
 */
package com.gartevan.callback2;

import com.gartevan.tabs.BaseTabSwitcher;

public interface TabSwitcherProvider {

    BaseTabSwitcher getTabSwitcher();
}
