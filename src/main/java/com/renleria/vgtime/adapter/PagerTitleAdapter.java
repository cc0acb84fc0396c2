/*
 * Builds the tab strip for a MagicIndicator CommonNavigator: one text title per string, each
 * wrapped in a badge view, plus a rounded fill indicator behind the selected tab. Tapping a title
 * switches the given ViewPager to that index. Colors follow the KEY_IS_DAYMODE preference, read
 * each time a view is built and treated as day mode when unset.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.base.BaseApplication;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import dxt.duke.union.R;

public class PagerTitleAdapter extends CommonNavigatorAdapter {
    String[] titles;
    ViewPager viewPager;
    public PagerTitleAdapter(String[] titles, ViewPager viewPager){
        this.titles=titles;
        this.viewPager=viewPager;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles[i]);
        simplePagerTitleView.setTextSize(16);
        // In day mode normal and selected titles are both white, so only the indicator marks the
        // selection; in night mode they differ.
        simplePagerTitleView.setNormalColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.night_title_text));
        simplePagerTitleView.setSelectedColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.night_text_blue));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the title's index, so the tab order must match the ViewPager page order.
                viewPager.setCurrentItem(i);
            }
        });
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        // The 60 px side padding matches the indicator's horizontal padding set below.
        badgePagerTitleView.setPadding(60, 0, 60, 0);
        // Badges stay when their tab is selected instead of clearing automatically.
        badgePagerTitleView.setAutoCancelBadge(false);
        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
        wrapPagerIndicator.setFillColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.homepage_indicator_bg) : context.getResources().getColor(R.color.night_homepage_indicator_bg));
        // Radius and padding are raw pixel values, not dp.
        wrapPagerIndicator.setRoundRadius(15);
        wrapPagerIndicator.setHorizontalPadding(60);
        return wrapPagerIndicator;
    }
}
