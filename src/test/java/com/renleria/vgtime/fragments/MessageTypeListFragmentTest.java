/*
 * Checks the comment, mention and like lists reached from the message screen, with the player
 * logged in before each test and user 4 producing the events through run.post. Each test first
 * creates the event on the server, then builds the message screen, opens a list by its row id
 * through open, and checks both the texts shown and where a tap leads. The reply path runs through
 * the short editor and the publish service, which the test starts by hand.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.activitys.message.MessageActivityTest;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.tweet.service.TweetPublishService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class MessageTypeListFragmentTest {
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

    /**
     * Taps a row on the message screen and returns the list screen it started, after giving it
     * time to load.
     */
    private Activity open(Activity messages, int row) {
        messages.findViewById(row).performClick();
        Activity list = AppRun.follow(messages);
        AppRun.settle(1500);
        return list;
    }

    @Test
    public void commentListRepliesAndOpensThePost() throws Exception {
        // The returned comment's id is needed later to look up the replies to it.
        JSONObject comment = run.post("comment/write", "uid", 4, "topicId", 201, "content", "拍得真好").getJSONObject("data");
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        Activity list = open(messages, R.id.rl_message_comment);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("新评论") && texts.contains("夜猫子") && texts.contains("评论了我")
                && texts.contains("拍得真好"));

        // Reply: the editor opens on the new comment and publishing it answers that comment.
        list.findViewById(R.id.rl_message_typelist_comment).performClick();
        Activity editor = AppRun.follow(list);
        assertTrue(editor instanceof ShortEditorActivity);
        ((android.widget.EditText) editor.findViewById(R.id.et_content)).setText("谢谢");
        editor.findViewById(R.id.editor_title_layout).findViewById(R.id.tv_title_right).performClick();
        // Publishing only starts TweetPublishService; Robolectric records the intent but does not
        // run the service, so the next line builds the service from that intent and starts it.
        Intent publish = Shadows.shadowOf(editor).getNextStartedService();
        Robolectric.buildService(TweetPublishService.class, publish).create().startCommand(0, 1);
        AppRun.settle(2000);
        // Replies are read by the comment's id at level 2; the reply text appearing anywhere in
        // the response is enough for the check.
        JSONObject replies = run.post("comment/list", "objectId", comment.getIntValue("id"), "level", 2);
        assertTrue(replies.toString(), replies.toString().contains("谢谢"));

        // Open: the commented post opens in the article screen.
        list.findViewById(R.id.tv_message_typelist_source_content).performClick();
        Intent article = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives the commented post, 201, in its post id extra.
        assertEquals(201, article.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }

    @Test
    public void mentionAndLikeListsAndTheirCountsOnceRead() throws Exception {
        // The content mentions the player by nickname, and that nickname is also passed, so the
        // comment lands in the player's mention list.
        run.post("comment/write", "uid", 4, "topicId", 106, "content", "@玩家小明 你怎么看", "nickname", "玩家小明");
        // User 4 likes object 4, which the like list shows as the player's comment with its author
        // prefix and no reply label.
        run.post("comment/assist", "u", 4, "objectId", 4);
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        List<String> at = AppRun.texts(open(messages, R.id.rl_message_at));
        assertTrue(at.toString(), at.contains("被其他人@") && at.contains("@玩家小明 你怎么看"));
        Activity likes = open(messages, R.id.rl_message_liked);
        List<String> liked = AppRun.texts(likes);
        assertTrue(liked.toString(), liked.contains("被赞的内容") && liked.contains("赞了我")
                && liked.contains("玩家小明: 密码在第二章的日志里，留意墙上的涂鸦") && !liked.contains("回复"));
        // Open: a liked comment opens in its thread.
        likes.findViewById(R.id.tv_message_typelist_source_content).performClick();
        Intent thread = Shadows.shadowOf(likes).getNextStartedActivity();
        assertEquals(SimpleBackPage.COMMENT_LIST.getValue(), thread.getIntExtra(SimpleBackActivity.pageExtraKey, 0));
        // The thread opens through SimpleBackActivity on the comment list page, carrying 4, the
        // liked object, as its post id.
        assertEquals(4, thread.getBundleExtra(SimpleBackActivity.argsExtraKey).getInt(CommentListFragment.EXTRA_POST_ID_KEY));
        // Read lists no longer count as new on the message screen.
        messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AppRun.settle(1000);
        assertEquals("", MessageActivityTest.badge((MessageActivity) messages, R.id.bv_at));
        assertEquals("", MessageActivityTest.badge((MessageActivity) messages, R.id.bv_liked));
    }
}
