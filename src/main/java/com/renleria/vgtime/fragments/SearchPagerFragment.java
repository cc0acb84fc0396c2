/*
 * Builds a four-tab search pager whose pages are search list fragments, each set up with a search
 * type, and hands those pages to the hosting SearchActivity. getFragments fills the shared
 * fragmentMap and stores the pages in activity fields, so page 0 goes to thirdListFragment and
 * page 2 to firstListFragment. onViewCreated picks the starting tab from the activity's
 * searchType. It also adds a listener that runs a search with the activity's lastKeyword the first
 * time a page is selected.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.activitys.SearchActivity;
import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;

import java.util.HashMap;

public class SearchPagerFragment extends BaseViewPagerFragment {

    @Override
    protected String[] getTitles() {

        // Tab order must match the page indexes used in getFragments, index 0 to 3.
        titles=new String[]{"文章","俱乐部","用户","游戏"};
        return titles;
    }

    @Override
    protected HashMap<Integer, Fragment> getFragments() {

        // Page index maps to search type as 0→1, 1→5, 2→2, 3→3; for example the third tab (i=2)
        // keeps type 2.
        for(int i=0;i<4;i++){
            int type=i;
            // 前两页的搜索类型与页码不一致
            if(i==0){
                type=1;
            }else if(i==1){
                type=5;
            }
            // A fragment is created only when its slot is empty, so repeated calls keep existing
            // pages and their loaded state.
            if(fragmentMap.get(i)==null){
                SearchListFragment listFragment=new SearchListFragment();
                listFragment.setSearchType(type);
                fragmentMap.put(i,listFragment);
            }
        }

        ((SearchActivity) getActivity()).thirdListFragment = (SearchListFragment) fragmentMap
                .get(0);
        ((SearchActivity) getActivity()).secondListFragment = (SearchListFragment) fragmentMap
                .get(1);
        ((SearchActivity) getActivity()).firstListFragment= (SearchListFragment) fragmentMap
                .get(2);
        ((SearchActivity) getActivity()).fourthListFragment= (SearchListFragment) fragmentMap
                .get(3);

        return fragmentMap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A limit of 3 keeps all four pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        // typeThree opens the last tab and typeTwo the second; any other value starts on the first
        // tab.
        if (((SearchActivity)getActivity()).searchType== SearchActivity.typeThree){
            viewPager.setCurrentItem(3);
        }else if (((SearchActivity)getActivity()).searchType== SearchActivity.typeTwo){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SearchListFragment listFragment= (SearchListFragment) fragmentMap
                        .get(position);

                // dataLoaded stops a search from repeating each time a tab is revisited; load-more
                // is turned off before this first search.
                if(!listFragment.dataLoaded){
                    listFragment.setLoadMore(false);
                    listFragment.search(((SearchActivity) getActivity()).lastKeyword);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
