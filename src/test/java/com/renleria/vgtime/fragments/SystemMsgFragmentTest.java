/*
 * Checks that opening the system message list from the message centre shows its notices and clears
 * the system badge. A logged-in MessageActivity shows a badge of 2 and its system row opens the
 * list. A second MessageActivity built afterwards must show an empty badge, read through
 * MessageActivityTest.badge.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.activitys.message.MessageActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgFragmentTest {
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
    public void listsSystemMessagesAndClearsTheirCount() {
        AppRun.login("13900000003", "player123");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        assertEquals("2", MessageActivityTest.badge(messages, R.id.bv_system));
        messages.findViewById(R.id.rl_message_system).performClick();
        Activity list = AppRun.follow(messages);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(list);
        // texts.toString() is the failure message, so a miss prints everything that was on screen.
        assertTrue(texts.toString(), texts.contains("活动通知") && texts.contains("系统通知")
                && texts.contains("社区规范已更新，请文明发言，共同维护良好的交流环境。"));
        // A new MessageActivity is built rather than reusing the old one, so its badge comes from
        // the count as it stands after the list was viewed.
        messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        assertEquals("", MessageActivityTest.badge(messages, R.id.bv_system));
    }
}
