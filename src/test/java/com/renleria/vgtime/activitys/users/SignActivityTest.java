/*
 * Tests daily check-in two ways: the sign button on SignActivity, and signing that happens on its
 * own when a game detail page opens. Both seed and read server state: PeopleApi's signs map holds
 * each user's signed dates, and the store's vgExp and vgpoint show the reward. open starts a
 * screen from a bare host activity and returns it once settled. Each test runs on a fresh AppRun.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.widget.SignDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeSet;

import dxt.duke.union.R;

/** Daily check-in: SignActivity's button, and util/SignUtils signing on its own when a game page opens. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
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
     * Counts every SignDialog among the dialogs shown so far, so a second showing would raise the
     * count above 1.
     */
    private static int signDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof SignDialog ? 1 : 0;
        }
        return n;
    }

    /** Runs start (which starts a screen from `from`) and shows that screen. */
    private static Activity open(Activity from, Runnable start) {
        start.run();
        Activity next = AppRun.follow(from);
        AppRun.settle(1500);
        return next;
    }

    /** User 3 signed the two days before; signing today shows a streak of 3, once. */
    @Test
    public void signsOnceADayAndShowsTheStreak() throws Exception {
        // Seeds yesterday and the day before for user 3, so signing today makes a streak of three.
        TreeSet<LocalDate> days = new TreeSet<>();
        days.add(LocalDate.now().minusDays(1));
        days.add(LocalDate.now().minusDays(2));
        AppRun.<Map<Integer, TreeSet<LocalDate>>>state("PeopleApi", "signs").put(3, days);
        int exp = run.server.store.user(3).getIntValue("vgExp");
        AppRun.login("13900000003", "player123");
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Activity sign = open(from, () -> UIHelper.showSignActivity(from));
        assertTrue(text(sign, R.id.tv_day_in_history).length() > 0);
        assertEquals("签到", text(sign, R.id.tv_sign));

        sign.findViewById(R.id.tv_sign).performClick();
        AppRun.settle(1500);
        assertEquals("3", text(sign, R.id.tv_day));
        // tailSet from this week's Monday counts the seeded days inside the current week: both on
        // a Wednesday, one on a Tuesday, none on a Monday.
        int week = days.tailSet(LocalDate.now().with(DayOfWeek.MONDAY)).size();
        assertEquals(week + "/7", text(sign, R.id.tv_dialog_sign_week));
        assertEquals("已签到", text(sign, R.id.tv_sign));
        assertFalse(sign.findViewById(R.id.tv_sign).isEnabled());
        // Signing from SignActivity adds 5 to vgExp.
        assertEquals(exp + 5, run.server.store.user(3).getIntValue("vgExp"));

        // Opening the screen again the same day shows it already signed with the same streak.
        Activity again = open(from, () -> UIHelper.showSignActivity(from));
        assertEquals("已签到", text(again, R.id.tv_sign));
        assertEquals("3", text(again, R.id.tv_day));
    }

    /** Opening a game page signs the user in and shows SignDialog and the VG coins once a day; a second page does not. */
    @Test
    public void signUtilsSignsOnItsOwnAndShowsTheDialogOnce() {
        // Reads the coins before any page opens so the check below measures only the automatic
        // sign.
        int coins = run.server.store.user(4).getIntValue("vgpoint");
        AppRun.login("night@vg.test", "player123");
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        open(from, () -> UIHelper.showGameDetailActivity(from, 1));
        // The first game page signs on its own: one SignDialog, day 1, and 10 more coins.
        assertEquals(1, signDialogs());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(coins + 10, run.server.store.user(4).getIntValue("vgpoint"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // A second game page the same day opens no new dialog and adds no coins.
        open(from, () -> UIHelper.showGameDetailActivity(from, 2));
        assertEquals(1, signDialogs());
        assertEquals(coins + 10, run.server.store.user(4).getIntValue("vgpoint"));
    }
}
