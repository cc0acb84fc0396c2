/*
 * Walks the 'me' tab through a whole session against the test server: logged out, then logged in
 * through the login screen, then logged out again from settings. Follows are seeded in the server
 * store first, so the follow counts have known values. The store's own view of user 3 supplies the
 * expected timeline and game counts. The activity controller is kept so the main screen can be
 * paused and resumed after login.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dxt.duke.union.R;

/** The 'me' tab: login and register entries while logged out, the user's counts and rows once logged in, and back after logout. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentLoginTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // Clears any user left by an earlier test so the tab starts logged out.
        BaseApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void logsInShowsTheUsersCountsAndRowsAndLogsOut() {
        // User 1 follows 3 and 3 follows 2, so user 3 follows one and has one follower, as the two
        // counts below expect.
        run.server.store.follow(1, 3);
        run.server.store.follow(3, 2);
        Intent me = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, MainActivity.MAIN_TYPE_ME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, me).setup().visible();
        Activity main = controller.get();
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my).getVisibility());
        main.findViewById(R.id.rl_my_timeline).performClick();
        AppRun.settle(100);
        // Logged out, the timeline row shows a dialog instead of opening a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.tv_login).performClick();
        Activity login = AppRun.follow(main);
        assertTrue(login instanceof LoginActivity);
        AppRun.login(login, "13900000003", "player123");
        assertTrue(login.isFinishing());
        // The tab is checked only after a pause and resume, as happens when the finished login
        // screen gives way to the main screen.
        controller.pause().resume();
        AppRun.settle(1500);

        // The store's view of user 3, as seen by user 3, gives the numbers the two count fields
        // must show.
        JSONObject view = run.server.store.view(3, 3);
        assertEquals("玩家小明", text(main, R.id.tv_account_nickname));
        assertEquals("Lv2", text(main, R.id.tv_grade));
        assertEquals("65%", text(main, R.id.tv_evp));
        assertEquals("1", text(main, R.id.tv_follow_number));
        assertEquals("1", text(main, R.id.tv_followed_number));
        assertEquals(String.valueOf(view.getIntValue("myTimeLineNum")), text(main, R.id.tv_my_timeline_num));
        assertEquals(String.valueOf(view.getIntValue("myScoreNum")), text(main, R.id.tv_my_game_num));

        main.findViewById(R.id.rl_my_timeline).performClick();
        Intent timeline = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackPage.SOMEONE_TIMELINE.getValue(), timeline.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The timeline opens through the simple-back page extras and targets user 3, the logged-in
        // player.
        assertEquals(3, timeline.getBundleExtra("BUNDLE_KEY_ARGS").getInt("targetId"));
        AppRun.settle(100);
        main.findViewById(R.id.tv_followed_number).performClick();
        Activity followers = AppRun.follow(main);
        AppRun.settle(1500);
        // The follower list shows the single follower by nickname.
        assertTrue(AppRun.texts(followers).contains("VG小编"));

        // logout from 设置 clears the user and comes back to the 'me' tab, logged out
        main.findViewById(R.id.tv_title_right_setting).performClick();
        Activity settings = AppRun.follow(main);
        settings.findViewById(R.id.tv_settings_exit).performClick();
        AppRun.confirm();
        assertNull(BaseApplication.getInstance().getCurrentUser());
        // Logging out sends the settings screen back to the main screen, which must come up logged
        // out.
        Activity back = AppRun.follow(settings);
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, back.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.ll_my).getVisibility());
    }
}
