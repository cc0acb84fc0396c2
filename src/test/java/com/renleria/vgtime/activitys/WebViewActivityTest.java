/*
 * Robolectric tests that start WebViewActivity on a page served by the AppRun test server, then
 * check where the page's links and the JS bridge calls send the user. setUp builds the run and the
 * visible activity, keeps its web view and settles once, so each test starts with the page already
 * loaded. tearDown stops the run. The tests read started intents from the activity's shadow queue,
 * and the next helper pops one and checks its class, so expected intents must be popped in the
 * order they were started.
 */
package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.games.GameStrategySetActivity;
import com.renleria.vgtime.activitys.post.ShortEditorActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dxt.duke.union.R;

/** The in-app browser: its page, the app links in it, and the JS bridge "vgtime". */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * One AppRun per test, built in setUp and stopped in tearDown; its server supplies the base
     * URL that the page URL and the link URLs here are built on.
     */
    private AppRun run;
    private WebViewActivity web;
    private WebView view;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // The activity reads these two extras to load the page and show its title; the first test
        // checks both.
        Intent intent = new Intent().putExtra(WebViewActivity.extraUrl, run.server.baseUrl() + "files/ad-week.html")
                .putExtra(WebViewActivity.extraTitle, "新作发售周");
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().visible().get();
        view = web.findViewById(R.id.my_webview);
        // This settle runs after setup and before any test reads the loaded URL, the page texts or
        // the web view client.
        AppRun.settle(300);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Pops the oldest started intent off the shadow's queue and asserts its class. If nothing was
     * started, the call on the null intent throws, so use this helper only where a start is
     * expected.
     */
    private Intent next(String cls) {
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(cls, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void appLinksInThePageOpenTheirScreens() {
        assertEquals(run.server.baseUrl() + "files/ad-week.html", Shadows.shadowOf(view).getLastLoadedUrl());
        assertTrue(AppRun.texts(web).contains("新作发售周"));
        // The client is taken from the shadow so shouldOverrideUrlLoading can be called directly,
        // the way a tapped link would reach it.
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        String base = run.server.baseUrl();
        // True means the activity handled the URL itself by starting a screen. Each intent is
        // popped at once so the next check sees only its own; for example base + topic/101.html
        // gives ArticleDetailActivity with post id 101.
        assertTrue(client.shouldOverrideUrlLoading(view, base + "topic/101.html"));
        assertEquals(101, next(ArticleDetailActivity.class.getName()).getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        assertTrue(client.shouldOverrideUrlLoading(view, base + "game/3.html"));
        assertEquals(3, next(GameDetailActivity.class.getName()).getIntExtra(GameDetailActivity.EXTRA_GAME_ID, 0));
        assertTrue(client.shouldOverrideUrlLoading(view, base + "strategy/3.html"));
        assertEquals(3, next(GameStrategySetActivity.class.getName()).getIntExtra(GameStrategySetActivity.EXTRA_GAME_ID, 0));
        assertTrue(client.shouldOverrideUrlLoading(view, base + "program/2.html"));
        assertEquals(2, next(TopicDetailActivity.class.getName()).getIntExtra("TOPIC_ID", 0));
        // The subject URL carries its id in the query: sid=1 yields TOPIC_ID 1 on the same screen
        // that program/2.html opens.
        assertTrue(client.shouldOverrideUrlLoading(view, base + "subject.html?sid=1"));
        assertEquals(1, next(TopicDetailActivity.class.getName()).getIntExtra("TOPIC_ID", 0));
        // another site: the web view loads it itself
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/news/1.html"));
        // An empty queue here shows that the external link started nothing and that no handled
        // link left an extra start behind.
        assertNull(Shadows.shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void jsBridgeOpensLoginEditorAndContent() {
        // As a guest, a comment call starts a screen for a result with request code 12 instead of
        // the editor, and the bridge login call starts LoginActivity for a result.
        web.vgtime_comment("{\"objectId\":101,\"type\":1}");
        assertEquals(12, Shadows.shadowOf(web).getNextStartedActivityForResult().requestCode);
        web.vgtime_login();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AppRun.login("13900000003", "player123");
        // what the login screen started
        Shadows.shadowOf(web).clearNextStartedActivities();
        // Once logged in, the bridge login call starts nothing; the cleared queue lets the next
        // line prove it.
        web.vgtime_login();
        assertNull(Shadows.shadowOf(web).getNextStartedActivity());
        // The JSON type picks the editor mode. Type 1 passes objectId as the article to comment on
        // (EXTRA_POST_ID "101", EXTRA_IS_COMMENT_ARTICLE true), while type 0 below passes it as
        // EXTRA_PARENT_ID; either way the id reaches the intent as a string.
        web.vgtime_comment("{\"objectId\":101,\"type\":1}");
        Intent comment = next(ShortEditorActivity.class.getName());
        assertEquals("101", comment.getStringExtra("EXTRA_POST_ID"));
        assertTrue(comment.getBooleanExtra("EXTRA_IS_COMMENT_ARTICLE", false));
        web.vgtime_comment("{\"objectId\":55,\"type\":0}");
        assertEquals("55", next(ShortEditorActivity.class.getName()).getStringExtra("EXTRA_PARENT_ID"));
        // These calls send objectId as a JSON string such as "102", but the screens receive an
        // int, 102 here.
        web.vgtime_topic("{\"objectId\":\"102\",\"type\":\"1\"}");
        assertEquals(102, next(ArticleDetailActivity.class.getName()).getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        web.vgtime_game("{\"objectId\":\"3\"}");
        assertEquals(3, next(GameDetailActivity.class.getName()).getIntExtra(GameDetailActivity.EXTRA_GAME_ID, 0));
        web.vgtime_gamestrategy("{\"objectId\":\"3\"}");
        next(GameStrategySetActivity.class.getName());
        web.vgtime_subject("{\"objectId\":\"1\"}");
        next(TopicDetailActivity.class.getName());
        // The score list is not its own activity: SimpleBackActivity gets the GAME_SCORE_LIST page
        // value plus an args bundle with gameId 3.
        web.vgtime_gamescore("{\"objectId\":\"3\"}");
        Intent scores = next(SimpleBackActivity.class.getName());
        assertEquals(SimpleBackPage.GAME_SCORE_LIST.getValue(), scores.getIntExtra(SimpleBackActivity.pageExtraKey, 0));
        assertEquals(3, scores.getBundleExtra(SimpleBackActivity.argsExtraKey).getInt("gameId"));
    }
}
