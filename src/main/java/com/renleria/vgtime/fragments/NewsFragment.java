/*
 * Hosts five news tabs in a view pager with a tab strip on top, and builds the pager, the strip
 * and an analytics hook in loadData. Page 0 is a HomeNewsFragment and pages 1 to 4 are
 * ContentListFragments made with their page index, all held in fragmentCache and handed to the
 * adapter. Page changes update currentPosition, move the indicator and log an analytics event
 * named after the tab. Reselecting the current tab scrolls that page to the top or, if it is
 * already there, refreshes it.
 */
package com.renleria.vgtime.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.Logs;

import dxt.duke.union.R;

import java.util.HashMap;

import listener.OnTabReselectListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class NewsFragment extends BaseFragment implements OnTabReselectListener {
    /**
     * Order fixes the page indices: 0 home, 1 news, 2 reviews, 3 shows, 4 guides, matching the
     * analytics labels below.
     */
    private static final String[] TAB_TITLES = {"首页", "新闻", "评测", "节目", "攻略"};
    String TAG = "NewsFragment";
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpager_indicator)
    MagicIndicator viewpager_magic_indicator;
    CommonNavigator indicatorNavigator;
    private FragmentTabAdapter pagerAdapter;
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Index of the selected page, 0 until the first page change.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    /**
     * Views are set up in loadData instead.
     */
    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadData() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), TAB_TITLES, lazyFetchDataIfPrepared());
        viewPager.setAdapter(pagerAdapter);
        indicatorNavigator = new CommonNavigator(activity);
        indicatorNavigator.setAdjustMode(true);
        indicatorNavigator.setAdapter(new TabNavigatorAdapter(TAB_TITLES, viewPager, false, false));
        viewpager_magic_indicator.setNavigator(indicatorNavigator);
        // ViewPager does not report the initial page to a listener added later, so the first
        // page's event is logged here.
        AVAnalytics.onEvent(getActivity(), "资讯", "首页");
        // Each callback is forwarded so that the tab strip follows the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPosition = arg0;
                viewpager_magic_indicator.onPageSelected(currentPosition);
                // Labels follow TAB_TITLES by index; a page beyond 4 logs nothing.
                if (currentPosition == 0) AVAnalytics.onEvent(getActivity(), "资讯", "首页");
                else if (currentPosition == 1) AVAnalytics.onEvent(getActivity(), "资讯", "新闻");
                else if (currentPosition == 2) AVAnalytics.onEvent(getActivity(), "资讯", "评测");
                else if (currentPosition == 3) AVAnalytics.onEvent(getActivity(), "资讯", "节目");
                else if (currentPosition == 4) AVAnalytics.onEvent(getActivity(), "资讯", "攻略");

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                viewpager_magic_indicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                viewpager_magic_indicator.onPageScrollStateChanged(arg0);
            }
        });
        // Day mode is assumed when the preference was never stored.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.night_dark_gray));
        }
    }

    /**
     * Fills only the missing slots, so repeated calls return the same map with the same fragment
     * instances. Slot 0 gets a HomeNewsFragment and slots 1 to length - 1 get
     * ContentListFragment.newInstance(i); for example, slot 3 holds the third content tab.
     */
    public HashMap<Integer, Fragment> lazyFetchDataIfPrepared() {
        if (fragmentCache.get(0) == null) {
            fragmentCache.put(0, HomeNewsFragment.newInstance());
        }
        for (int i = 1; i < TAB_TITLES.length; i++) {
            if (fragmentCache.get(i) == null) {
                Fragment newsListFragment = ContentListFragment.newInstance(i);
                fragmentCache.put(i, newsListFragment);
            }
        }
        return fragmentCache;
    }

    /**
     * Does nothing before loadData has built the adapter. On the current page, a list that is not
     * at its top scrolls up, and one already at the top reloads. The instanceof checks limit page
     * 0 to HomeNewsFragment and the other pages to ContentListFragment.
     */
    @Override
    public void onTabReselect() {
        if (pagerAdapter != null) {
            Logs.loge("onTabReselect", "position=" + currentPosition + " - " + pagerAdapter.getItem(currentPosition));
            if (currentPosition == 0
                    && pagerAdapter.getItem(currentPosition) != null
                    && pagerAdapter.getItem(currentPosition) instanceof HomeNewsFragment) {
                HomeNewsFragment newsRecommendListFragment = (HomeNewsFragment) pagerAdapter.getItem(currentPosition);
                if (!newsRecommendListFragment.isAtTop()) {
                    newsRecommendListFragment.scrollToTop();
                } else {
                    newsRecommendListFragment.refreshData();
                }
            } else if (currentPosition != 0
                    && pagerAdapter.getItem(currentPosition) != null
                    && pagerAdapter.getItem(currentPosition) instanceof ContentListFragment) {
                ContentListFragment newsListFragment = (ContentListFragment) pagerAdapter.getItem(currentPosition);
                if (!newsListFragment.isAtTop()) {
                    newsListFragment.scrollToTop();
                } else {
                    newsListFragment.refreshData();
                }
            }
        }
    }
}
