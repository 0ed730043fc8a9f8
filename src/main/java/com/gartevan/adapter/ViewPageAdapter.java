/*
 * Supplies pager pages from an array of Fragment class names, creating each fragment on first
 * request and returning the cached instance afterwards.
 */
package com.gartevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class ViewPageAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private Context context;
    private String[] fragmentClassNames;

   /**
    * Each entry is a Fragment class name passed to Fragment.instantiate. With null fragmentClassNames there is
    * no array and getCount returns 0.
    */
   public ViewPageAdapter(FragmentManager fm, Context context, String[] fragmentClassNames){
       super(fm);
       this.context = context;
       this.fragmentClassNames = fragmentClassNames;
       if (fragmentClassNames != null){
           fragments = new Fragment[fragmentClassNames.length];
       }
   }


    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only for positions below getCount, so with null names, where the
        // array is never made, it is not reached.
        if (this.fragments[position] == null){
            this.fragments[position] = Fragment.instantiate(this.context,this.fragmentClassNames[position]);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        if (this.fragmentClassNames == null){
            return 0;
        }else {
            return this.fragmentClassNames.length;
        }
    }

    /**
     * The empty body replaces FragmentPagerAdapter's default, which detaches the fragment, so
     * pages scrolled away from stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
