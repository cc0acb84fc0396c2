/*
 * Shows four GameScoreItemFragment tabs for one GameBaseBean taken from the arguments, each tab
 * set to a different operation. The tab that opens first is chosen by the typeKey argument.
 * getFragments records that tab in initialPage and fills fragmentMap, and onViewCreated later
 * moves the pager to initialPage.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.games.GameScoreActivity;
import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;
import com.renleria.vgtime.bean.games.GameBaseBean;

import java.util.HashMap;

public class GameScoreTabFragment extends BaseViewPagerFragment {
  /**
   * This is 0 until getFragments matches a known typeKey.
   */
  public int initialPage;
  public HashMap<Integer,Fragment> pageFragments=new HashMap<>();
  @Override
  protected String[] getTitles() {
    titles=new String[]{"想玩","在玩","玩过","通关"};
    return titles;
  }

  @Override
  protected HashMap<Integer, Fragment> getFragments() {
    Bundle bundle = getArguments();

    // Four fragments are built on every call, even when the slots below are already filled and
    // they go unused. Slot 0 gets WANT_PLAY, slot 1 PLAYING, slot 2 PLAYED and slot 3 COMPLETED.
    GameScoreItemFragment wantPlayFragment=GameScoreItemFragment.newInstance((GameBaseBean)bundle.getSerializable(GameScoreActivity.gameKey), GameDetailActivity.OPERATION_WANT_PLAY);
    GameScoreItemFragment playingFragment=GameScoreItemFragment.newInstance((GameBaseBean)bundle.getSerializable(GameScoreActivity.gameKey), GameDetailActivity.OPERATION_PLAYED);
    GameScoreItemFragment playedFragment=GameScoreItemFragment.newInstance((GameBaseBean)bundle.getSerializable(GameScoreActivity.gameKey), GameDetailActivity.OPERATION_COMPLETED);
    GameScoreItemFragment isPlayingFragment=GameScoreItemFragment.newInstance((GameBaseBean)bundle.getSerializable(GameScoreActivity.gameKey), GameDetailActivity.OPERATION_PLAYING);
    // The typeKey value picks the page: WANT_PLAY opens 0, PLAYING 1, PLAYED 2 and COMPLETED 3. A
    // missing key reads as -1, and any unmatched value leaves initialPage as it was.
    if (bundle.getInt(GameScoreActivity.typeKey,-1)==GameDetailActivity.OPERATION_WANT_PLAY){
      initialPage=0;
    }
    else if (bundle.getInt(GameScoreActivity.typeKey,-1)==GameDetailActivity.OPERATION_PLAYED){
      initialPage=2;
    }
    else if (bundle.getInt(GameScoreActivity.typeKey,-1)==GameDetailActivity.OPERATION_COMPLETED){
      initialPage=3;
    }
    else if (bundle.getInt(GameScoreActivity.typeKey,-1)==GameDetailActivity.OPERATION_PLAYING){
      initialPage=1;
    }
    if (fragmentMap.get(0)==null) {
      fragmentMap.put(0, wantPlayFragment);
    }
    if (fragmentMap.get(1)==null) {
      fragmentMap.put(1, isPlayingFragment);
    }
    if (fragmentMap.get(2)==null) {
      fragmentMap.put(2, playingFragment);
    }
    if (fragmentMap.get(3)==null) {
      fragmentMap.put(3, playedFragment);
    }
    // pageFragments now points to the same map object as fragmentMap, so changes to either show in
    // both.
    pageFragments=fragmentMap;
    return fragmentMap;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A limit of 4 keeps all four pages alive from any position.
    viewPager.setOffscreenPageLimit(4);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrolled(int positionm, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // This runs after the listener is attached, using whatever initialPage holds at this point.
    viewPager.setCurrentItem(initialPage);
  }
}
