/*
 * Builds a two-page pager of subscription lists with a tab strip above it, tints the background
 * from the day/night preference, and reacts to two broadcasts while the fragment is started.
 * loadData creates the child fragments once through lazyFetchDataIfPrepared and hands them to the
 * pager adapter. It then forwards every pager callback to the indicator and logs analytics events.
 * The same fragments map is given to the adapter and walked by the broadcast receiver. The
 * receiver is registered in onStart and unregistered in onStop, so list refreshes and the red-dot
 * badge update only between those two calls.
 */
package com.renleria.vgtime.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.Logs;

import dxt.duke.union.R;

import listener.OnTabReselectListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Hosts two tabs. Position 0 is always a SubscriptionMyListFragment and every other position a
 * SubscriptionListFragment. Reselecting the tab calls onTabReselect.
 */
public class SubscriptionFragment extends BaseFragment implements OnTabReselectListener {

    /**
     * Titles in page order; the array's length sets how many child fragments
     * lazyFetchDataIfPrepared builds.
     */
    private static final String[] tabTitles = {"我的订阅", "全部栏目"};

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    @BindView(R.id.viewpager_indicator)
    MagicIndicator viewpager_magic_indicator;

    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;

    CommonNavigator commonNavigator;

    private FragmentTabAdapter pagerAdapter;
    /**
     * Last page index reported by onPageSelected. It stays 0 until the first swipe, which matches
     * the pager's initial page.
     */
    private int currentPosition;

