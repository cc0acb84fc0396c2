/*
 * Robolectric tests of the game tab's three pages, run under a 1200dp-high configuration. gameTab
 * opens MainActivity, switches to tab 1 and finds GameFragment by its tab tag, and the tests reach
 * each page through getFragments and the view pager. The browse test reads titles in order after
 * each sort, Chinese-only and platform filter, and then shows that the upcoming page keeps its own
 * filters. The card test logs in as user 1, dismisses, marks and drags cards, then asks the server
 * directly which games are still recommended and what mark game 1 holds.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.bean.games.GamePlatformList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

/** The 游戏 tab: the game list with its filters, upcoming games, recommended games as swipe cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GameFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static GameFragment gameTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        main.mTabHost.setCurrentTab(1);
        AppRun.settle(2500);
        // The fragment is found by the game tab's string as its tag.
        return (GameFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_game));
    }

    /** The game titles a list page shows, top to bottom. */
    private static List<String> titles(View page) {
        // Keeps only the six seeded game titles, in display order, so scores and other labels do
        // not affect the comparison.
        List<String> titles = new ArrayList<>();
        for (String text : AppRun.texts(page.findViewById(R.id.recycler_view))) {
            if (Arrays.asList("星海远征", "钢铁赛道", "影武者传", "像素农场物语", "深空突击", "拳魂之路").contains(text)) {
                titles.add(text);
            }
        }
        return titles;
    }

    private static void click(View page, int id) {
        AppRun.settle(0);
        page.findViewById(id).performClick();
    }

    private static void pickPlatform(View page, String name) {
        click(page, R.id.rl_allgame_plateform);
        ListView list = (ListView) page.findViewById(R.id.lv_paltform_allgame);
        // Every entry whose name matches is clicked, with a null view and the index as both
        // position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GamePlatformList) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // The confirm button applies the chosen platform and closes the panel.
        click(page, R.id.btn_plateform_confirm_allgame);
        AppRun.settle(1500);
    }

    @Test
    public void browseFiltersAndUpcomingKeepTheirOwn() {
        GameFragment games = gameTab();
        View browse = games.getFragments().get(0).getView();
        // By score, high to low (no score last), then low to high.
        assertEquals(Arrays.asList("影武者传", "星海远征", "像素农场物语", "钢铁赛道", "深空突击", "拳魂之路"), titles(browse));
        click(browse, R.id.rl_allgame_sort);
        click(browse, R.id.tv_sort_low2high);
        AppRun.settle(1500);
        // Reversing the sort puts the two unscored games first.
        assertEquals(Arrays.asList("深空突击", "拳魂之路", "钢铁赛道", "星海远征", "像素农场物语", "影武者传"), titles(browse));
        click(browse, R.id.rl_allgame_chinese);
        AppRun.settle(1500);
        // Chinese-only drops two games and keeps the low-to-high order of the rest.
        assertEquals(Arrays.asList("深空突击", "星海远征", "像素农场物语", "影武者传"), titles(browse));
        pickPlatform(browse, "Switch");
        // The platform filter adds to the sort and the Chinese filter, leaving one game.
        assertEquals(Arrays.asList("像素农场物语"), titles(browse));

        // Upcoming games, soonest first, with their own filters (no Chinese-only here).
        games.viewPager.setCurrentItem(1);
        AppRun.settle(1500);
        View upcoming = games.getFragments().get(1).getView();
        // The upcoming page lists two games and applies its own platform filter, which leaves a
        // different game than on the browse page.
        assertEquals(Arrays.asList("深空突击", "拳魂之路"), titles(upcoming));
        pickPlatform(upcoming, "Switch");
        assertEquals(Arrays.asList("拳魂之路"), titles(upcoming));
    }

    private static String topCard(View cards) {
        AppRun.elapse(1000);
        // getSelectedView returns the card on top of the stack.
        View top = ((com.renleria.vgtime.widget.flingswipe.SwipeFlingAdapterView) cards.findViewById(R.id.swipe_view)).getSelectedView();
        return ((TextView) top.findViewById(R.id.tv_game_name)).getText().toString();
    }

    private static void drag(View card, float dx) {
        // Down at (100, 300), two moves that reach dx, then up, each event 50 ms after the last
        // and all sharing down time t.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx / 2, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100 + dx, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100 + dx, 300, 0));
    }

    @Test
    public void recommendedCardsNotInterestedWantAndSwipe() throws Exception {
        // Logs in as user 1, the id the server queries at the end use.
        AppRun.login("13800000001", "editor123");
        GameFragment games = gameTab();
        games.viewPager.setCurrentItem(2);
        AppRun.settle(1500);
        View cards = games.getFragments().get(2).getView();
        assertEquals("影武者传", topCard(cards));
        // The top card's name view has a height above zero, so the card was really laid out.
        assertTrue(((com.renleria.vgtime.widget.flingswipe.SwipeFlingAdapterView) cards.findViewById(R.id.swipe_view)).getSelectedView().findViewById(R.id.tv_game_name).getHeight() > 0);

        click(cards, R.id.tv_no_interesting);
        AppRun.settle(1500);
        // Not interested answers with a toast, and the next card moves to the top.
        assertEquals("将减少此类推荐", ShadowToast.getTextOfLatestToast());
        assertEquals("星海远征", topCard(cards));

        // 想玩: the score screen opens on the card's game; once marked, the card leaves.
        click(cards, R.id.iv_want_play);
        // The want button starts the score screen from the main activity, which AppRun.follow
        // picks up.
        Activity main = games.getActivity();
        Activity score = AppRun.follow(main);
        AppRun.settle(500);
        // tv_title_mail submits the mark, and AppRun.back then returns to the main activity.
        score.findViewById(R.id.tv_title_mail).performClick();
        AppRun.settle(1500);
        AppRun.back(main, score);
        assertEquals("像素农场物语", topCard(cards));

        // A card dragged right past a quarter of the width flies out.
        drag(((com.renleria.vgtime.widget.flingswipe.SwipeFlingAdapterView) cards.findViewById(R.id.swipe_view)).getSelectedView(), 400);
        // After a 400 px drag to the right, the next card is on top.
        assertEquals("钢铁赛道", topCard(cards));

        // The drag recorded nothing on the server: the swiped game is still recommended, so only
        // the dismissed and the marked games are gone.
        JSONObject left = run.post("game/recommend", "userId", 1).getJSONObject("data");
        assertEquals(2, left.getJSONArray("gameList").size()); // 像素农场物语 and 钢铁赛道: not ignored, not marked
        // Game 1 is the marked game, and its action's operation reads 1.
        assertEquals(1, run.post("game/detail", "gameId", 1, "userId", 1).getJSONObject("data").getJSONObject("game")
                .getJSONObject("action").getIntValue("operation"));
    }
}
