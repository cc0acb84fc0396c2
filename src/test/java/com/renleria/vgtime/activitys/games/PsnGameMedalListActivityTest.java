/*
 * Robolectric tests that go from a game's page to its PSN editions, then to one edition's trophies
 * and ranking. They cover a player with a bound PSN account, a guest who logs in from the page,
 * and a user with no PSN account. setUp binds a PSN account to player 3 on the AppRun server
 * before any screen opens, which is where the 5/6 progress comes from. The trophies and ranking
 * helpers drive the inner pager of GameMedalAllListFragment and the filters of
 * GameMedalRankListFragment, settling after each change before reading texts.
 */
package com.renleria.vgtime.activitys.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.users.BindPsnActivity;
import com.renleria.vgtime.fragments.GameMedalAllListFragment;
import com.renleria.vgtime.fragments.GameMedalRankListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

/** A game's PSN editions (PsnGameListFragment), one edition's trophies by state and its ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PsnGameMedalListActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // Player 3 binds the PSN account xiaoming_vg (5 of the 6 trophies of 影武者传).
        run.post("psn/bind", "userId", 3, "psnId", "xiaoming_vg", "action", "exits");
        run.post("psn/bind", "userId", 3, "psnId", "xiaoming_vg", "action", "mine");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** From the game's page: the PSN row, then the first edition. */
    private static FragmentActivity openMedals() {
        Activity detail = GameDetailActivityTest.open(3);
        detail.findViewById(R.id.rl_game_psn).performClick();
        Activity editions = AppRun.follow(detail);
        AppRun.settle(1500);
        // The editions list is checked before opening the first row, so a failure points at the
        // list rather than the trophy screen.
        assertTrue(AppRun.texts(editions).containsAll(Arrays.asList("影武者传", "港版中文", "白1 金1 银2 铜2", "3 人玩过")));
        ((RecyclerView) editions.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        FragmentActivity medals = (FragmentActivity) AppRun.follow(editions);
        // Settles 2500 ms before returning, so both the trophy fragment and the rank fragment can
        // be read.
        AppRun.settle(2500);
        return medals;
    }

    private static List<String> trophies(FragmentActivity medals, int tab) {
        // The inner pager holds the trophy tabs; the test reads tab 1 as earned and tab 2 as
        // unearned. The texts come from the view of the fragment that the adapter gives for that
        // tab.
        ViewPager inner = (ViewPager) AppRun.find(medals, GameMedalAllListFragment.class).getView().findViewById(R.id.fragment_viewpager);
        inner.setCurrentItem(tab);
        AppRun.settle(1500);
        return AppRun.texts(((FragmentStatePagerAdapter) inner.getAdapter()).getItem(tab).getView());
    }

    private static List<String> ranking(FragmentActivity medals, int filter, int choice) {
        // Opens one filter menu, taps a choice in it and settles, then reads the rank list. Both
        // ids must lie inside the rank fragment's view.
        View rank = AppRun.find(medals, GameMedalRankListFragment.class).getView();
        AppRun.settle(0);
        rank.findViewById(filter).performClick();
        rank.findViewById(choice).performClick();
        AppRun.settle(1500);
        return AppRun.texts(rank.findViewById(R.id.recycler_view));
    }

    @Test
    public void trophiesByStateAndRankingByOrderAndServer() throws Exception {
        AppRun.login("13900000003", "player123");
        FragmentActivity medals = openMedals();
        assertTrue(AppRun.texts(medals).contains("5/6"));
        List<String> earned = trophies(medals, 1), unearned = trophies(medals, 2);
        assertTrue(earned.toString(), earned.containsAll(Arrays.asList("刀之极意", "剑圣")) && !earned.contains("夜之试炼"));
        assertTrue(unearned.toString(), unearned.contains("夜之试炼") && !unearned.contains("刀之极意"));

        ((ViewPager) medals.findViewById(R.id.fragment_viewpager)).setCurrentItem(1);
        AppRun.settle(1000);
        // Fastest to platinum: 30 h, 194 h, 350 h; only the bound player's row names its user.
        List<String> fast = ranking(medals, R.id.rl_psnrank_order, R.id.tv_psnrank_order_platinum_fast);
        assertEquals(fast.toString(), Arrays.asList("1", "PSN ID：speedrunner", "1天6小时0分钟0秒", "2", "PSN ID：xiaoming_vg",
                "lv.2", "玩家小明", "8天2小时0分钟0秒", "3", "PSN ID：nightowl", "14天14小时0分钟0秒"), fast);
        // The HK server filter keeps only nightowl, now ranked 1 within that list.
        List<String> hk = ranking(medals, R.id.rl_psnrank_server, R.id.tv_psnrank_server_hk);
        assertEquals(Arrays.asList("1", "PSN ID：nightowl", "14天14小时0分钟0秒"), hk);

        // The title's right button syncs the trophies, and the toast reports the game and the 5/6
        // progress.
        medals.findViewById(R.id.tv_title_right).performClick();
        AppRun.settle(1500);
        assertEquals("「影武者传」奖杯已同步，已获得5/6", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestIsAskedToLogInThenSeesOwnProgress() throws Exception {
        FragmentActivity medals = openMedals();
        assertTrue(AppRun.texts(medals).contains("登录后查看我的奖杯进度"));
        medals.findViewById(R.id.rl_unlogin).performClick();
        // The login screen is followed and logged in through, then closed back to the trophy page.
        // After settling, the page shows the progress in place of the prompt.
        Activity login = AppRun.follow(medals);
        AppRun.login(login, "13900000003", "player123");
        AppRun.back(medals, login);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(medals);
        assertTrue(texts.toString(), texts.contains("5/6") && !texts.contains("登录后查看我的奖杯进度"));
    }

    @Test
    public void userWithoutPsnIsAskedToBindIt() {
        // This account is logged in but has no PSN account, so the page offers binding instead of
        // progress, and the bind row starts BindPsnActivity.
        AppRun.login("13800000001", "editor123");
        FragmentActivity medals = openMedals();
        List<String> texts = AppRun.texts(medals);
        assertTrue(texts.toString(), texts.contains("绑定PSN后查看我的奖杯进度") && !texts.contains("5/6"));
        medals.findViewById(R.id.rl_unbind).performClick();
        assertEquals(BindPsnActivity.class.getName(), Shadows.shadowOf(medals).getNextStartedActivity().getComponent().getClassName());
    }
}
