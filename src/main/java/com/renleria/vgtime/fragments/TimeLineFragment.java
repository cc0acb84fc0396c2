/*
 * Shows five timeline list pages in a pager whose tab strip is the host activity's indicator, not
 * one in this fragment's layout. initView hides the layout's indicator row and stores the
 * activity's indicator. loadData relies on that indicator to attach a navigator and forward every
 * pager callback to it. Page changes send one analytics event per tab, and page 2 asks logged-out
 * users to log in. Reselecting the tab scrolls the current list to the top or reloads it.
 */
package com.renleria.vgtime.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.util.DialogUtils;

import dxt.duke.union.R;

import listener.OnTabReselectListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TimeLineFragment extends BaseFragment implements OnTabReselectListener {

    /**
     * One page per title. Index i is passed to TimeLineListFragment.newInstance, so 0 through 4
     * each get their own list.
     */
    private static final String[] tabTitles = {"精华", "最新", "关注", "点评", "提问"};

    @BindView(R.id.ll_viewpager_indicator)
    LinearLayout ll_viewpager_indicator;

    @BindView(R.id.fragment_viewpager)
    ViewPager viewPager;

    private MagicIndicator indicator;

    CommonNavigator commonNavigator;

    /**
     * Captured when the fragment is constructed. loadData compares it with the current preference
     * to detect a mode switch since then.
     */
    protected boolean isDayMode = BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true);

    private FragmentTabAdapter pagerAdapter;
    private int currentPosition;

    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void initView(View view) {
        ((MainActivity) getActivity()).updateTitleBar(2);
        // The layout's own indicator row is hidden. The tabs are drawn by the indicator looked up
        // by id in the activity's view tree instead.
        ll_viewpager_indicator.setVisibility(View.GONE);
        indicator = (MagicIndicator) getActivity().findViewById(R.id.viewpager_indicator_main);
    }

    @Override
    protected void loadData() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), tabTitles, lazyFetchDataIfPrepared());
        viewPager.setAdapter(pagerAdapter);
        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabTitles, viewPager, true, false));
        indicator.setNavigator(commonNavigator);

        // Page 0 is shown first and gets no onPageSelected call, so its event is sent here.
        AVAnalytics.onEvent(getActivity(), "俱乐部", "精华");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPosition = arg0;
                indicator.onPageSelected(currentPosition);

                // Any position other than 0 to 3 is logged under the last title. With five titles
                // that can only be position 4.
                if (arg0 == 0) {
                    AVAnalytics.onEvent(getActivity(), "俱乐部", "精华");
                } else if (arg0 == 1) {
                    AVAnalytics.onEvent(getActivity(), "俱乐部", "最新");
                } else if (arg0 == 2) {
                    AVAnalytics.onEvent(getActivity(), "俱乐部", "关注");
                } else if (arg0 == 3) {
                    AVAnalytics.onEvent(getActivity(), "俱乐部", "点评");
                } else {
                    AVAnalytics.onEvent(getActivity(), "俱乐部", "提问");
                }

                // Page 2 still opens when no user is logged in. The login dialog is shown over it
                // each time it is selected.
                if (arg0 == 2 && !BaseApplication.getInstance().isLoggedIn()) {
                    DialogUtils.showLoginDialog(getActivity(), "浏览");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                indicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                indicator.onPageScrollStateChanged(arg0);
            }
        });

        // If the mode changed after construction, the theme's title_indicator color is applied. It
        // goes to every title view, as both normal and selected color, and to the line
        // indicator.
        if (isDayMode != BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            // 动态设置Indicator颜色
            TypedValue title_selected_color = new TypedValue();
            // Passing true follows attribute references, so resourceId names the final colour
            // resource for the activity's current theme.
            activity.getTheme().resolveAttribute(R.attr.title_indicator, title_selected_color, true);
            for (int i = 0; i < tabTitles.length; i++) {
                ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i)).setNormalColor(activity.getResources().getColor(title_selected_color.resourceId));
                ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i)).setSelectedColor(activity.getResources().getColor(title_selected_color.resourceId));
            }
            ((LinePagerIndicator) commonNavigator.getPagerIndicator()).setColors(activity.getResources().getColor(title_selected_color.resourceId));
        }
    }

    /**
     * 懒加载
     */
    public HashMap<Integer, Fragment> lazyFetchDataIfPrepared() {
        // Only missing slots are filled, so existing TimeLineListFragment instances keep their
        // state across calls.
        for (int i = 0; i < tabTitles.length; i++) {
            if (fragments.get(i) == null) {
                TimeLineListFragment timeLineListFragment = TimeLineListFragment.newInstance(i);
                fragments.put(i, timeLineListFragment);
            }
        }
        return fragments;
    }

    @Override
    public void onTabReselect() {
        // Only a TimeLineListFragment at the current position is handled. If it is scrolled down
        // it goes to the top; if already at the top it reloads.
        if (pagerAdapter != null && pagerAdapter.getItem(currentPosition) != null && pagerAdapter.getItem(currentPosition) instanceof TimeLineListFragment) {
            TimeLineListFragment timeLineListFragment = (TimeLineListFragment) pagerAdapter.getItem(currentPosition);
            if (!timeLineListFragment.isAtTop()) {
                timeLineListFragment.scrollToTop();
            } else {
                timeLineListFragment.refreshData();
            }
        }
    }
}
