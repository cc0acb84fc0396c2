/*
 * Hosts the home screen's two child pages, news and subscriptions, in a ViewPager whose tabs are
 * drawn in the activity's indicator rather than this fragment's own. initView finds that indicator
 * and hides the local one. loadData builds the pager adapter and navigator, forwards page events
 * to the indicator, recolours the tabs if the day/night preference changed and sets the
 * subscription tab's red dot. While the fragment is started, a broadcast receiver re-evaluates the
 * dot, and onTabReselect passes a reselection on to the visible page.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.PagerTitleAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.Logs;

import dxt.duke.union.R;

import listener.OnTabReselectListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment extends BaseFragment implements OnTabReselectListener {

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;
    FragmentTabAdapter pagerAdapter;
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_viewpager_indicator)
    LinearLayout ll_viewpager_indicator;
    /**
     * Tab order here must match keys 0 and 1 in getFragments.
     */
    private static final String[] TITLES = new String[]{"资讯", "栏目"};
    /**
     * Index of the visible page; the page change listener updates it and onTabReselect reads it.
     * Starts at 0.
     */
    private int currentPage;
    CommonNavigator navigator;
    String TAG = "HomePageFragment";
    /**
     * Captured when the fragment is constructed; loadData compares it with the current preference
     * to detect a theme switch.
     */
    protected boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);

    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void initView(View view) {
        // The indicator lives in the activity's layout, so it is found through getActivity.
        magicIndicator = getActivity().findViewById(R.id.viewpager_indicator_main);
        ((MainActivity) getActivity()).updateTitleBar(0);
        ll_viewpager_indicator.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // navigator is assigned here, so lazyFetchDataIfPrepared and the recolouring below work
        // only after this has run.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), TITLES, getFragments());
        viewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(activity);
        navigator.setAdapter(new PagerTitleAdapter(TITLES, viewPager));

        magicIndicator.setNavigator(navigator);
        AVAnalytics.onEvent(getActivity(), "首页", "资讯");


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The indicator learns of pager changes only through these forwarded calls. Each
                // selection logs an analytics event for its tab, and selecting page 1 also calls
                // that fragment's onResume directly.
                magicIndicator.onPageSelected(currentPage);
                if (currentPage == 0) {
                    AVAnalytics.onEvent(getActivity(), "首页", "资讯");
                } else if (currentPage == 1) {
                    AVAnalytics.onEvent(getActivity(), "首页", "栏目");
                    pagerAdapter.getItem(currentPage).onResume();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // Example: the fragment was constructed in day mode but the preference is now false, so
        // the title and indicator colours are resolved again from the activity theme and applied
        // to both tabs.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            TypedValue title_normal = new TypedValue();
            TypedValue title_selected = new TypedValue();
            TypedValue indicator_bg = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            theme.resolveAttribute(R.attr.title_text_white, title_normal, true);
            theme.resolveAttribute(R.attr.title_indicator, title_selected, true);
            theme.resolveAttribute(R.attr.homepage_indicator_bg, indicator_bg, true);
            ((SimplePagerTitleView) ((BadgePagerTitleView) navigator.getPagerTitleView(0)).getInnerPagerTitleView()).setNormalColor(activity.getResources().getColor(title_normal.resourceId));
            ((SimplePagerTitleView) ((BadgePagerTitleView) navigator.getPagerTitleView(1)).getInnerPagerTitleView()).setNormalColor(activity.getResources().getColor(title_normal.resourceId));
            ((SimplePagerTitleView) ((BadgePagerTitleView) navigator.getPagerTitleView(0)).getInnerPagerTitleView()).setSelectedColor(activity.getResources().getColor(title_selected.resourceId));
            ((SimplePagerTitleView) ((BadgePagerTitleView) navigator.getPagerTitleView(1)).getInnerPagerTitleView()).setSelectedColor(activity.getResources().getColor(title_selected.resourceId));
            ((WrapPagerIndicator) navigator.getPagerIndicator()).setFillColor(activity.getResources().getColor(indicator_bg.resourceId));
        }
        // Sets the red dot now that navigator exists.
        lazyFetchDataIfPrepared();
    }

    /**
     * Shows the dot only when KEY_SUBSCRIBE_TIME_ plus the user id holds a non-zero value and
     * KEY_SUBSCRIBE_DOT_SHOW_ plus the user id is true, with the badge offset by -2 from the
     * content's right and top. Otherwise the badge is removed. Needs navigator, so it must run
     * after loadData.
     */
    public void lazyFetchDataIfPrepared() {
        // 已登录且订阅有更新时，在栏目标签上显示红点
        if (BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L) != 0
                && (BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false))) {
            ImageView badgeImageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.red_dot_badge_layout, null);
            ((BadgePagerTitleView) navigator.getPagerTitleView(1)).setBadgeView(badgeImageView);
            ((BadgePagerTitleView) navigator.getPagerTitleView(1)).setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -2));
            ((BadgePagerTitleView) navigator.getPagerTitleView(1)).setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -2));
        } else {
            ((BadgePagerTitleView) navigator.getPagerTitleView(1)).setBadgeView(null);
        }
    }

    /**
     * Creates each page only once and returns the same map afterwards, so repeated calls reuse the
     * same instances.
     */
    public HashMap<Integer, Fragment> getFragments() {
        if (fragments.get(0) == null) {
            NewsFragment newsFragment = new NewsFragment();
            fragments.put(0, newsFragment);
        }
        if (fragments.get(1) == null) {
            SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
            fragments.put(1, subscriptionFragment);
        }
        return fragments;
    }

    /**
     * Does nothing until loadData has set pagerAdapter, or when the current page is of neither
     * type.
     */
    @Override
    public void onTabReselect() {
        // Refreshes only the current page: a full refresh for news, or onTabReselect for
        // subscriptions.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPage) != null && pagerAdapter.getItem(currentPage) instanceof NewsFragment) {
            NewsFragment newsFragment = (NewsFragment) pagerAdapter.getItem(currentPage);
            newsFragment.onTabReselect();
        } else if (pagerAdapter != null && pagerAdapter.getItem(currentPage) != null && pagerAdapter.getItem(currentPage) instanceof SubscriptionFragment) {
            SubscriptionFragment subscriptionFragment = (SubscriptionFragment) pagerAdapter.getItem(currentPage);
            subscriptionFragment.onTabReselect();
        }
    }

    /**
     * Recomputes the badge when an INTENT_ACTION_SHOW_DOT broadcast arrives.
     */
    private BroadcastReceiver dotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("INTENT_ACTION_SHOW_DOT")) {
                Logs.loge("mReceiver", "HomePageFragment");
                lazyFetchDataIfPrepared();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_ACTION_SHOW_DOT");
        try {
            // Registered on start and removed on stop, so the dot updates only while the fragment
            // is started; a failure is logged instead of thrown.
            getActivity().registerReceiver(dotReceiver, filter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "e=" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example after a failed registration in onStart; this catch logs it.
            getActivity().unregisterReceiver(dotReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }

    }
}