    /**
     * Child fragments keyed by page index. Entries are created once and then reused, so calling
     * loadData again does not recreate them.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadData() {
        // The fragment map is filled before the adapter is built. Its entries are the instances
        // the broadcast receiver later refreshes.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), tabTitles, lazyFetchDataIfPrepared());
        viewPager.setAdapter(pagerAdapter);
        commonNavigator = new CommonNavigator(activity);
        // Adjust mode makes the two titles share the navigator's width rather than scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabTitles, viewPager, false, true));
        viewpager_magic_indicator.setNavigator(commonNavigator);

        // ViewPager does not call onPageSelected for the page shown first, so the event for page 0
        // is sent here once.
        AVAnalytics.onEvent(getActivity(), "栏目顶部导航", "我的订阅");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                Logs.loge("SubscriptionFragment", "onPageSelected arg0=" + arg0);
                currentPosition = arg0;
                // The indicator is not attached to the pager directly. Selection, scroll and state
                // callbacks are each forwarded by hand so the strip follows the pager.
                viewpager_magic_indicator.onPageSelected(currentPosition);
                // Every return to page 0 also reloads its list. The cast relies on the item at
                // position 0 being the SubscriptionMyListFragment that lazyFetchDataIfPrepared
                // puts there.
                if (currentPosition == 0 && pagerAdapter != null && pagerAdapter.getItem(currentPosition) != null) {
                    AVAnalytics.onEvent(getActivity(), "栏目顶部导航", "我的订阅");
                    ((SubscriptionMyListFragment) pagerAdapter.getItem(currentPosition)).refreshData();
                } else if (currentPosition == 1) {
                    AVAnalytics.onEvent(getActivity(), "栏目顶部导航", "全部栏目");
                }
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

        // The preference defaults to true, so the background is white unless day mode was stored
        // as false. It is read each time loadData runs.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.night_dark_gray));
        }
    }

    /**
     * 懒加载
     */
    public HashMap<Integer, Fragment> lazyFetchDataIfPrepared() {
        // Each index gets a fragment only when its slot is empty. A second call therefore returns
        // the same instances: index 0 a SubscriptionMyListFragment, indexes 1 and up a
        // SubscriptionListFragment.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                if (fragments.get(i) == null) {
                    Fragment mySubscriptionListFragment = SubscriptionMyListFragment.newInstance();
                    fragments.put(i, mySubscriptionListFragment);
                }
            } else {
                if (fragments.get(i) == null) {
                    Fragment subscriptionListFragment = SubscriptionListFragment.newInstance();
                    fragments.put(i, subscriptionListFragment);
                }
            }
        }
        return fragments;
    }

    @Override
    public void onTabReselect() {
        // A reselect on a list that is scrolled down brings it to the top. Only when it is already
        // at the top does it reload. Each type is matched with instanceof, so any other fragment
        // is ignored.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPosition) != null) {
            if (pagerAdapter.getItem(currentPosition) instanceof SubscriptionListFragment) {
                SubscriptionListFragment subscriptionTopicListFragment = (SubscriptionListFragment) pagerAdapter.getItem(currentPosition);
                if (!subscriptionTopicListFragment.isAtTop()) {
                    subscriptionTopicListFragment.scrollToTop();
                } else {
                    subscriptionTopicListFragment.refreshData();
                }
            } else if (pagerAdapter.getItem(currentPosition) instanceof SubscriptionMyListFragment) {
                SubscriptionMyListFragment subscriptionMyListFragment = (SubscriptionMyListFragment) pagerAdapter.getItem(currentPosition);
                if (!subscriptionMyListFragment.isAtTop()) {
                    subscriptionMyListFragment.scrollToTop();
                } else {
                    subscriptionMyListFragment.refreshData();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        // One receiver handles both actions, and onReceive tells them apart by action string.
        filter.addAction("com.renleria.vgtime.action.loginReceiver");
        filter.addAction("INTENT_ACTION_SHOW_DOT");
        // A failed registration is only logged, so onStart never throws here.
        try {
            getActivity().registerReceiver(loginReceiver, filter);
        } catch (Exception e) {
            Logs.loge("registerReceiver", "e=" + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example after a
            // failed registration in onStart. The catch turns that into a log line.
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            Logs.loge("onStop", "e=" + e.getMessage());
        }
    }

    /**
     * Active only between onStart and onStop.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renleria.vgtime.action.loginReceiver")) {
                // Iterating 0..size-1 reaches every entry because lazyFetchDataIfPrepared fills
                // contiguous keys from 0. Only fragments currently added to their host are
                // refreshed.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                        if (fragments.get(i) instanceof SubscriptionMyListFragment) {
                            ((SubscriptionMyListFragment) fragments.get(i)).refreshData();
                        } else if (fragments.get(i) instanceof SubscriptionListFragment) {
                            ((SubscriptionListFragment) fragments.get(i)).refreshData();
                        }
                    }
                }
            } else if (intent.getAction().equals("INTENT_ACTION_SHOW_DOT")) {
                // The badge goes on title 0 only when a user is logged in, a nonzero subscribe
                // time is stored for that user, and the per-user show flag is true. Otherwise the
                // badge is set to null. Both keys end in the user id, so each account keeps its
                // own state.
                if (commonNavigator != null && commonNavigator.getPagerTitleView(0) != null) {
                    if (BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L) != 0L && BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false)) {
                        // A new dot view is inflated on every matching broadcast. It is anchored
                        // to the title content's right and top edges with an offset of -2 on each
                        // axis.
                        ImageView dotImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.red_dot_badge_layout, null);
                        ((BadgePagerTitleView) commonNavigator.getPagerTitleView(0)).setBadgeView(dotImageView);
                        ((BadgePagerTitleView) commonNavigator.getPagerTitleView(0)).setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -2));
                        ((BadgePagerTitleView) commonNavigator.getPagerTitleView(0)).setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -2));
                        // These two logs record the stored time and flag that let the badge show.
                        Logs.loge("dot", "SubscriptionFragment 1show-" + BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L));
                        Logs.loge("dot", "SubscriptionFragment 2show-" + BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false));
                    } else {
                        ((BadgePagerTitleView) commonNavigator.getPagerTitleView(0)).setBadgeView(null);
                        // The else branch runs both when logged out and when a logged-in user
                        // fails the checks. Only the second case has a user id to log.
                        if (BaseApplication.getInstance().getCurrentUser() != null) {
                            Logs.loge("dot", "SubscriptionFragment 3show-" + BaseApplication.getPrefLong("KEY_SUBSCRIBE_TIME_" + BaseApplication.getInstance().getCurrentUser().getUserId(), 0L));
                            Logs.loge("dot", "SubscriptionFragment 4show-" + BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_" + BaseApplication.getInstance().getCurrentUser().getUserId(), false));
                        } else {
                            Logs.loge("dot", "SubscriptionFragment 5hide-");
                        }
                    }
                }
            }
        }
    };
}
