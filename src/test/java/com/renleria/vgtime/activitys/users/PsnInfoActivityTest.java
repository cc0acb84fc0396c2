/*
 * Covers the PSN flow against the AppRun server: binding an id through a verification dialog,
 * viewing profile and games, syncing and unbinding, plus the read-only page of another user.
 * Server state is read back through run.post, the store and AppRun.state, here PsnApi's pending
 * map keyed by user id. The binding test is one long sequence in which each step relies on the
 * state the step before left behind.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import dxt.duke.union.R;

/** PSN: binding an ID with the verification dialog (BindPsnActivity), then the PSN profile and games (PsnInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PsnInfoActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** From the 'me' tab's PSN row: an unknown ID once, then xiaoming_vg is verified, its profile and games show, sync, unbind. */
    @Test
    public void bindsAPsnIdAndShowsTheProfileAndGames() throws Exception {
        AppRun.login("13900000003", "player123");
        // The extra opens MainActivity on the me tab, where the PSN row lives.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, MainActivity.MAIN_TYPE_ME);
        // Finishing its setup fills the PSN id field set just below.
        Activity main = Robolectric.buildActivity(MainActivity.class, me).setup().visible().get();
        AppRun.settle(1500);
        main.findViewById(R.id.rl_my_psn).performClick();
        Activity bind = AppRun.follow(main);
        assertTrue(bind instanceof BindPsnActivity);
        ((EditText) bind.findViewById(R.id.et_bind_psn)).setText("nobody_here");
        bind.findViewById(R.id.btn_bind_psn_confirm).performClick();
        AppRun.settle(1500);
        // An id the server does not know is refused with a toast and the bind screen stays usable
        // for the next attempt.
        assertEquals("PSN ID不存在", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.et_bind_psn)).setText("xiaoming_vg");
        bind.findViewById(R.id.btn_bind_psn_confirm).performClick();
        AppRun.settle(1500);
        Dialog verify = ShadowDialog.getLatestDialog();
        // The code shown in the dialog must match the one the server holds as pending for user 3,
        // so it is read from PsnApi state rather than written into the test.
        String code = AppRun.<Map<Integer, JSONObject>>state("PsnApi", "pending").get(3).getString("code");
        assertEquals(code, ((TextView) verify.findViewById(R.id.tv_verify_code)).getText().toString());
        verify.findViewById(R.id.btn_verificate_psn_confirm).performClick();
        AppRun.settle(1500);
        // The latest dialog at this point is the progress dialog opened while verifying, not the
        // code dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog is closed
        assertEquals("xiaoming_vg", run.server.store.user(3).getString("psnId"));
        assertEquals("xiaoming_vg", BaseApplication.getInstance().getCurrentUser().getPsnId());
        assertTrue(bind.isFinishing());

        // A successful bind finishes BindPsnActivity and starts PsnInfoActivity from it.
        Activity info = AppRun.follow(bind);
        assertTrue(info instanceof PsnInfoActivity);
        AppRun.settle(1500);
        // Expected counts and points come from the server's psn/profile response for user 3, so
        // the assertions do not rest on fixed numbers.
        JSONObject profile = run.post("psn/profile", "u", 3).getJSONObject("data");
        assertEquals("我的PSN", text(info, R.id.tv_psn_title));
        assertEquals("小明", text(info, R.id.tv_psn_user_name));
        assertEquals("PSN ID: xiaoming_vg", text(info, R.id.tv_psn_user_psn_id));
        assertEquals(profile.getString("gamePlayed"), text(info, R.id.tv_game_count));
        assertEquals(profile.getString("points"), text(info, R.id.tv_game_score));
        assertEquals("合计 " + profile.getString("trophiesEarned"), text(info, R.id.tv_psn_cup_total));
        ((RecyclerView) info.findViewById(R.id.recycler_view)).scrollBy(0, 1000);
        List<String> texts = AppRun.texts(info);
        assertTrue(texts.contains("影武者传") && texts.contains("星海远征"));

        info.findViewById(R.id.tv_psn_sync).performClick();
        AppRun.settle(1500);
        assertEquals("同步完成，共2个游戏", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.tv_psn_title_right).performClick();
        AppRun.confirm();
        AppRun.settle(1500);
        // After the confirmed unbind, psnId is an empty string in the store and on the current
        // user, and the page closes.
        assertEquals("", run.server.store.user(3).getString("psnId"));
        assertEquals("", BaseApplication.getInstance().getCurrentUser().getPsnId());
        assertTrue(info.isFinishing());
    }

    /** Someone else's PSN page (from their profile's PSN row) has no sync and no unbind. */
    @Test
    public void someoneElsesPsnPageOffersNoSync() throws Exception {
        // Gives user 2 a PSN id through two direct posts, action exits then mine, before the
        // profile is opened.
        run.post("psn/bind", "userId", 2, "psnId", "speedrunner", "action", "exits");
        run.post("psn/bind", "userId", 2, "psnId", "speedrunner", "action", "mine");
        AppRun.login("13900000003", "player123");
        Activity profile = OtherPersonalActivityTest.open(2, "攻略组阿星");
        profile.findViewById(R.id.rl_other_psn).performClick();
        Activity info = AppRun.follow(profile);
        AppRun.settle(1500);
        // Another user's page hides the sync and unbind controls and uses a third-person title.
        assertEquals(View.GONE, info.findViewById(R.id.tv_psn_sync).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.tv_psn_title_right).getVisibility());
        assertEquals("他/她的PSN", text(info, R.id.tv_psn_title));
        assertEquals("速通王", text(info, R.id.tv_psn_user_name));
    }
}
