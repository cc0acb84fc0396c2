/*
 * Tests SearchActivity's four result pages and its keyword lists, and SelectGameActivity's pick
 * result, each against a server run made per test. setUp runs WelcomeActivity through its whole
 * life before each test. open() starts search with typeOne; search() types a keyword and taps the
 * search button; page() moves the pager to a position and returns the texts of that page's
 * fragment; tapFirst() clicks the first row of a page's list. Results and started intents are read
 * after each of these steps.
 */
package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.games.GameDetailActivity;
import com.renleria.vgtime.activitys.post.SelectGameActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.fragments.SearchListFragment;
import com.renleria.vgtime.fragments.SearchPagerFragment;
import com.renleria.vgtime.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

/** Search: the four result tabs, the recent keywords and hot words; the game picker of the editor. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // the splash fetches the hot words
        Robolectric.buildActivity(WelcomeActivity.class).setup().visible().pause().stop().destroy();
        AppRun.settle(1500);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static SearchActivity open() {
        // Every test here opens search with typeOne and settles 500 before using it.
        Intent intent = new Intent().putExtra(SearchActivity.typeExtraKey, SearchActivity.typeOne);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        AppRun.settle(500);
        return search;
    }

    private static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.ed_search_content)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        AppRun.settle(1500);
    }

    private static List<String> page(SearchActivity search, int position) {
        // The pager fragment is looked up on each call, and fragmentMap is read only after
        // setCurrentItem and a settle, so the page fragment for that position is in the map.
        SearchPagerFragment pager = AppRun.find(search, SearchPagerFragment.class);
        pager.viewPager.setCurrentItem(position);
        AppRun.settle(1500);
        return AppRun.texts(pager.fragmentMap.get(position).getView());
    }

    private static void tapFirst(SearchActivity search, int position) {
        // Clicks child 0 of the list, which is the first row on screen, not necessarily adapter
        // item 0 if the list has scrolled.
        RecyclerView list = AppRun.find(search, SearchPagerFragment.class).fragmentMap.get(position).getView().findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
    }

    @Test
    public void searchListsArticlesClubPostsUsersAndGames() {
        SearchActivity search = open();
        List<String> before = page(search, 0);
        // Before any search, page 0 begins with the hot words heading and two hot words; the whole
        // list is the assertion message if it fails.
        assertTrue(before.toString(), before.subList(0, 3).equals(Arrays.asList("热词", "塞尔达", "怪物猎人")));
        search(search, "影武者传");
        List<String> articles = page(search, 0);
        assertTrue(articles.toString(), articles.containsAll(Arrays.asList("《影武者传》十分钟实机演示", "《影武者传》评测：刀光剑影中的匠心")));
        assertFalse(articles.contains("《深空突击》公布发售日，年底登陆三大平台"));
        // Pages hold articles at 0, club posts at 1, users at 2 and games at 3; the first article
        // row here is post 103.
        tapFirst(search, 0);
        assertEquals(103, Shadows.shadowOf(search).getNextStartedActivity().getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        assertTrue(page(search, 1).toString().contains("刚通关《影武者传》，最后一战太燃了！"));
        assertTrue(page(search, 3).contains("影武者传"));
        assertFalse(page(search, 3).contains("星海远征"));
        tapFirst(search, 3);
        assertEquals(3, Shadows.shadowOf(search).getNextStartedActivity().getIntExtra(GameDetailActivity.EXTRA_GAME_ID, 0));
        // No user matches this keyword, so the user page shows its empty text; the next keyword
        // then finds a user.
        assertTrue(page(search, 2).contains("这里什么都没有哦\n请重新搜索"));
        search(search, "玩家");
        assertTrue(page(search, 2).contains("玩家小明"));
    }

    @Test
    public void keepsTheLastFiveKeywordsNewestFirst() {
        SearchActivity search = open();
        // An empty keyword only raises a toast.
        search(search, "");
        assertEquals("搜索内容为空哦", ShadowToast.getTextOfLatestToast());
        // Seven searches with c twice give newest first c, f, e, d, c, b, a; the duplicate c is
        // dropped and only five are kept, so the list is c, f, e, d, b and a falls out.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "c"}) {
            search(search, word);
        }
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), StringUtils.String2List(BaseApplication.getRecentWords()));
        // an empty box shows the recent words, then (below) the hot words
        search.findViewById(R.id.btn_search_clear).performClick();
        AppRun.settle(500);
        List<String> words = page(search, 0);
        assertEquals(Arrays.asList("最近搜索", "清空最近搜索", "c", "f", "e", "d", "b"), words.subList(0, 7));
        // a tapped hot word is searched and becomes the newest recent word
        RecyclerView list = search.thirdListFragment.getView().findViewById(R.id.recycler_view);
        // Scrolled to the last item so the hot word rows exist as children, since only laid-out
        // children are searched for the word.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(500);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView word = list.getChildAt(i).findViewById(R.id.tv_hotwordcontent);
            if (word != null && word.getText().toString().equals("战神")) {
                list.getChildAt(i).performClick();
            }
        }
        AppRun.settle(1500);
        assertEquals("战神", ((EditText) search.findViewById(R.id.ed_search_content)).getText().toString());
        // The tapped word goes to the front, and b drops out of the five.
        assertEquals(Arrays.asList("战神", "c", "f", "e", "d"), StringUtils.String2List(BaseApplication.getRecentWords()));
    }

    @Test
    public void selectGameReturnsThePickedGame() {
        // Started with no extras; its results show in one SearchListFragment, not the pager.
        SelectGameActivity select = Robolectric.buildActivity(SelectGameActivity.class).setup().visible().get();
        AppRun.settle(500);
        search(select, "星海");
        RecyclerView list = AppRun.find(select, SearchListFragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals("星海远征", ((TextView) list.getChildAt(0).findViewById(R.id.tv_listbase_gametitle)).getText().toString());
        list.getChildAt(0).performClick();
        // Picking a row finishes the activity with RESULT_OK and the game's title and id in the
        // result intent.
        ShadowActivity shadow = Shadows.shadowOf(select);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("星海远征", shadow.getResultIntent().getStringExtra("title"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("gameId", 0));
    }
}
