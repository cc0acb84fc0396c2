/*
 * Robolectric tests that reach GameStrategySetActivity from a game's page. They check its group
 * and item rows, the two-column operation guide one item opens, the article another item opens,
 * and the empty page for a game with no strategies.
 */
package com.renleria.vgtime.activitys.games;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import dxt.duke.union.R;

/** A game's strategy set (groups and rows) and the two-column operation guide it opens. */
@RunWith(RobolectricTestRunner.class)
public class GameStrategySetActivityTest {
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
    public void groupsOpenTheOperationGuideOrTheArticle() {
        Activity detail = GameDetailActivityTest.open(3);
        detail.findViewById(R.id.rl_strategy).performClick();
        Activity set = AppRun.follow(detail);
        AppRun.settle(1500);
        // Texts come in screen order: the title, then each group header followed by its item.
        assertEquals(Arrays.asList("攻略集", "操作说明", "《影武者传》操作说明", "主线攻略", "《影武者传》全头目打法"), AppRun.texts(set));

        // Rows: group header, line, item; the 操作说明 item opens the two columns of the post.
        ViewGroup rows = (ViewGroup) set.findViewById(R.id.ll);
        // Each group takes three rows: header, line, item. Child 2 is therefore the first group's
        // item and child 5 the second's.
        rows.getChildAt(2).performClick();
        Activity operation = AppRun.follow(set);
        AppRun.settle(1500);
        // After the title, the guide's texts alternate between an action and its button.
        assertEquals(Arrays.asList("操作说明", "轻攻击", "□", "重攻击", "△", "格挡 / 弹反", "L1", "闪避", "○", "潜行", "R3"),
                AppRun.texts(operation));

        // Settles again before clicking a row of the set, since the guide activity was opened in
        // between.
        AppRun.settle(0);
        rows.getChildAt(5).performClick();
        android.content.Intent article = Shadows.shadowOf(set).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(105, article.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }

    @Test
    public void gameWithoutStrategiesShowsTheEmptyPage() {
        Activity detail = GameDetailActivityTest.open(2);
        detail.findViewById(R.id.rl_strategy).performClick();
        Activity set = AppRun.follow(detail);
        AppRun.settle(1500);
        // For game 2 the scroll view holding the rows is hidden and the empty view is shown
        // instead.
        assertEquals(android.view.View.GONE, set.findViewById(R.id.sv).getVisibility());
        assertEquals(android.view.View.VISIBLE, set.findViewById(R.id.view_empty).getVisibility());
    }
}
