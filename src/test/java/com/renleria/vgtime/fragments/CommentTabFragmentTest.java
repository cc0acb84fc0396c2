/*
 * Robolectric tests of an article's comment screen, driven through clicks and checked against the
 * rows shown and the state the local server records. Each test logs in as user 3 and opens the
 * tabbed comment list of post 106 through UIHelper. The tests then read rows from the heat and
 * time tabs, the replies thread and the reply editor. Server data is changed either by direct
 * run.post calls before or during a test, which reorder comments by likes, or through clicks,
 * whose effect is read back with AppRun.state.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.tweet.service.TweetPublishService;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import dxt.duke.union.R;

/** Comments of an article: by heat and by time, the replies of one comment, replying, like, oppose, report. */
@RunWith(RobolectricTestRunner.class)
public class CommentTabFragmentTest {
    /**
     * Created fresh in setUp and stopped in tearDown for each test; its post method changes server
     * data directly, without going through the UI.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // Logging in before any screen is built makes every like, oppose, report and reply below
        // come from this account, which is why the assertions look for user id 3.
        AppRun.login("13900000003", "player123");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The comments screen of article 106, opened through UIHelper as the article page's comment count opens it. */
    private SimpleBackActivity openComments() {
        // showSimpleBackForResult needs a launching activity, so a full MainActivity is set up and
        // made visible first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Bundle args = new Bundle();
        args.putInt(CommentTabFragment.EXTRA_POST_ID_KEY, 106);
        args.putInt(CommentTabFragment.EXTRA_DETAIL_TYPE_KEY, 4);
        // The arguments bundle carries post id 106 and detail type 4, and the request code is the
        // one ArticleDetailActivity uses for its comment screen.
        UIHelper.showSimpleBackForResult(main, ArticleDetailActivity.commentRequestCode, SimpleBackPage.COMMENT_LIST_VIEWPAGER, args);
        // AppRun.follow is given the launcher and returns the activity it started, cast here to
        // the SimpleBackActivity that hosts CommentTabFragment.
        SimpleBackActivity comments = (SimpleBackActivity) AppRun.follow(main);
        AppRun.settle(1500);
        return comments;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers ask only for visible rows; the thread test scrolls before reading position 2.
     */
    private static View row(CommentListFragment list, int position) {
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
    }

    @Test
    public void byHeatAndByTime() throws Exception {
        // A like from user 4 on comment 1, posted before the screen opens, lifts that comment to
        // the top of the heat tab, while the time tab still starts with another comment.
        run.post("comment/assist", "objectId", 1, "u", 4);
        SimpleBackActivity comments = openComments();
        CommentTabFragment tabs = AppRun.find(comments, CommentTabFragment.class);
        // fragmentMap is keyed by pager position: 0 is the heat tab and 1 the time tab.
        CommentListFragment hot = (CommentListFragment) tabs.fragmentMap.get(0);
        assertEquals("评测写得很到位，已经入手了", content(row(hot, 0)));
        // Switching the pager page lets the time tab load its list, so the test waits before
        // reading its first row.
        tabs.viewPager.setCurrentItem(1);
        AppRun.settle(1500);
        CommentListFragment byTime = (CommentListFragment) tabs.fragmentMap.get(1);
        assertEquals("手感确实好，就是有点难", content(row(byTime, 0)));
    }

    @Test
    public void repliesOfACommentAndWritingOne() throws Exception {
        SimpleBackActivity comments = openComments();
        CommentListFragment hot = (CommentListFragment) AppRun.find(comments, CommentTabFragment.class).fragmentMap.get(0);
        // Without the extra like, comment 1 sits second by heat, at position 1, and its
        // child-count label reports one reply.
        View first = row(hot, 1);
        assertEquals("共1条回复 >", ((TextView) first.findViewById(R.id.tv_comment_child_num)).getText().toString());
        first.findViewById(R.id.tv_comment_child_num).performClick();
        // The reply-count label opens the thread as another SimpleBackActivity started from the
        // comments screen.
        SimpleBackActivity replies = (SimpleBackActivity) AppRun.follow(comments);
        AppRun.settle(1500);
        assertTrue(AppRun.texts(replies).contains("评测写得很到位，已经入手了"));
        assertTrue(AppRun.texts(replies).contains("同感，第二章卡了好久"));

        // rl_chat opens the reply editor from the thread.
        replies.findViewById(R.id.rl_chat).performClick();
        Activity editor = AppRun.follow(replies);
        // Sending with an empty field only shows the empty-content toast; the publish service is
        // started only by the second send, after text is set.
        editor.findViewById(R.id.tv_title_right).performClick();
        assertEquals("评论内容为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_content)).setText("我也卡在第二章");
        AppRun.settle(100);
        editor.findViewById(R.id.tv_title_right).performClick();
        // The editor hands the reply to TweetPublishService through an Intent, and the test builds
        // and starts that service itself from the same intent.
        Intent publish = Shadows.shadowOf(editor).getNextStartedService();
        Robolectric.buildService(TweetPublishService.class, publish).create().startCommand(0, 1);
        AppRun.settle(2500);
        // The newest comment is read at key all.size(), which works only while comment ids run
        // from 1 without gaps.
        Map<Integer, JSONObject> all = AppRun.state("ContentApi", "comments");
        JSONObject reply = all.get(all.size());
        assertEquals("我也卡在第二章", reply.getString("content"));
        // parentId 1 ties the reply to comment 1, and userId 3 is the logged-in account.
        assertEquals(1, reply.getIntValue("parentId"));
        assertEquals(3, reply.getIntValue("userId"));
        // the thread shows the new reply below the first one (header at 0)
        CommentListFragment thread = AppRun.find(replies, CommentListFragment.class);
        ((RecyclerView) thread.getView().findViewById(R.id.recycler_view)).scrollToPosition(2);
        // Position 2 lies past the header and the existing reply, so the list is scrolled there
        // before row() asks for that holder.
        AppRun.settle(200);
        assertEquals("我也卡在第二章", content(row(thread, 2)));
        // A reply created moments ago shows the just-now time label.
        assertEquals("刚刚", ((TextView) row(thread, 2).findViewById(R.id.tv_time)).getText().toString());
    }

    /** A like answered after the list was reloaded in another order stays on the liked comment. */
    @Test
    public void aLikeAnsweredAfterAReloadStaysOnItsComment() throws Exception {
        SimpleBackActivity comments = openComments();
        CommentListFragment byHeat = (CommentListFragment) AppRun.find(comments, CommentTabFragment.class).fragmentMap.get(0);
        // Kept as a View taken before the reload; the test checks that a click on it still likes
        // comment 2, the comment this row showed when it was taken.
        View second = row(byHeat, 0);
        // Two more likes, from users 4 and 2, put comment 1 above comment 2 in heat order once the
        // list reloads.
        run.post("comment/assist", "objectId", 1, "u", 4);
        run.post("comment/assist", "objectId", 1, "u", 2);
        byHeat.refreshData();
        Thread.sleep(1000); // the reload's reply waits on the main thread, ahead of the like's
        second.findViewById(R.id.iv_comment_like).performClick();
        // A second real-time wait for the like's answer, then settle, so both the reload and the
        // like are handled before the checks.
        Thread.sleep(1000);
        AppRun.settle(1000);
        Map<Integer, Map<Integer, Long>> assists = AppRun.state("CommentApi", "assists");
        assertTrue(assists.get(2).containsKey(3));
        assertEquals("评测写得很到位，已经入手了", content(row(byHeat, 0)));
        // Comment 1 now on top shows 2 likes, the two posted above; the click's like went to
        // comment 2 instead.
        assertEquals("2", ((TextView) row(byHeat, 0).findViewById(R.id.tv_comment_like)).getText().toString());
    }

    @Test
    public void likeOpposeAndReport() throws Exception {
        SimpleBackActivity comments = openComments();
        CommentListFragment byHeat = (CommentListFragment) AppRun.find(comments, CommentTabFragment.class).fragmentMap.get(0);
        // Without extra likes, row 0 by heat holds comment 2, the key checked in assists and
        // exiles below.
        View row = row(byHeat, 0);
        row.findViewById(R.id.iv_comment_like).performClick();
        AppRun.settle(1000);
        Map<Integer, Map<Integer, Long>> assists = AppRun.state("CommentApi", "assists");
        assertTrue(assists.get(2).containsKey(3));
        // The like count in the same row view rises from none to 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_like)).getText().toString());
        row.findViewById(R.id.iv_comment_unsupport).performClick();
        AppRun.settle(1000);
        Map<Integer, Set<Integer>> exiles = AppRun.state("CommentApi", "exiles");
        assertTrue(exiles.get(2).contains(3));
        // The same comment is reported twice, so the array order matters: the first answer
        // confirms the report and the second says it was already made.
        for (String answer : new String[]{"举报成功，我们会尽快处理", "您已经举报过了"}) {
            row.findViewById(R.id.tv_comment_content).performClick();
            // Clicking the comment text opens a dialog, and its ll_comment_report item sends the
            // report.
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_comment_report).performClick();
            AppRun.settle(1000);
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
    }
}
