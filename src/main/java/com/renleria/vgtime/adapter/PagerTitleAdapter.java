package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.base.BaseApplication;

import dxt.duke.union.R;

public class PagerTitleAdapter extends fa.a_2 {
    String[] titles;
    ViewPager viewPager;
    public PagerTitleAdapter(String[] titles, ViewPager viewPager){
        this.titles=titles;
        this.viewPager=viewPager;
    }

    @Override
    public int a() {
        return titles.length;
    }

    @Override
    public fa.d_2 a(Context context, final int i) {
        fd.e_2 simplePagerTitleView = new fd.e_2(context);
        simplePagerTitleView.setText(titles[i]);
        simplePagerTitleView.setTextSize(16);
        // Missing preferences count as day mode. In day mode, normal and selected text are both
        // white, so only the indicator marks the current tab.
        simplePagerTitleView.setNormalColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.night_title_text));
        simplePagerTitleView.setSelectedColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.night_text_blue));
        // Each title moves the ViewPager to the page with the same index, so titles and pages must
        // be in the same order.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(i);
            }
        });
        fe.b_2 badgePagerTitleView = new fe.b_2(context);
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        // The horizontal padding of 60 matches the indicator's horizontal padding below, so the
        // filled shape lines up with the text.
        badgePagerTitleView.setPadding(60, 0, 60, 0);
        badgePagerTitleView.setAutoCancelBadge(false);
        return badgePagerTitleView;
    }

    @Override
    public fa.c_2 a(Context context) {
        fb.e_2 wrapPagerIndicator = new fb.e_2(context);
        // The day-mode preference is read when the indicator is built, so a mode change applies
        // only after it is recreated.
        wrapPagerIndicator.setFillColor(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ? context.getResources().getColor(R.color.homepage_indicator_bg) : context.getResources().getColor(R.color.night_homepage_indicator_bg));
        wrapPagerIndicator.setRoundRadius(15);
        wrapPagerIndicator.setHorizontalPadding(60);
        return wrapPagerIndicator;
    }
}
