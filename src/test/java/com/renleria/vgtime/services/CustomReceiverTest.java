/*
 * Checks the push path from broadcast to screen. push sends the intent the push service would
 * send, with the payload JSON in the com.avos.avoscloud.Data extra, and returns a notification
 * that was not posted before. tap fires the notification's content intent and reads back the two
 * activities it starts. setUp builds a visible MainActivity first so that badges can be checked on
 * it. Tests cover the title and text, the channel sound, where each push type leads with and
 * without login, and a switched-off notice action.
 */
package com.renleria.vgtime.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.MainActivityTest;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.TopicDetailActivity;
import com.renleria.vgtime.activitys.games.GameStrategySetActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import dxt.duke.union.R;

/** Push: the broadcast of the push service, the notification it posts, and the tap on it. */
@RunWith(RobolectricTestRunner.class)
public class CustomReceiverTest {
    private AppRun run;
    private Application app;
    private NotificationManager notices;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        app = RuntimeEnvironment.getApplication();
        // Notifications are read from this manager through its shadow, both to find the new one
        // and to look up its channel's sound.
        notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Sends the broadcast the push service sends for a push and returns the notification posted. */
    private Notification push(String data) {
        // Snapshot of what is already posted, so a notification from an earlier push in the same
        // test is not mistaken for this one.
        List<Notification> before = Shadows.shadowOf(notices).getAllNotifications();
        app.sendBroadcast(new Intent("com.vgtime.notice.action").setPackage(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", data));
        AppRun.settle(300);
        for (Notification n : Shadows.shadowOf(notices).getAllNotifications()) {
            if (!before.contains(n)) {
                return n;
            }
        }
        // Returns null when nothing new was posted, which the push-off test relies on.
        return null;
    }

    /** Taps the notification; returns the screens it starts, in order. */
    private Intent[] tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        AppRun.settle(300);
        // The first intent read is the screen on top and the second is the one beneath it; they
        // are returned beneath-first so that index 1 holds the destination.
        Intent target = Shadows.shadowOf(app).getNextStartedActivity();
        Intent under = Shadows.shadowOf(app).getNextStartedActivity();
        return new Intent[]{under, target};
    }

    private static String sound(int raw) {
        // Builds the android.resource URI of a raw sound so it can be compared with the channel's
        // sound.
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw;
    }

    @Test
    public void articlePushRingsItsSoundAndTheTapOpensTheArticle() throws Exception {
        // Type 1 with objectId 101 is an article push, and the sound name Calypso.caf must map to
        // raw calypso.
        Notification n = push("{\"title\":\"新闻速递\",\"alert\":\"《深空突击》公布发售日\",\"type\":1,\"objectId\":101,\"sound\":\"Calypso.caf\"}");
        // The alert becomes the notification title and the title becomes its text, the reverse of
        // the JSON names.
        assertEquals("《深空突击》公布发售日", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新闻速递", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(sound(R.raw.calypso), notices.getNotificationChannel(n.getChannelId()).getSound().toString());
        Intent[] started = tap(n);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(ArticleDetailActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals(101, started[1].getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        // Push type 1 gives detail type 1, while type 3 further down gives 2.
        assertEquals(1, started[1].getIntExtra(ArticleDetailActivity.detailTypeExtra, 0));
    }

    @Test
    public void messagePushLightsTheBadgeAndOpensItsListAfterLogin() throws Exception {
        // Tab 4 is opened so view_my_message_point is laid out, and both dots must start hidden.
        View dot = MainActivityTest.meDot(main);
        main.mTabHost.getTabWidget().getChildAt(4).performClick();
        AppRun.settle(500);
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_my_message_point).getVisibility());
        // extJson is JSON inside a string, and messageType 10 in it leads to TIMELINE_LIST with
        // type 2 once logged in.
        String data = "{\"title\":\"有人评论了你\",\"alert\":\"新评论\",\"type\":10,\"sound\":\"default\",\"extJson\":\"{\\\"messageType\\\":10}\"}";
        Notification n = push(data);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_my_message_point).getVisibility());
        assertFalse(AppConstants.ENABLE_AD_FLAG);
        // The sound name default maps to raw default_push.
        assertEquals(sound(R.raw.default_push), notices.getNotificationChannel(n.getChannelId()).getSound().toString());
        // logged out: login first
        Intent[] started = tap(n);
        assertEquals(LoginActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals(2, started[1].getIntExtra("KEY_TO_LOGINACTIVITY_TYPE", 0));
        AppRun.login("13900000003", "player123");
        // After login the same payload is pushed again, and tapping it now opens the list
        // directly.
        started = tap(push(data));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(SimpleBackActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals(SimpleBackPage.TIMELINE_LIST.getValue(), started[1].getIntExtra(SimpleBackActivity.pageExtraKey, 0));
        assertEquals(2, started[1].getBundleExtra(SimpleBackActivity.argsExtraKey).getInt("type"));
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        AppRun.login("13900000003", "player123");
        // ext and pages are parallel arrays: each messageType is paired with the page it must
        // open, for example 13 opens CHAT.
        String[] ext = {"15", "11", "17", "13", "16", "12"};
        int[] pages = {SimpleBackPage.TIMELINE_LIST.getValue(), SimpleBackPage.TIMELINE_LIST.getValue(), SimpleBackPage.FOLLOW_LIST.getValue(),
                SimpleBackPage.CHAT.getValue(), SimpleBackPage.BADGE.getValue(), SimpleBackPage.SYSTEM_MSG_LIST.getValue()};
        for (int i = 0; i < ext.length; i++) {
            Intent target = tap(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":10,\"sound\":\"Victory_Fanfare.caf\",\"extJson\":\"{\\\"messageType\\\":"
                    + ext[i] + ",\\\"sendUser\\\":2}\"}"))[1];
            assertEquals(ext[i], pages[i], target.getIntExtra(SimpleBackActivity.pageExtraKey, 0));
            Bundle args = target.getBundleExtra(SimpleBackActivity.argsExtraKey);
            // Each type's args are checked. 13 passes sendUser 2 as userId, and 16 passes the
            // logged-in user 3 as targetId. Nothing is checked for 12, 15 gives type 3, and 11 and
            // 17 give type 5.
            if (ext[i].equals("13")) {
                assertEquals(2, args.getInt("userId"));
            } else if (ext[i].equals("16")) {
                assertEquals(3, args.getInt("targetId"));
            } else if (!ext[i].equals("12")) {
                assertEquals(ext[i].equals("15") ? 3 : 5, args.getInt("type"));
            }
        }
        // Outside type 10, type 3 opens an article with detail type 2, type 20 opens a topic, and
        // type 2 opens the game strategy set with objectId as the game id.
        Intent strategy = tap(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":3,\"objectId\":7,\"sound\":\"x\"}"))[1];
        assertEquals(2, strategy.getIntExtra(ArticleDetailActivity.detailTypeExtra, 0));
        assertEquals(TopicDetailActivity.class.getName(),
                tap(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":20,\"objectId\":1,\"sound\":\"x\"}"))[1].getComponent().getClassName());
        Intent game = tap(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":2,\"objectId\":3,\"sound\":\"x\"}"))[1];
        assertEquals(GameStrategySetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra(GameStrategySetActivity.EXTRA_GAME_ID, 0));
    }

    @Test
    public void pushOffKeepsNewsButNotMessagesAndABrokenPushPostsNothing() {
        // The finally block restores noticeActionFallback so that this static setting does not
        // carry into other tests.
        CustomReceiver.setNoticeAction(CustomReceiver.actionOff);
        try {
            // With the action off, an article push posts nothing while a type 10 message push
            // still posts.
            assertNull(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":1,\"objectId\":101,\"sound\":\"x\"}"));
            assertTrue(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":10,\"sound\":\"x\",\"extJson\":\"{\\\"messageType\\\":12}\"}") != null);
        } finally {
            CustomReceiver.setNoticeAction(CustomReceiver.noticeActionFallback);
        }
        // no sound named
        assertNull(push("{\"title\":\"t\",\"alert\":\"a\",\"type\":1,\"objectId\":101}"));
    }
}
