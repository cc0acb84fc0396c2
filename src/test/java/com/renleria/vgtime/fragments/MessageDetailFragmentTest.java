/*
 * Drives the one-to-one chat screen end to end against the test server that AppRun starts, with
 * the player account logged in and user 4 writing to it through run.post. The first test walks
 * from the message list into the thread and covers reading, sending, refusing an empty send and a
 * poll tick. The second pages older messages in by pulling, and the third points the app at an
 * address that refuses connections. conversationOf4 reads the thread back from the server side, so
 * assertions check what was stored and not only what is drawn.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiUrls;
import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private JSONArray conversationOf4() throws Exception {
        // Asks for the thread as user 4 sees it, with offset 20; index 0 holds the newest message,
        // as the send check below relies on.
        return run.post("message/history", "userId", 4, "token", run.token(4), "chatId", 3, "offset", 20)
                .getJSONObject("data").getJSONArray("contactList");
    }

    @Test
    public void sendsShowsPollsAndMarksRead() throws Exception {
        AppRun.login("13900000003", "player123");
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "在吗");
        List<JSONObject> sent = AppRun.state("MessageApi", "chats");
        // Moves the stored send time back by 120, which the date-line check at the end counts as
        // two minutes; the edit must land on the stored message itself for that check to hold.
        sent.get(0).put("sendTime", sent.get(0).getLongValue("sendTime") - 120);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        LinearLayout rows = messages.findViewById(R.id.ll);
        // The newest conversation row is the last child; its thread must be the one with user 4,
        // whose nickname the chat shows first.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Activity chat = AppRun.follow(messages);
        AppRun.settle(1500);
        assertEquals("夜猫子", AppRun.texts(chat).get(0));
        assertTrue(AppRun.texts(chat).contains("在吗"));
        // Opening the thread marked the message read.
        assertFalse(conversationOf4().getJSONObject(0).getBooleanValue("status"));

        // An empty message is refused before it is sent.
        chat.findViewById(R.id.tv_send).performClick();
        AppRun.settle(500);
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        // The refused send leaves the thread at its single earlier message.
        assertEquals(1, conversationOf4().size());

        EditText input = chat.findViewById(R.id.et_input);
        input.setText("来了");
        chat.findViewById(R.id.tv_send).performClick();
        AppRun.settle(1500);
        assertEquals("来了", conversationOf4().getJSONObject(0).getString("content"));
        assertTrue(AppRun.texts(chat).contains("来了"));
        // A successful send also empties the input box.
        assertEquals("", input.getText().toString());

        // The poll timer's tick fetches what the other user wrote since.
        run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "开黑吗");
        // The handler is read by reflection so that one poll tick can be fired at once with
        // message 1 instead of waiting for the timer.
        Field poll = MessageDetailFragment.class.getDeclaredField("pollHandler");
        poll.setAccessible(true);
        // The chat screen hosts the fragment in R.id.container, so the handler field is read from
        // the instance found there.
        Object fragment = ((FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.container);
        ((Handler) poll.get(fragment)).sendEmptyMessage(1);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(chat);
        assertTrue(texts.toString(), texts.contains("开黑吗"));
        // "在吗" came two minutes earlier: a new date line; the other two, within a minute, share one.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only date lines begin with today's date; the nickname title and the message texts do
        // not, so this count is the number of date separators.
        int dates = 0;
        for (String text : texts) {
            dates += text.startsWith(today) ? 1 : 0;
        }
        assertEquals(texts.toString(), 2, dates);
    }

    /**
     * Opens the chat directly through UIHelper with user 4's id and nickname, skipping the message
     * list; the given activity is only used to start from and is never set up.
     */
    private static Activity chatWith4(Activity from) {
        Bundle bundle = new Bundle();
        bundle.putInt(MessageDetailFragment.USER_ID_KEY, 4);
        bundle.putString(MessageDetailFragment.USER_NAME_KEY, "夜猫子");
        UIHelper.showSimpleBack(from, SimpleBackPage.CHAT, bundle);
        Activity chat = AppRun.follow(from);
        AppRun.settle(1500);
        return chat;
    }

    @Test
    public void olderMessagesLoadOnPullUntilNoneAreLeft() throws Exception {
        AppRun.login("13900000003", "player123");
        for (int i = 1; i <= 22; i++) {
            run.post("message/send", "userId", 4, "token", run.token(4), "chatId", 3, "content", "第" + i + "条");
        }
        // 22 messages are stored before the chat opens, two more than the first page holds.
        Activity chat = chatWith4(Robolectric.buildActivity(MessageActivity.class).get());
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The adapter holds one item beyond the messages, hence the minus one: 21 items mean 20
        // messages, a page that ends at message 22.
        assertEquals(20, list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.texts(chat).contains("第22条"));
        AppRun.pull(chat.findViewById(R.id.swipe_refresh_layout));
        // The first pull brings in the two oldest, so 20 + 2 = 22 messages.
        assertEquals(22, list.getAdapter().getItemCount() - 1);
        AppRun.pull(chat.findViewById(R.id.swipe_refresh_layout));
        // The second pull finds nothing older and says so; a third pull shows a different message
        // once everything is loaded.
        assertEquals("已经没有历史记录了", ShadowToast.getTextOfLatestToast());
        AppRun.pull(chat.findViewById(R.id.swipe_refresh_layout));
        assertEquals("已经全部加载了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheThreadNothingIsSent() throws Exception {
        AppRun.login("13900000003", "player123");
        // Nothing listens on port 1 of localhost, so the app cannot reach a server for loading or
        // sending.
        BaseApplication.putPrefString(ApiUrls.SERVER_URL_KEY, "http://localhost:1/");
        Activity chat = chatWith4(Robolectric.buildActivity(MessageActivity.class).get());
        ((EditText) chat.findViewById(R.id.et_input)).setText("在吗");
        chat.findViewById(R.id.tv_send).performClick();
        AppRun.settle(1000);
        assertEquals(chat.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After the failure the typed text stays in the box and user 4's thread on the server is
        // still empty.
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
        assertEquals(0, conversationOf4().size());
    }
}
