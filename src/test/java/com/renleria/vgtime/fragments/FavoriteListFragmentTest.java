/*
 * Robolectric test of the logged-in player's favourites list. setUp first posts two favourites for
 * user 3 straight to the test server, post 202 and then post 101, and only then logs in. The test
 * walks from MainActivity's mine tab to the list and checks the title and the order. It then
 * removes the top entry with a long press and a confirm, and checks the toast, the rows and
 * ContentApi's favourite map.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dxt.duke.union.R;

/** Favourites (FavoriteListFragment): mine from MineFragment with long-press removal, someone's from their profile. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        run.post("post/favorite", "favorite", 1, "postId", 202, "type", 5, "userId", 3);
        // Favourited after post 202, so post 101 is the newer one and is expected at the top of
        // the list.
        run.post("post/favorite", "favorite", 1, "postId", 101, "type", 1, "userId", 3);
        AppRun.login("13900000003", "player123");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void myFavouritesAreListedAndALongPressRemovesOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1000);
        main.findViewById(R.id.rl_my_collect).performClick();
        Activity favourites = AppRun.follow(main);
        AppRun.settle(1500);
        String shown = AppRun.texts(favourites).toString();
        // newest favourite first
        assertTrue(shown.contains("我的收藏") && shown.indexOf("《深空突击》公布发售日") < shown.indexOf("求问《星海远征》"));

        ((RecyclerView) favourites.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Answers the removal prompt; without it the entry stays.
        AppRun.confirm();
        AppRun.settle(1500);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        shown = AppRun.texts(favourites).toString();
        assertFalse(shown.contains("《深空突击》公布发售日"));
        assertTrue(shown.contains("求问《星海远征》"));
        Map<Integer, Map<Integer, Long>> held = AppRun.state("ContentApi", "favorites");
        // The map is keyed by post id and then user id, so removing post 101 drops user 3 from its
        // entry.
        assertFalse(held.get(101).containsKey(3));
    }
}
