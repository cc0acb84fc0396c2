/*
 * Robolectric test that a game page's three post rows open three separate lists: club posts,
 * articles and videos, and questions. A club post for game 1 is first added straight to the
 * server. Each row is then clicked in turn on the same detail activity, and the followed list's
 * texts are captured. Finally the first question row is clicked, and the intent it starts must
 * target ArticleDetailActivity with post 202.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.games.GameDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dxt.duke.union.R;

/** A game's related posts (GameRelatedListFragment), opened from the three post rows of GameDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameRelatedListFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aGamesClubPostsArticlesAndQuestionsAreListedApart() throws Exception {
        // Gives the club list one known post for game 1.
        run.post("club/post", "userId", 2, "text", "星海远征的配乐真好听", "gameId", 1);
        Activity game = GameDetailActivityTest.open(1);
        String[] shown = new String[3];
        Activity[] lists = new Activity[3];
        // The row ids are ordered to match the indices of shown and lists.
        int[] rows = {R.id.rl_short_post, R.id.rl_long_post, R.id.rl_question};
        for (int i = 0; i < 3; i++) {
            game.findViewById(rows[i]).performClick();
            lists[i] = AppRun.follow(game);
            AppRun.settle(1500);
            shown[i] = AppRun.texts(lists[i]).toString();
        }
        assertTrue(shown[0].contains("俱乐部") && shown[0].contains("星海远征的配乐真好听"));
        // The question post must not show up in the club list.
        assertFalse(shown[0].contains("求问《星海远征》"));
        assertTrue(shown[1].contains("文章和视频") && shown[1].contains("《星海远征》新手入门指南"));
        assertTrue(shown[2].contains("提问") && shown[2].contains("求问《星海远征》第三章的密码门怎么开？"));

        ((RecyclerView) lists[2].findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is read rather than followed, so the article screen itself is never
        // built.
        Intent open = Shadows.shadowOf(lists[2]).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(202, open.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }
}
