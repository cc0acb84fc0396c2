/*
 * Drives MainActivity under Robolectric against a server run that AppRun makes fresh for each test
 * and stops after it. Each test begins with start(), which builds, sets up and shows the activity
 * and keeps its controller, so the test can later pause, resume or destroy that same activity. The
 * tests check the tab fragments, the title bar buttons, the centre button's login and mobile
 * checks, the double back press, the big ad dialog and the red dot on the fifth tab. Started
 * intents, dialogs and toasts are read back through Robolectric shadows, and server-side results
 * through AppRun.state or run.server.
 */
package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.activitys.settings.SettingActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.activitys.users.UpdateMobileActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.fragments.GameFragment;
import com.renleria.vgtime.fragments.HomePageFragment;
import com.renleria.vgtime.fragments.MineFragment;
import com.renleria.vgtime.fragments.TimeLineFragment;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dxt.duke.union.R;

/** The main frame: tabs, title bar buttons, the centre button, double back, the big ad and the 'me' dot. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Made in setUp and stopped in tearDown, so no test sees another's server;
     * meDotFollowsMessageAndSystemCounts reaches its store to add a follower.
     */
    private AppRun run;
    /**
     * Set by start(); tests that need to pause, resume or destroy the activity they started go
     * through this controller.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Takes the activity through setup and visible, settles for 1500 before returning, and keeps
     * the controller; a second call replaces the controller with one for a new activity.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        AppRun.settle(1500);
        return controller.get();
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity takes intents off Robolectric's queue one at a time, so each call
        // sees the next started screen; when nothing was started it is null and null is returned
        // instead of a class name.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The red dot on the 'me' tab. */
    public static View meDot(MainActivity main) {
        // Child 4 is the fifth tab; the dot is taken as the second child of the parent of its
        // tab_mes view, so this depends on that layout order.
        View me = main.mTabHost.getTabWidget().getChildAt(4).findViewById(R.id.tab_mes);
        return ((ViewGroup) me.getParent()).getChildAt(1);
    }

    @Test
    public void tabsSwitchFragmentsAndTitleButtonsOpenTheirScreens() {
        MainActivity main = start();
        // Parallel arrays: tab 1 shows GameFragment and searches with type 3, tab 3
        // TimeLineFragment with type 2, tab 0 HomePageFragment with type 1; tab 0 comes last so
        // switching back to the first tab is checked too.
        int[] tabs = {1, 3, 0};
        Class<?>[] fragments = {GameFragment.class, TimeLineFragment.class, HomePageFragment.class};
        int[] searchTypes = {3, 2, 1};
        for (int i = 0; i < tabs.length; i++) {
            main.mTabHost.getTabWidget().getChildAt(tabs[i]).performClick();
            AppRun.settle(300);
            // The fragment is looked up by the current tab's tag, so this proves the click both
            // changed the tab and attached that tab's fragment.
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag())));
            assertEquals(View.GONE, main.findViewById(R.id.tv_title_right_setting).getVisibility());
            main.findViewById(R.id.tv_title_right).performClick();
            AppRun.settle(100);
            // The type extra defaults to 0 here, so a search intent that lacks it fails the check.
            Intent search = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(searchTypes[i], search.getIntExtra(SearchActivity.typeExtraKey, 0));
        }
        main.findViewById(R.id.tv_title_left).performClick();
        AppRun.settle(100);
        // AppRun.follow(main) gives the activity started from main; the left title button opens
        // the code scanner.
        assertTrue(AppRun.follow(main) instanceof CaptureActivity);
        main.mTabHost.getTabWidget().getChildAt(4).performClick();
        AppRun.settle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag()) instanceof MineFragment);
        // On the fifth tab the search button is hidden and the settings button takes its place at
        // the right edge of its parent.
        assertEquals(View.GONE, main.findViewById(R.id.tv_title_right).getVisibility());
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.ci_account_photo_unlogin)).getDrawable());
        View setting = main.findViewById(R.id.tv_title_right_setting);
        // getRight equal to the parent's width means no gap is left on the right.
        assertEquals(((View) setting.getParent()).getWidth(), setting.getRight());
        setting.performClick();
        assertTrue(AppRun.follow(main) instanceof SettingActivity);
    }

    @Test
    public void centreButtonNeedsLoginAndABoundMobile() {
        MainActivity main = start();
        main.findViewById(R.id.quick_option_iv).performClick();
        // As a guest the button opens a login dialog, and its positive button starts
        // LoginActivity.
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录后才能编辑发布哦！", login.getContentView().getText().toString());
        login.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));

        // This e-mail account logs in without a bound mobile, so the same button now asks to bind
        // one.
        AppRun.login("night@vg.test", "player123");
        main.findViewById(R.id.quick_option_iv).performClick();
        MaterialDialog bind = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.bind_mobile_tip), bind.getContentView().getText().toString());
        bind.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(UpdateMobileActivity.class.getName(), next(main));

        // The account that logs in by mobile number passes both checks, and the editor opens
        // straight away with no dialog.
        AppRun.login("13900000003", "player123");
        main.findViewById(R.id.quick_option_iv).performClick();
        assertEquals(ShortEditorActivity.class.getName(), next(main));
    }

    @Test
    public void doubleBackExits() {
        MainActivity main = start();
        // Time is moved on 5000 before the first press; that press only shows the tip toast, and
        // the second press, 1000 later, finishes the activity.
        AppRun.elapse(5000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        AppRun.elapse(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bigAdShowsOnceAndOpensItsPage() throws Exception {
        MainActivity main = start();
        // The ad picture path is already in preferences when start() returns, before the dialog is
        // checked.
        assertTrue(BaseApplication.getPrefString("KEY_ADVERTISING_BIG_PIC", "").endsWith("files/ad-main-web.png"));
        AppRun.elapse(1000);
        AppRun.settle(1500);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Tapping the ad closes its dialog and starts WebViewActivity with the ad's page as its
        // URL extra.
        ad.findViewById(R.id.rl_advertising).performClick();
        assertFalse(ad.isShowing());
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.extraUrl).endsWith("files/ad-vote.html"));
        AppRun.settle(500);
        // The server's InitApi keeps click counts keyed by ad id; ad 2 must have exactly one.
        assertEquals(Integer.valueOf(1), AppRun.<java.util.Map<Integer, Integer>>state("InitApi", "adClicks").get(2));
        // The first activity is destroyed before a second start, which keeps the same preferences
        // and server.
        controller.pause().stop().destroy();

        start();
        AppRun.elapse(1000);
        AppRun.settle(1500);
        // Counts every dialog shown in the test that holds rl_advertising: the first run's ad
        // makes 1, so a total of 1 means the second start showed no ad.
        int ads = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ads += dialog.findViewById(R.id.rl_advertising) != null ? 1 : 0;
        }
        assertEquals(1, ads);
    }

    @Test
    public void meDotFollowsMessageAndSystemCounts() {
        MainActivity main = start();
        // No user is logged in yet, so the dot is hidden.
        assertEquals(View.GONE, meDot(main).getVisibility());
        // the two system messages were read before
        BaseApplication.putPrefInt("KEY_SYSTEM_MSG_NUM4", 2);
        // With the stored count at 2 and nothing new on the server, login leaves the dot hidden.
        AppRun.login("night@vg.test", "player123");
        AppRun.settle(1000);
        assertEquals(View.GONE, meDot(main).getVisibility());
        // a new follower is an unread message
        run.server.store.follow(1, 4);
        // The dot is checked after a pause and resume, once the server holds the new follower.
        controller.pause().resume();
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, meDot(main).getVisibility());
    }

    @Test
    public void meDotRules() {
        MainActivity main = start();
        // A stored count of 1 is below the server's two system messages, so the dot shows after
        // login.
        BaseApplication.putPrefInt("KEY_SYSTEM_MSG_NUM4", 1);
        AppRun.login("night@vg.test", "player123");
        AppRun.settle(1000);
        // two system messages, one seen: the dot shows
        assertEquals(View.VISIBLE, meDot(main).getVisibility());
        // The show flag set to false hides the dot on a direct refreshNoticeDot call, with the
        // counts unchanged.
        BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW4", false);
        main.refreshNoticeDot();
        assertEquals(View.GONE, meDot(main).getVisibility());
        // a draft kept after a failed publish
        BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_4", true);
        // Each change to the draft flag is followed by refreshNoticeDot so its effect is checked
        // at once.
        main.refreshNoticeDot();
        assertEquals(View.VISIBLE, meDot(main).getVisibility());
        BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_4", false);
        main.refreshNoticeDot();
        assertEquals(View.GONE, meDot(main).getVisibility());
        // the in-app notices of a push
        UIHelper.sendBroadCastSysMsgNotice(main);
        // The show flag is already false from above, yet each broadcast turns the dot on.
        AppRun.settle(200);
        assertEquals(View.VISIBLE, meDot(main).getVisibility());
        BaseApplication.putPrefBoolean("KEY_SYSTEM_MSG_SHOW4", false);
        UIHelper.sendBroadCastNotice(main);
        AppRun.settle(200);
        assertEquals(View.VISIBLE, meDot(main).getVisibility());
        // Ads are switched off by this constant in the code under test.
        assertFalse(AppConstants.ENABLE_AD_FLAG);
    }
}
