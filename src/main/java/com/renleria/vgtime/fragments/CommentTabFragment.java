/*
 * Shows the comments of one post as a two-tab pager, where each tab is a CommentListFragment that
 * differs from the other only in the sort type it gets, which is its tab index. loadData builds
 * the pager adapter from getTitles and getFragments, then binds a CommonNavigator tab strip to the
 * same ViewPager. getFragments fills the inherited fragmentMap on demand and keeps entries it
 * already holds. currentPage follows the selected tab through a listener added in onViewCreated.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import dxt.duke.union.R;

import java.util.HashMap;

public class CommentTabFragment extends BaseViewPagerFragment {
    /**
     * Index of the selected tab, written by onPageSelected; stays 0 until the first selection
     * event arrives.
     */
    public int currentPage;
    /**
     * Keys read from this fragment's arguments in getFragments; Bundle.getInt returns 0 when the
     * caller did not set them.
     */
    public static String EXTRA_POST_ID_KEY = "EXTRA_POST_ID";
    public static String EXTRA_DETAIL_TYPE_KEY = "EXTRA_DETAIL_TYPE";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_viewpage;
    }

    @Override
    protected String[] getTitles() {
        // Also sets the inherited titles field, whose length getFragments loops over, so two
        // titles give two tabs with sort types 0 and 1.
        titles = new String[]{"按热度", "按时间"};
        return titles;
    }

    @Override
    protected void loadData() {
        // Java evaluates arguments left to right, so getTitles fills titles before getFragments
        // reads titles.length.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), getTitles(), getFragments());
        viewPager.setAdapter(pagerAdapter);

        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(true);
        TabNavigatorAdapter abstractAdapter = new TabNavigatorAdapter(
                getTitles(), viewPager, false, false);
        abstractAdapter.setWidthWrap(true);
        commonNavigator.setAdapter(abstractAdapter);

        indicator.setNavigator(commonNavigator);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected HashMap<Integer, Fragment> getFragments() {
        for (int i = 0; i < titles.length; i++) {
            // Only empty slots get a new fragment, so calling getFragments again keeps the
            // children already created.
            if (fragmentMap.get(i) == null) {

                CommentListFragment commentListFragment = new CommentListFragment();
                commentListFragment.setRefreshOnVisible(true);
                Bundle bundle = new Bundle();
                // Post id and detail type are copied from this fragment's arguments, the level is
                // fixed at 1, and the sort type is the loop index, e.g. "按热度" gets 0 and "按时间"
                // gets 1.
                bundle.putInt(CommentListFragment.EXTRA_POST_ID_KEY, getArguments().getInt(EXTRA_POST_ID_KEY));
                bundle.putInt(CommentListFragment.EXTRA_DETAIL_TYPE_KEY, getArguments().getInt(EXTRA_DETAIL_TYPE_KEY));
                bundle.putInt(CommentListFragment.EXTRA_COMMENT_LEVEL_KEY, 1);
                bundle.putInt(CommentListFragment.EXTRA_COMMENT_SORT_TYPE_KEY, i);

                commentListFragment.setArguments(bundle);

                fragmentMap.put(i, commentListFragment);
            }
        }
        return fragmentMap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps currentPage equal to the page ViewPager reports as selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
