/*
 * Runs MessageActivity under Robolectric against the server that AppRun starts. Before the
 * activity is built, notices and a private chat are seeded through server posts or written
 * straight into the store. The first test reads each badge and the chat row, then sends another
 * message and pulls to refresh to see the row change. The second checks the capped badge, deletes
 * the conversation by long press on the screen and on the server, and sees a broadcast reload
 * bring it back. setUp makes a new AppRun for every test and tearDown stops it.
 */
package com.renleria.vgtime.activitys.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.renleria.vgtime.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * Holds the server and its store, and gives the tokens that the posts below need.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        // Stops the run that setUp made, so no server outlives its test.
        run.stop();
    }

    @Test
    public void showsCountsAndChatsAndRefreshesOnPull() throws Exception {
        // Logs in as user 3, who receives everything user 4 does below; the message list later
        // asks the server for user 3's contacts.
        AppRun.login("13900000003", "player123");
        // User 4 comments on user 3's post, mentions user 3, likes user 3's comment, follows and writes.
        run.post("comment/write", "uid", 4, "topicId", 201, "content", "拍得真好");
        // The nickname parameter names the mentioned user, which makes this comment count toward
        // the @ badge as well as the comment badge.
        run.post("comment/write", "uid", 4, "topicId", 106, "content", "@玩家小明 你怎么看", "nickname", "玩家小明");
        run.post("comment/assist", "u", 4, "objectId", 4);
        run.post("relation/follow", "userId", 4, "targetId", 3);
        // A private message needs the sender's token; it creates the conversation row that the
        // chat assertions read.
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "在吗");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        // Gives the activity's loads time to finish before any badge is read.
        AppRun.settle(1500);
        assertEquals("1", badge(activity, R.id.bv_comment));
        assertEquals("1", badge(activity, R.id.bv_at));
        assertEquals("1", badge(activity, R.id.bv_liked));
        assertEquals("1", badge(activity, R.id.bv_follow));
        assertEquals("2", badge(activity, R.id.bv_system));
        List<String> texts = AppRun.texts(activity);
        // The row shows the sender's nickname, the last message and 刚刚 as the time label for
        // something just sent.
        assertTrue(texts.toString(), texts.contains("夜猫子") && texts.contains("在吗") && texts.contains("刚刚"));

        // Sent after the screen has loaded, so it can only show up through the pull-to-refresh
        // below.
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "晚上联机吗");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        AppRun.pull(refresh);
        texts = AppRun.texts(activity);
        assertTrue(texts.toString(), texts.contains("晚上联机吗"));
        // A conversation row shows only its newest message, so the earlier text must be gone after
        // the reload.
        assertFalse(texts.toString(), texts.contains("在吗"));
        // The reload has to switch the refresh indicator off again.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void countsOverNinetyNineAndADeletedConversation() throws Exception {
        AppRun.login("13900000003", "player123");
        // Writes 100 notices for user 3 under kind 2, which the comment badge counts, without
        // going through the server API.
        for (int i = 0; i < 100; i++) {
            JSONObject notice = new JSONObject();
            notice.put("userId", 4);
            run.server.store.notice(3, 2, notice);
        }
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "在吗");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1500);
        // 100 is more than 99, so the badge shows the capped text and not the number.
        assertEquals("99+", badge(activity, R.id.bv_comment));

        // A long press deletes the conversation, on the server too; a new message brings it back.
        LinearLayout rows = activity.findViewById(R.id.ll);
        // The conversation is the last child of the row container.
        rows.getChildAt(rows.getChildCount() - 1).performLongClick();
        // Answers the delete confirmation dialog.
        AppRun.confirm();
        AppRun.settle(1500);
        assertFalse(AppRun.texts(activity).contains("夜猫子"));
        // The server's contact list for user 3 is empty afterwards, so the delete reached the
        // server too.
        assertTrue(run.post("message/list", "userId", 3, "token", run.token(3)).getJSONObject("data").getJSONArray("contactList").isEmpty());
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "删了？");
        // The push of a new private message (CustomReceiver's in-app broadcast) reloads the screen.
        activity.sendBroadcast(new android.content.Intent("vgtime.notice"));
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(activity);
        // The returned row carries only the new message; the one from before the delete does not
        // come back.
        assertTrue(texts.toString(), texts.contains("删了？") && !texts.contains("在吗"));
    }

    /**
     * Returns the badge text only while the badge is visible, and "" otherwise, so a hidden badge
     * never matches a count.
     */
    public static String badge(MessageActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
