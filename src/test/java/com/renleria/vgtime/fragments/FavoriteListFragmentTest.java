package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.users.OtherPersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.settle(1500);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        shown = AppRun.texts(favourites).toString();
        assertFalse(shown.contains("《深空突击》公布发售日"));
        assertTrue(shown.contains("求问《星海远征》"));
        Map<Integer, Map<Integer, Long>> held = AppRun.state("ContentApi", "favorites");
        assertFalse(held.get(101).containsKey(3));
    }

    @Test
    public void someoneElsesFavouritesCannotBeRemoved() throws Exception {
        run.post("post/favorite", "favorite", 1, "postId", 201, "type", 5, "userId", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonalActivity.class).putExtra("targetId", 4).putExtra("targetName", "夜猫子");
        Activity profile = Robolectric.buildActivity(OtherPersonalActivity.class, intent).setup().visible().get();
        AppRun.settle(1500);
        profile.findViewById(R.id.rl_other_collect).performClick();
        Activity favourites = AppRun.follow(profile);
        AppRun.settle(1500);
        String shown = AppRun.texts(favourites).toString();
        assertTrue(shown.contains("他的收藏") && shown.contains("刚通关《影武者传》") && !shown.contains("求问《星海远征》"));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ((RecyclerView) favourites.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
