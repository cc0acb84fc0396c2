/*
 * Serves fragments for a ViewPager from a map keyed by page index, with tab titles from an array.
 */
package com.renleria.vgtime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private HashMap<Integer, Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, String[] titles,
                              HashMap<Integer, Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count is the map size, so keys must run from 0 to size-1; a missing key makes
        // getItem return null.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap when there are fewer than pages: with two titles, page 2 gets titles[0]; an
        // empty array makes the modulo throw.
        return titles[position % titles.length];
    }

}
