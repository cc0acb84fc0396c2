/*
 * Builds the tab title views and the line indicator for a MagicIndicator CommonNavigator, tied to
 * a ViewPager so that tapping a title switches pages. Colors come from the KEY_IS_DAYMODE
 * preference (default true), read each time a view is built, so a mode switch only affects views
 * created afterwards. The mainTitle flag chooses larger text with one color for both states,
 * instead of smaller text with separate normal and selected colors. withBadge wraps each title in
 * a badge container, and widthWrap, if set before the indicator is built, switches the indicator's
 * mode.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.renleria.vgtime.base.BaseApplication;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import dxt.duke.union.R;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * The tab count is the length of this array, and getTitleView indexes it directly by position.
     */
    String[] titles;
    ViewPager viewPager;
    /**
     * Defaults to false. It is only read in getIndicator, so setWidthWrap must be called before
     * the navigator asks for its indicator.
     */
    boolean widthWrap;
    boolean mainTitle;

    public TabNavigatorAdapter(String[] title, ViewPager viewPager, boolean isMainTitle,boolean withBadge) {
        this.titles = title;
        this.viewPager = viewPager;
        this.mainTitle = isMainTitle;
        this.withBadge=withBadge;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Assigned in the constructor; when true, each title view is returned inside a
     * BadgePagerTitleView.
     */
    boolean withBadge;

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles[position]);
        // On main titles the normal and selected colors are the same (white by day,
        // night_text_blue by night), so only the indicator marks the current tab.
        if (mainTitle) {
            simplePagerTitleView.setTextSize(16);
            simplePagerTitleView.setNormalColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.night_text_blue));
            simplePagerTitleView.setSelectedColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.night_text_blue));
        } else {
            // On secondary titles the normal color is main black by day and night_text_main by
            // night; the selected color is blue in both modes.
            simplePagerTitleView.setTextSize(14);
            simplePagerTitleView.setNormalColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.text_main_black):context.getResources().getColor(R.color.night_text_main));
            simplePagerTitleView.setSelectedColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.text_blue):context.getResources().getColor(R.color.night_text_blue));
        }
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final position, so tapping a title moves the
                // pager to that title's page.
                viewPager.setCurrentItem(position);
            }
        });
        if(withBadge){
            BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
            badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
            // setPadding takes pixels, so the 60 on each side is not scaled by screen density.
            badgeTitleView.setPadding(60, 0, 60, 0);
            return badgeTitleView;
        }
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        if (widthWrap)
            linePagerIndicator.setMode(1);
        // The indicator color follows the same day/night rule as the selected title color, so the
        // line matches the current tab's text.
        if (mainTitle) {
            linePagerIndicator.setColors(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.night_text_blue));
        } else {
            linePagerIndicator.setColors(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.text_blue):context.getResources().getColor(R.color.night_text_blue));
        }
        return linePagerIndicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Every title gets the same weight, so wherever the navigator divides width by weight,
        // each tab gets an equal share.
        return 1.0f;
    }

    public void setWidthWrap(boolean widthWrap) {
        this.widthWrap = widthWrap;
    }
}
