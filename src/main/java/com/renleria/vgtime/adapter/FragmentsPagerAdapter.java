/*
 * Supplies ViewPager pages from a caller-supplied map keyed by page position, and takes tab titles
 * from a separate array.
 */
package com.renleria.vgtime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;

public class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private HashMap<Integer, Fragment> fragments;

    public FragmentsPagerAdapter(FragmentManager fm, String[] title, HashMap<Integer, Fragment> fragmentsMap) {
        super(fm);
        this.titles = title;
        this.fragments = fragmentsMap;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when the map has no entry for this position. Because getCount is the map
        // size, keys need to run from 0 to size-1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the position into the titles array: with 3 titles, position 4 gets
        // titles[1]. An empty array throws ArithmeticException.
        return titles[position % titles.length];
    }
}
