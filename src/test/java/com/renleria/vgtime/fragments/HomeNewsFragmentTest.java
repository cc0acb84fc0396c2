/*
 * Robolectric tests of the home tab. openHome builds MainActivity, waits for loading and returns
 * the NewsFragment, whose view pager holds the category pages. Tests reach a page's fragment
 * through lazyFetchDataIfPrepared by index and check feed contents, the started intents, paging
 * and the strategy header. The paging test adds posts to the server's ContentApi map before the
 * home screen is built, so the first load already sees them.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import dxt.duke.union.R;

/** Home: the banner and recommended feed, the four categories with paging, the strategy list. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsFragmentTest {
    private AppRun run;
    /**
     * Set by openHome and used to read texts and started intents.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private NewsFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(2500);
        return AppRun.find(main, NewsFragment.class);
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void bannerAndFeedOpenAnArticle() {
        NewsFragment news = openHome();
        List<String> texts = AppRun.texts(main);
        // three seeded articles are banners; the feed starts with the newest article
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("[123]/3")));
        assertTrue(texts.contains("《深空突击》公布发售日，年底登陆三大平台"));
        RecyclerView feed = list(news.lazyFetchDataIfPrepared().get(0));
        // Position 1 of the feed is expected to open post 101.
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }

    @Test
    public void categoriesListTheirOwnPostsAndPage() throws Exception {
        // 25 more news articles than a page holds
        Map<Integer, JSONObject> posts = AppRun.state("ContentApi", "posts");
        for (int i = 0; i < 25; i++) {
            // Each new post is a copy of post 102 with a new id, title and an early publishDate of
            // 1000 plus i, and keeps every other field of 102.
            JSONObject p = (JSONObject) posts.get(102).clone();
            p.put("postId", 900 + i);
            p.put("title", "旧闻" + i);
            p.put("publishDate", 1000L + i);
            posts.put(900 + i, p);
        }
        NewsFragment news = openHome();
        news.viewPager.setCurrentItem(2);
        AppRun.settle(2000);
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.contains("《影武者传》评测：刀光剑影中的匠心"));
        // Page 2 shows the review but not the sales article, so its category does not mix in other
        // posts.
        assertFalse(texts.contains("《像素农场物语》全球销量突破百万"));

        news.viewPager.setCurrentItem(1);
        AppRun.settle(2000);
        RecyclerView list = list(news.lazyFetchDataIfPrepared().get(1));
        // The first page holds 20 rows; the minus one discounts the footer.
        assertEquals(20, list.getAdapter().getItemCount() - 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(500);
        // Scrolling to the footer and nudging it by 50 px asks for the next page; the clock is
        // then advanced and the test waits for it to load.
        list.smoothScrollBy(0, 50);
        AppRun.elapse(3000);
        AppRun.settle(2000);
        // 2 seeded news + 25 = 27 rows, plus the footer
        assertEquals(27, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void strategyHeaderOpensTheStrategyList() {
        NewsFragment news = openHome();
        news.viewPager.setCurrentItem(4);
        AppRun.settle(2000);
        // Page 4 is the strategy list, whose first row is a header.
        RecyclerView list = list(news.lazyFetchDataIfPrepared().get(4));
        assertTrue(AppRun.texts(main).contains("《影武者传》全头目打法"));
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // The header's first child opens a strategy list in a new activity, which is followed
        // here.
        Activity back = AppRun.follow(main);
        AppRun.settle(2000);
        List<String> texts = AppRun.texts(back);
        assertTrue(texts.toString(), texts.contains("影武者传 攻略合集"));
        assertTrue(texts.contains("星海远征 攻略合集"));
    }
}
