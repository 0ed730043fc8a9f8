/*
 * Supplies the user page's tabs from two parallel collections: fragment i is page i, and titles[i]
 * is its label.
 */
package com.gartevan.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, page i titled titles[i].
 */
public class UserPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count comes from this list, so titles needs at least as many entries; a shorter
     * array makes getPageTitle throw for the missing positions.
     */
    private final List<Fragment> fragments;
    private final String[] titles;

    public UserPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, with no new fragment built for the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
