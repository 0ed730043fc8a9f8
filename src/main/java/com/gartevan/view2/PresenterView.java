/*
 * View contract built on IBase.IView that exposes a TabSwitcher as its presenter.
 */
package com.gartevan.view2;

import com.gartevan.base.IBase;
import com.gartevan.callback2.TabSwitcher;

public interface PresenterView extends IBase.IView {
    TabSwitcher getPresenter();
}
