/*
 * Robolectric test of a game's score list. A new score for game 3 is posted by user 2, and the
 * list is then opened from the detail page's score row. The first ten texts must show the new
 * score on top.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.games.GameDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

/** Players' scores of a game, opened from the game's page. */
@RunWith(RobolectricTestRunner.class)
public class GameScoreListFragmentTest {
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
    public void listsPlayersScoresNewestFirst() throws Exception {
        // A new score from another player comes first.
        run.post("game/mark", "userId", 2, "gameId", 3, "type", 2, "score", 6, "content", "手感偏硬");
        Activity detail = GameDetailActivityTest.open(3);
        detail.findViewById(R.id.rl_score).performClick();
        Activity scores = AppRun.follow(detail);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(scores);
        // After the title, each entry adds four texts: player, time, a score label and the
        // content, so entries start at indices 1, 5 and 9.
        assertEquals(Arrays.asList("游戏评分", "攻略组阿星", "刚刚", "评分", "手感偏硬", "玩家小明", "6小时前", "评分",
                "动作系统一流，通关后意犹未尽", "夜猫子"), texts.subList(0, 10));
    }
}
