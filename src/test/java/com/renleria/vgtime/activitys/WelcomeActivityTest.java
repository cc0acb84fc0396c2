/*
 * Robolectric tests of WelcomeActivity against the AppRun test server. A first launch stores start
 * data in the preferences and later starts MainActivity. Once that data is stored, a launch shows
 * the ad picture with a skip count-down, and tapping the ad or skip ends the splash. The last two
 * tests call firstStart themselves, because the first launch alone shows no skip button.
 */
package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.games.GamePlatformList;
import com.renleria.vgtime.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import dxt.duke.union.R;

/** The splash: start data into the preferences, the cached ad picture with its skip count-down. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * One AppRun per test, stopped in tearDown, so preferences filled by one test's server replies
     * are produced again in the next.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static Activity launch() {
        // Each call builds a new activity, so firstStart followed by launch gives two separate
        // splashes.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
    }

    /** A first start that caches the start data; the user leaves before the count-down ends. */
    private static void firstStart() {
        org.robolectric.android.controller.ActivityController<WelcomeActivity> first =
                Robolectric.buildActivity(WelcomeActivity.class).setup().visible();
        AppRun.settle(1500);
        // The first splash is destroyed after 1500 ms, short of the 3 s wait, which the first test
        // sees ending within 5000 ms in total.
        first.pause().stop().destroy();
    }

    @Test
    public void firstStartFetchesStartDataAndGoesOnToMain() {
        Activity welcome = launch();
        AppRun.settle(1500);
        // nothing cached yet: no skip button, a 3 s wait
        assertEquals(View.GONE, welcome.findViewById(R.id.tv_welcome).getVisibility());
        // The stored URLs are checked only by suffix, because their prefix is the test server's
        // base URL.
        assertTrue(BaseApplication.getPrefString("KEY_WELCOME_URL", "").endsWith("files/ad-splash.png"));
        assertTrue(BaseApplication.getPrefString("KEY_WELCOME_ACTIVE_URL", "").endsWith("files/ad-week.html"));
        // Hot words, platforms and categories are stored as serialized lists that
        // StringUtils.String2List reads back into typed lists.
        assertEquals("塞尔达", StringUtils.<String>String2List(BaseApplication.getHotWords()).get(0));
        List<GamePlatformList> platforms = StringUtils.String2List(BaseApplication.getPrefString("KEY_ALLGAME_PLATFORM", ""));
        assertEquals(7, platforms.size());
        assertEquals("全部平台", platforms.get(0).getName());
        assertEquals(9, StringUtils.String2List(BaseApplication.getPrefString("KEY_ALLGAME_CATEGORY_V2", "")).size());
        // Another 3500 ms takes the total to 5000, past the 3 s wait, so by then the splash is
        // finishing and has started MainActivity.
        AppRun.settle(3500);
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedAdShowsSkipAndTheTapOpensItsLink() {
        firstStart();
        Activity welcome = launch();
        AppRun.settle(1500);
        TextView skip = welcome.findViewById(R.id.tv_welcome);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The pattern accepts 3 or 4 seconds left, so the check does not hinge on exactly where
        // the count-down stands after 1500 ms.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过 [34]s"));
        assertNotNull(((ImageView) welcome.findViewById(R.id.im_welcome)).getDrawable());
        // A tap on the ad starts two activities in this order: the web page with the ad's link and
        // title, then MainActivity. The final assertNull shows nothing else was started.
        welcome.findViewById(R.id.rl_welcome).performClick();
        assertTrue(welcome.isFinishing());
        Intent link = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra(WebViewActivity.extraUrl).endsWith("files/ad-week.html"));
        assertEquals("新作发售周", link.getStringExtra(WebViewActivity.extraTitle));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void skipGoesToMainAtOnce() {
        firstStart();
        Activity welcome = launch();
        // Tapped at once, with no settling, skip still finishes the splash and starts
        // MainActivity.
        welcome.findViewById(R.id.tv_welcome).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
