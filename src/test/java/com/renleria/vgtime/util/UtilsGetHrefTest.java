package com.renleria.vgtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.WebViewActivity;
import com.renleria.vgtime.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rules of Utils.getHref: which link goes to which screen, and which ones it hands back. */
@RunWith(RobolectricTestRunner.class)
public class UtilsGetHrefTest {
    private AppRun run;
    private Activity from;
    private String base;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        base = run.server.baseUrl();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private Intent next() {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    private void article(String path, int postId, int detailType) {
        assertTrue(Utils.getHref(from, base + path, "", true));
        Intent next = next();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(postId, next.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        assertEquals(detailType, next.getIntExtra(ArticleDetailActivity.detailTypeExtra, 0));
    }

    @Test
    public void appPathsPickTheirScreenMostSpecificFirst() {
        article("topic/101.html", 101, 1);
        article("strategy/detail/7.html", 7, 2);
        article("forum/8.html", 8, 3);
        article("eval/9.html", 9, 5);
        assertTrue(Utils.getHref(from, base + "topic/101.html?page=2", "", false));
        assertEquals(2, next().getIntExtra(ArticleDetailActivity.pageExtra, 0));
        assertTrue(Utils.getHref(from, base + "game/forum/5.html", "", false));
        Intent forum = next();
        assertEquals(SimpleBackPage.GAME_RELATED_LIST.getValue(), forum.getIntExtra(SimpleBackActivity.pageExtraKey, 0));
        assertEquals(5, forum.getBundleExtra(SimpleBackActivity.argsExtraKey).getInt("EXTRA_GAME_ID"));
        assertEquals(1, forum.getBundleExtra(SimpleBackActivity.argsExtraKey).getInt("EXTRA_TYPE"));
    }

    @Test
    public void otherLinksGoBackToTheCallerOrIntoTheBrowserScreen() {
        // outside an article the caller's web view loads them itself
        assertFalse(Utils.getHref(from, base + "news/10.html", "", false));
        assertFalse(Utils.getHref(from, base + "files/ad-week.html", "", false));
        assertFalse(Utils.getHref(from, "https://example.com/a.html", "", false));
        assertNull(next());
        // from an article they open in WebViewActivity
        assertTrue(Utils.getHref(from, "https://example.com/a.html", "外链", true));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/a.html", web.getStringExtra(WebViewActivity.extraUrl));
        assertEquals("外链", web.getStringExtra(WebViewActivity.extraTitle));
        assertTrue(Utils.getHref(from, base + "news/10.html", "", true));
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        // another scheme goes to the system
        assertTrue(Utils.getHref(from, "market://details?id=x", "", false));
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=x", market.getDataString());
    }
}
