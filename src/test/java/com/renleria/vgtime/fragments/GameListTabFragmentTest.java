/*
 * Robolectric tests of the per-state game lists that a user's page opens. Both tests reach
 * GameListTabFragment through open, which follows the started activity, and read one RecyclerView
 * per pager tab through tab. The own list, reached from the mine tab, deletes a game on a long
 * press and a confirm, and the server then holds no action for that game. The other user's list
 * opens no dialog on a long press.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.users.OtherPersonalActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import dxt.duke.union.R;

/** A user's games by state (评分的游戏); the own list deletes a game on a long press. */
@RunWith(RobolectricTestRunner.class)
public class GameListTabFragmentTest {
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

    private static GameListTabFragment open(Activity from) {
        Activity games = AppRun.follow(from);
        AppRun.settle(1500);
        return AppRun.find((FragmentActivity) games, GameListTabFragment.class);
    }

    /**
     * Selects page i and waits before reading its list from fragmentMap.
     */
    private static RecyclerView tab(GameListTabFragment tabs, int i) {
        tabs.viewPager.setCurrentItem(i);
        AppRun.settle(1200);
        return (RecyclerView) tabs.fragmentMap.get(i).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void myGamesByStateAndLongPressDeletes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1500);
        main.findViewById(R.id.rl_my_game).performClick();
        GameListTabFragment tabs = open(main);
        String[] games = {"深空突击", "钢铁赛道", "星海远征", "影武者传"};
        for (int i = 0; i < 4; i++) {
            // Each of the four state tabs starts with its own expected game.
            assertEquals(games[i], AppRun.texts(tab(tabs, i)).get(0));
        }
        tab(tabs, 3).getChildAt(0).performLongClick();
        AppRun.confirm();
        AppRun.settle(1500);
        assertTrue(AppRun.texts(tab(tabs, 3)).toString(), !AppRun.texts(tab(tabs, 3)).contains("影武者传"));
        // The server is asked directly: game 3 has no action left for user 3, so the delete
        // removed the mark and not just the row.
        assertNull(run.post("game/detail", "gameId", 3, "userId", 3).getJSONObject("data").getJSONObject("game").get("action"));
    }

    @Test
    public void someoneElsesGamesCannotBeDeleted() throws Exception {
        Activity other = OtherPersonalActivityTest.open(4, "夜猫子");
        other.findViewById(R.id.rl_other_game).performClick();
        GameListTabFragment tabs = open(other);
        RecyclerView playing = tab(tabs, 1);
        // Positions 0 and 3 of the texts on tab 1 are checked.
        assertEquals(Arrays.asList("像素农场物语", "影武者传"), Arrays.asList(AppRun.texts(playing).get(0), AppRun.texts(playing).get(3)));
        // Clearing earlier dialogs makes a null result mean this long press opened none.
        ShadowDialog.reset();
        playing.getChildAt(0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
