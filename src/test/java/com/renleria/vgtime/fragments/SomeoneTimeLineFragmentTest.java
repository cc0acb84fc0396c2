/*
 * Drives one user's timeline screen from its two entry points and reads what it lists. Each test
 * creates an AppRun in setUp and stops it in tearDown. The first test logs in as the account the
 * other tests treat as user 3 and reaches its own timeline through tab 4 of the main screen. The
 * second reaches user 4's timeline through the profile opened by OtherPersonalActivityTest.open.
 * Both follow the started activity, settle, and then check the collected texts for entries and
 * their order.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.users.OtherPersonalActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dxt.duke.union.R;

/** One user's timeline (SomeoneTimeLineFragment): mine from MineFragment, someone's from their profile. */
@RunWith(RobolectricTestRunner.class)
public class SomeoneTimeLineFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        AppRun.login("13900000003", "player123");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void myTimelineListsWhatIDidAndATapOpensThePost() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        // Switches to tab 4 and settles so that tab's content is built before its timeline row is
        // clicked.
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1000);
        main.findViewById(R.id.rl_my_timeline).performClick();
        Activity timeline = AppRun.follow(main);
        AppRun.settle(1500);
        // Joining the texts into one string lets indexOf compare where two entries appear, not
        // only whether they appear.
        String shown = AppRun.texts(timeline).toString();
        // a game mark (2 hours ago), then the post (5 hours ago); nothing by user 4
        assertTrue(shown.contains("我的时间线") && shown.indexOf("期待！") < shown.indexOf("刚通关《影武者传》"));
        assertFalse(shown.contains("晒一下我的游戏角落"));
        ((RecyclerView) timeline.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = Shadows.shadowOf(timeline).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing post id fails this check instead of passing
        // it.
        assertEquals(201, open.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }

    @Test
    public void someoneElsesTimelineIsHis() {
        // User 4's profile is opened through the helper, and its timeline row leads to the
        // third-person timeline.
        Activity profile = OtherPersonalActivityTest.open(4, "夜猫子");
        profile.findViewById(R.id.rl_other_timeline).performClick();
        Activity timeline = AppRun.follow(profile);
        AppRun.settle(1500);
        String shown = AppRun.texts(timeline).toString();
        assertTrue(shown.contains("他的时间线") && shown.contains("恭喜恭喜！"));
        // The logged-in user's own game mark must not appear on user 4's timeline.
        assertFalse(shown.contains("期待！"));
    }
}
