/*
 * Switches the 'me' page to night and back, and checks the change through colours: the main
 * theme's attributes, a view's background, a tab title, and a screen opened afterwards. A separate
 * theme built from the night style is the reference for every expected night colour. The day
 * colours are recorded before the switch so that the return to day can be compared with them.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dxt.duke.union.R;

/** The day/night switch on the 'me' page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentDayNightTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Resolves a theme attribute with references followed, so for a colour attribute data holds
     * the colour value itself.
     */
    private static int color(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }

    private static int background(Activity activity, int id) {
        // Works only where the view's background is a plain ColorDrawable; any other background
        // makes the cast fail.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void nightSwitchReskinsMainAndTheScreensOpenedAfter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1500);
        // Tab 4 is the 'me' tab, which holds the night switch.
        main.mTabHost.getTabWidget().getChildAt(4).performClick();
        AppRun.settle(1000);
        Resources.Theme night = main.getResources().newTheme();
        night.applyStyle(R.style.TransparentActivityStyle_Night, true);
        int dayBg = background(main, R.id.swipe_refresh_layout);
        int dayTab = main.tabTitles.get(0).getCurrentTextColor();

        main.findViewById(R.id.iv_night_mode_switch).performClick();
        AppRun.elapse(500);
        // The default is true, so this passes only if false was actually stored; the day check
        // below uses false as its default for the same reason.
        assertFalse(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true));
        assertEquals(color(night, R.attr.common_bg_white), color(main.getTheme(), R.attr.common_bg_white));
        assertEquals(color(night, R.attr.include_bg_white), background(main, R.id.swipe_refresh_layout));
        assertTrue(dayBg != background(main, R.id.swipe_refresh_layout));
        assertTrue(dayTab != main.tabTitles.get(0).getCurrentTextColor());

        // a screen opened afterwards comes up night
        main.mTabHost.getTabWidget().getChildAt(0).performClick();
        AppRun.settle(500);
        // With tab 0 shown, the right title button opens the search screen, whose theme and input
        // text colour must both match the night reference.
        main.findViewById(R.id.tv_title_right).performClick();
        Activity search = AppRun.follow(main);
        assertEquals(color(night, R.attr.text_main_black), color(search.getTheme(), R.attr.text_main_black));
        assertEquals(color(night, R.attr.text_main_black), ((TextView) search.findViewById(R.id.ed_search_content)).getCurrentTextColor());

        // and back to day
        main.mTabHost.getTabWidget().getChildAt(4).performClick();
        AppRun.settle(500);
        main.findViewById(R.id.iv_night_mode_switch).performClick();
        AppRun.elapse(500);
        assertTrue(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", false));
        assertEquals(dayBg, background(main, R.id.swipe_refresh_layout));
        assertEquals(dayTab, main.tabTitles.get(0).getCurrentTextColor());
    }
}
