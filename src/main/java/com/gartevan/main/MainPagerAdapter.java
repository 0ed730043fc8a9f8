/*
 * Adapts the fixed fragment list given by MainActivity to the pager, with titles drawn from the
 * parallel title array.
 */
package com.gartevan.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private List<Fragment> fragments;

	public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
    public int getCount() {
        return fragments.size();
    }


    /*
     * 配置tab名字
     * */
	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least as many entries as fragments, or this index throws.
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// Before the user page is handed out, its user-visible hint is cleared.
		if(position == 1) {
			fragments.get(position).setUserVisibleHint(false);
		}
		return fragments.get(position);
	}
}
