/*
 * Opens the 'me' tab directly through the intent extra, with the player logged in, and checks that
 * the message row starts MessageActivity and the feedback row starts the feedback thread screen of
 * the imported feedback library.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.avos.avoscloud.feedback.FeedbackThreadActivity;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentEntriesTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void messageAndFeedbackRowsOpenTheirScreens() {
        AppRun.login("13900000003", "player123");
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, MainActivity.MAIN_TYPE_ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        AppRun.settle(1500);
        // Activity starts recorded while the main screen was set up are cleared, so the next read
        // returns the one the click caused.
        Shadows.shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rl_my_message).performClick();
        assertEquals(MessageActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the first click settle before the second, whose started activity is then read.
        AppRun.settle(200);
        main.findViewById(R.id.rl_feedback).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackThreadActivity.class.getName(), next.getComponent().getClassName());
    }
}
