/*
 * Tests the profile page shown for another user, opened the way the app does it. The static open
 * and row helpers are shared with other tests. open starts the profile from a bare host activity.
 * row clicks one profile row and gathers every text on the SimpleBackActivity it opens, so content
 * is checked by string. The tests seed the server store before logging in, then compare the screen
 * and the store after follow and unfollow.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;

import android.app.Activity;
import android.view.View;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class OtherPersonalActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        BaseApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens someone's profile the way the app does (UIHelper.showOtherPersonalActivity). */
    public static Activity open(int targetId, String name) {
        // A plain Activity serves only as the context the profile is started from, so follow can
        // pick it up.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showOtherPersonalActivity(from, targetId, name);
        Activity profile = AppRun.follow(from);
        // settle runs after follow so the profile's data has loaded before callers read its views.
        AppRun.settle(1500);
        return profile;
    }

    /** Opens a row of the profile and returns what the opened page shows. */
    private static List<String> row(Activity profile, int id) {
        profile.findViewById(id).performClick();
        Activity page = AppRun.follow(profile);
        AppRun.settle(1500);
        assertTrue(page instanceof SimpleBackActivity);
        return AppRun.texts(page);
    }

    @Test
    public void showsSomeonesProfileFollowsUnfollowsAndOpensTheirPages() {
        // Seeds user 1 following user 2, which gives the 1 in tv_follow_number and the name found
        // in that list further down.
        run.server.store.follow(1, 2);
        AppRun.login("13900000003", "player123");
        Activity profile = open(1, "VG小编");
        assertEquals("VG小编", text(profile, R.id.tv_account_nickname));
        assertEquals("Lv13", text(profile, R.id.tv_grade));
        assertEquals("1", text(profile, R.id.tv_follow_number));
        assertEquals("0", text(profile, R.id.tv_followed_number));
        assertEquals("关注", text(profile, R.id.tv_attention));
        assertEquals(View.GONE, profile.findViewById(R.id.rl_other_collect).getVisibility());

        // Logged in as user 3, a click on the attention row follows at once with no confirmation,
        // and the follower count goes from 0 to 1.
        profile.findViewById(R.id.rl_attention).performClick();
        AppRun.settle(1500);
        assertTrue(run.server.store.follows(3, 1));
        assertEquals("已关注", text(profile, R.id.tv_attention));
        assertEquals("1", text(profile, R.id.tv_followed_number));
        assertTrue(row(profile, R.id.tv_followed_number).contains("玩家小明"));
        profile.findViewById(R.id.rl_attention).performClick();
        // Unfollowing, unlike following, opens a confirmation that must be answered before the
        // store is checked.
        AppRun.confirm();
        AppRun.settle(1500);
        assertFalse(run.server.store.follows(3, 1));
        assertEquals("关注", text(profile, R.id.tv_attention));
        assertEquals("0", text(profile, R.id.tv_followed_number));

        assertTrue(row(profile, R.id.rl_send_letter).contains("VG小编"));
        assertTrue(row(profile, R.id.tv_follow_number).contains("攻略组阿星"));
        assertTrue(row(profile, R.id.tv_badge_number).contains("官方编辑"));
        assertTrue(row(profile, R.id.rl_other_timeline).contains("《深空突击》公布发售日，年底登陆三大平台"));
        assertTrue(row(profile, R.id.rl_other_game).contains("想玩"));
    }

    @Test
    public void ownProfileShowsOwnRowsAndLoggedOutFollowAsksToLogIn() throws Exception {
        Activity stranger = open(1, "VG小编");
        stranger.findViewById(R.id.rl_attention).performClick();
        // Logged out, the click leaves the store without a follow and opens a dialog instead.
        AppRun.settle(100);
        assertFalse(run.server.store.follows(3, 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Seeds a favorite of post 104 for user 3 so the collect row on user 3's own profile has
        // an entry.
        run.post("post/favorite", "userId", 3, "postId", 104, "type", 1, "favorite", 1);
        AppRun.login("13900000003", "player123");
        Activity self = open(3, "玩家小明");
        // On one's own profile the bottom bar is hidden and the sign and collect rows show,
        // whereas collect was hidden on user 1's profile.
        assertEquals(View.GONE, self.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("我关注的人", text(self, R.id.iv_follow_number));
        assertEquals(View.VISIBLE, self.findViewById(R.id.rl_other_sign).getVisibility());
        assertEquals(View.VISIBLE, self.findViewById(R.id.rl_other_collect).getVisibility());
        assertTrue(row(self, R.id.rl_other_collect).contains("《星海远征》新手入门指南"));
    }
}
