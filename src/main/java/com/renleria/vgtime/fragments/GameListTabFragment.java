/*
 * Shows four tabs, each a GameListSomeOneFragment list for the same target id taken from the
 * fragment arguments. getFragments fills only the empty slots of the inherited fragmentMap, so
 * later calls reuse the pages already built. After the base view is created, a page-change
 * listener makes each newly selected page reload its data.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;

import java.util.HashMap;

public class GameListTabFragment extends BaseViewPagerFragment {
  @Override
  protected String[] getTitles() {
    titles=new String[]{"想玩","在玩","玩过","通关"};
    return titles;
  }

  @Override
  protected HashMap<Integer, Fragment> getFragments() {
    Bundle bundle = getArguments();
    // Tab 0 maps to OPERATION_WANT_PLAY and tab 1 to OPERATION_PLAYING. Tabs 2 and 3 pass their
    // own index as the type.
    for (int i=0;i<4;i++){
      int type=0;
      if (i==0){
        type= GameDetailActivity.OPERATION_WANT_PLAY;
      }
      else if (i==1){
        type= GameDetailActivity.OPERATION_PLAYING;
      }
      else {
        type=i;
      }
      if (fragmentMap.get(i)==null) {
        // The "targetId" argument is read only for slots that are still empty.
        GameListSomeOneFragment gameListSomeOneFragment = GameListSomeOneFragment.newInstance(type,bundle.getInt("targetId"));
        fragmentMap.put(i, gameListSomeOneFragment);
      }
    }
    return fragmentMap;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This keeps two pages on each side of the current one alive.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // The cast holds because getFragments puts only GameListSomeOneFragment pages in the map.
        GameListSomeOneFragment item = (GameListSomeOneFragment) fragmentMap.get(position);
        item.refreshData();
      }

      @Override
      public void onPageScrolled(int positionm, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }
}
