package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.image.ImageViewPagerActivity;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.activitys.users.OtherPersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dxt.duke.union.R;

/**
 * The article page: what the app renders into its web page from the templates, the page index, the
 * title-bar actions, what the page's links open, and the comment bar. The page's script does not run
 * here, so the test calls the bridge methods the page calls (htmlEnd once loaded, showVote, ...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleDetailActivityTest.PageScripts.class)
public class ArticleDetailActivityTest {
    /** Keeps every script the app hands its web views. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        static final List<String> urls = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        PageScripts.urls.clear();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static ArticleDetailActivity open(int postId, int detailType) {
        Intent intent = new Intent().putExtra(ArticleDetailActivity.postIdExtra, postId).putExtra(ArticleDetailActivity.detailTypeExtra, detailType);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().visible().get();
        assertEquals("file:///android_asset/GTWebView.html", PageScripts.urls.get(0));
        page.htmlEnd();
        AppRun.settle(2000);
        return page;
    }

    private static String script(String function) {
        String found = null;
        for (String url : PageScripts.urls) {
            found = url.startsWith("javascript:" + function + "(") ? url : found;
        }
        return found;
    }

    @Test
    public void rendersTheArticleFromItsTemplates() {
        AppRun.login("13900000003", "player123");
        open(106, 4);
        String html = script("JSAddContent");
        assertTrue(html.contains("<h1>《影武者传》评测：刀光剑影中的匠心</h1>"));
        assertTrue(html.contains("data-userid=\"1\""));
        assertTrue(html.contains("<div class=\"vg_vote\" data-voteid=\"1\">"));
        assertTrue(html.contains("<li>刀剑手感扎实</li>"));
        assertTrue(html.contains("data-gameid=\"3\""));
        assertTrue(html.contains("《影武者传》安利墙"));
        assertFalse(html, java.util.regex.Pattern.compile("(?m)^vgapp_\\w+$").matcher(html).find());
        assertTrue(script("JSAppendHotComment").contains("评测写得很到位，已经入手了"));
        assertTrue(script("JSAuthorRelation").contains("'1'"));
    }

    @Test
    public void aMissingArticleShowsTheErrorPage() {
        ArticleDetailActivity page = open(999, 1);
        assertEquals("内容不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.error_layout.getVisibility());
        assertEquals(View.GONE, page.myWebView.getVisibility());
    }

    @Test
    public void pageIndexSwitchesPages() {
        ArticleDetailActivity page = open(104, 3);
        assertEquals(View.VISIBLE, page.ll_page_index.getVisibility());
        assertEquals(2, page.indexList.size());
        page.findViewById(R.id.tv_index_left).performClick();
        assertEquals("当前已经是第一页", ShadowToast.getTextOfLatestToast());
        AppRun.settle(100);
        page.findViewById(R.id.tv_index_right).performClick();
        AppRun.settle(1500);
        assertTrue(script("JSAddContent").contains("燃料足够"));
        assertEquals(2, page.currentPage);
    }

    @Test
    public void likeFavouriteReportShareAndFollow() throws Exception {
        AppRun.login("13900000003", "player123");
        ArticleDetailActivity page = open(102, 1);
        assertTrue(script("JSAppendTip").contains("data-name=\"夜猫子\""));
        page.findViewById(R.id.iv_title_like).performClick();
        AppRun.settle(1000);
        Map<Integer, Map<Integer, Long>> likes = AppRun.state("ContentApi", "likes");
        assertTrue(likes.get(102).containsKey(3));
        page.findViewById(R.id.iv_title_collect).performClick();
        AppRun.settle(1000);
        Map<Integer, Map<Integer, Long>> favorites = AppRun.state("ContentApi", "favorites");
        assertTrue(favorites.get(102).containsKey(3));

        page.findViewById(R.id.iv_title_report).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.settle(1000);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_title_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        AppRun.settle(500);
        assertEquals("没有安装应用客户端 (client not installed)", ShadowToast.getTextOfLatestToast());

        page.followAuthor(1, 1);
        AppRun.settle(1000);
        assertEquals(2, run.server.store.relation(3, 1));
        assertTrue(script("JSAuthorRelation").contains("'2'"));
    }

    @Test
    public void linksOnThePageOpenTheirScreens() {
        ArticleDetailActivity page = open(106, 4);
        page.showVote(1);
        assertEquals(1, next(page, VoteActivity.class).getIntExtra(VoteActivity.voteIdKey, 0));
        page.showAlbum(1);
        assertEquals(1, next(page, ImageViewPagerActivity.class).getIntExtra("album_id", 0));
        page.showRelationGame(3);
        next(page, GameDetailActivity.class);
        page.showProgramList(1);
        assertEquals(1, next(page, TopicDetailActivity.class).getIntExtra("TOPIC_ID", 0));
        page.showUserDetail("1", "VG小编");
        assertEquals(1, next(page, OtherPersonalActivity.class).getIntExtra("targetId", 0));
    }

    @Test
    public void commentBarOpensTheEditorInCommentMode() {
        ArticleDetailActivity page = open(106, 4);
        page.findViewById(R.id.rl_tabbar_editor_container).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.login("13900000003", "player123");
        page.findViewById(R.id.rl_tabbar_editor_container).performClick();
        Intent editor = next(page, ShortEditorActivity.class);
        assertTrue(editor.getBooleanExtra("EXTRA_IS_COMMENT_ARTICLE", false));
        assertEquals("106", editor.getStringExtra("EXTRA_POST_ID"));
    }

    private static Intent next(android.app.Activity from, Class<?> cls) {
        AppRun.settle(100);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
