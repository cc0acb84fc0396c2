/*
 * Fragment that hosts a ViewPager of child fragments with a MagicIndicator tab strip above it. The
 * whole setup happens in loadData(), so it follows the base class's lazy, once-per-view timing.
 * Subclasses provide the tab titles and page fragments through getTitles() and getFragments(). The
 * pager reports page changes to this fragment, which forwards each callback to the indicator so
 * the tabs track swipes.
 */
package com.renleria.vgtime.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.renleria.vgtime.adapter.FragmentTabAdapter;
import com.renleria.vgtime.adapter.TabNavigatorAdapter;

import dxt.duke.union.R;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	public FragmentTabAdapter pagerAdapter;

	@BindView(R.id.fragment_viewpager)
	public ViewPager viewPager;
	@BindView(R.id.viewpager_indicator)
	public MagicIndicator indicator;
	protected String[] titles;
	protected CommonNavigator commonNavigator;
	public HashMap<Integer, Fragment> fragmentMap = new HashMap<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_base_viewpage;
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	protected void loadData() {
		// The child fragment manager keeps the page fragments nested inside this fragment.
		pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), getTitles(), getFragments());
		viewPager.setAdapter(pagerAdapter);
		commonNavigator = new CommonNavigator(activity);
		// Adjust mode spreads the tabs across the full width of the indicator.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new TabNavigatorAdapter(getTitles()
				,viewPager, false, false));
		indicator.setNavigator(commonNavigator);
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * Returns null unless overridden; subclasses are expected to return the titles, which are used
	 * both for the adapter and for the tab navigator.
	 */
	protected String[] getTitles() {
		return null;
	}

	protected HashMap<Integer, Fragment> getFragments() {
		return null;
	}

	/**
	 * Each ViewPager callback is passed to the indicator unchanged, keeping the tab highlight in
	 * step with the pages.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		indicator.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		indicator.onPageScrollStateChanged(state);
	}
}
