/*
 * Hosts three game pages in a ViewPager. The tab bar used is the one in the main activity's
 * layout, not this fragment's. loadData builds the pager from getFragments, links a tab navigator
 * to it, forwards page events to the indicator and logs an analytics event for each selected page.
 * Reselecting the tab scrolls the current game list to the top, or refreshes it when it is already
 * at the top.
 */
package com.renleria.vgtime.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import listener.OnTabReselectListener;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import dxt.duke.union.R;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 游戏ViewPager
 */
public class GameFragment extends BaseFragment implements OnTabReselectListener {

    /**
     * The order fixes each page's position: indexes 0 and 1 hold game lists and index 2 holds
     * recommendations. The analytics labels repeat these strings.
     */
    private static final String[] titles = {"游戏浏览", "即将发售", "推荐游戏"};
    private int currentPage;

    /**
     * Keyed by page position. getFragments creates each entry once and returns the same entries on
     * later calls.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    @BindView(R.id.ll_viewpager_indicator)
    LinearLayout ll_viewpager_indicator;
    MagicIndicator magicIndicator;
    CommonNavigator navigator;
    FragmentTabAdapter pagerAdapter;
    /**
     * Captured when the fragment object is created, so loadData can tell whether the mode
     * preference has changed since then.
     */
    protected boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void initView(View view) {
        ((MainActivity) getActivity()).updateTitleBar(1);
        ll_viewpager_indicator.setVisibility(View.GONE);
        // The indicator is looked up in the activity's view tree, so the host layout must contain
        // it. The fragment's own indicator row is hidden.
        magicIndicator = (MagicIndicator) getActivity().findViewById(R.id.viewpager_indicator_main);
    }

    @Override
    public void onTabReselect() {
        // Only GameListFragment pages react. Reselecting does nothing on other pages, or before
        // loadData has created the adapter.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) != null && pagerAdapter.getItem(currentPage) instanceof GameListFragment) {
            GameListFragment gameListFragment = (GameListFragment) pagerAdapter.getItem(currentPage);
            if (!gameListFragment.isAtTop()) {
                gameListFragment.scrollToTop();
            } else {
                gameListFragment.refreshData();
            }
        }
    }

    @Override
    protected void loadData() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), titles, getFragments());
        viewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new TabNavigatorAdapter(titles, viewPager, true, false));
        magicIndicator.setNavigator(navigator);
        // The first page is logged here up front, because onPageSelected logs only on later page
        // changes.
        AVAnalytics.onEvent(getActivity(), "游戏", "游戏浏览");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
                magicIndicator.onPageSelected(arg0);
                // Any position other than 0 or 1 is logged as the recommendation page.
                if (currentPage == 0) {
                    AVAnalytics.onEvent(getActivity(), "游戏", "游戏浏览");
                } else if (currentPage == 1) {
                    AVAnalytics.onEvent(getActivity(), "游戏", "即将发售");
                } else {
                    AVAnalytics.onEvent(getActivity(), "游戏", "推荐游戏");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                magicIndicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                magicIndicator.onPageScrollStateChanged(arg0);
            }
        });

        // Recolor the tab titles and indicator when the day/night mode changed since creation
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            // resolveAttribute with resolveRefs set to true gives the colour resource of
            // title_indicator in the current theme. That single colour is then used as both the
            // normal and the selected colour for all three titles and for the indicator line.
            TypedValue title_selected = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.title_indicator, title_selected, true);
            ((SimplePagerTitleView) navigator.getPagerTitleView(0)).setNormalColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) navigator.getPagerTitleView(1)).setNormalColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) navigator.getPagerTitleView(2)).setNormalColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) navigator.getPagerTitleView(0)).setSelectedColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) navigator.getPagerTitleView(1)).setSelectedColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) navigator.getPagerTitleView(2)).setSelectedColor(activity.getResources().getColor(title_selected.resourceId));
            ((LinePagerIndicator) navigator.getPagerIndicator()).setColors(activity.getResources().getColor(title_selected.resourceId));
        }
    }

    public HashMap<Integer, Fragment> getFragments() {
        // The loop stops before the last title. With three titles it creates GameListFragments for
        // positions 0 and 1, each with setMode equal to its position, and slot 2 is filled below.
        for (int j = 0; j < titles.length - 1; j++) {
            if (fragments.get(j) == null) {
                GameListFragment gameListFragment = GameListFragment.newInstance();
                gameListFragment.setMode(j);
                fragments.put(j, gameListFragment);
            }
        }
        if (fragments.get(2) == null) {
            RecommendGameFragment recommendGameFragment = RecommendGameFragment.newInstance();
            fragments.put(2, recommendGameFragment);
        }
        return fragments;
    }
}
