/*
 * Robolectric tests of GameDetailActivity on the AppRun test server. They cover what a game's page
 * shows to a logged-in player, to a guest and for a game not yet on sale, and which screen or
 * dialog each row opens. The static open helper is also the way in for the score, strategy and PSN
 * tests in this package. Login comes from AppRun.login, and the last test shows that the page
 * picks up a login made while it was stopped.
 */
package com.renleria.vgtime.activitys.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens a game's page the way the game lists do (UIHelper.showGameDetailActivity). */
    public static Activity open(int gameId) {
        // The intent carries only the game id. The 1500 ms settle afterwards lets the page fill
        // before callers read its texts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra(GameDetailActivity.EXTRA_GAME_ID, gameId);
        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().visible().get();
        AppRun.settle(1500);
        return detail;
    }

    /**
     * Settles first, then clicks and returns the next started intent. The result is null if the
     * click started nothing, in which case the caller's next call on it throws.
     */
    private static Intent click(Activity detail, int id) {
        AppRun.settle(0);
        detail.findViewById(id).performClick();
        return Shadows.shadowOf(detail).getNextStartedActivity();
    }

    private static int page(Intent simpleBack) {
        // Reads SimpleBackActivity's page through the literal key BUNDLE_KEY_PAGE; if the extra is
        // absent the result is 0.
        return simpleBack.getIntExtra("BUNDLE_KEY_PAGE", 0);
    }

    @Test
    public void showsTheGameWithMyMarkAndOpensItsPages() {
        // The login comes before open, so the page's first load already includes the player's
        // mark, such as the 9分 entry and its comment.
        AppRun.login("13900000003", "player123");
        Activity detail = open(3);
        List<String> texts = AppRun.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("影武者传", "2张", "PS4/PC", "我通关了这个游戏", "9分",
                "动作系统一流，通关后意犹未尽", "扮演战国末年的影武者，在潜入与正面交锋之间寻找复仇之路。", "《影武者传》评测：刀光剑影中的匠心", "PSN奖杯")));
        // players' scores 2, strategies 2
        assertEquals("2", ((android.widget.TextView) detail.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("2", ((android.widget.TextView) detail.findViewById(R.id.tv_strategy)).getText().toString());

        // Each click's intent is popped straight away. The list rows all go to SimpleBackActivity
        // and differ only in page value; the question row also puts POST_TYPE_QUESTION under
        // EXTRA_TYPE in the BUNDLE_KEY_ARGS bundle.
        assertEquals(3, click(detail, R.id.rl_strategy).getIntExtra(GameStrategySetActivity.EXTRA_GAME_ID, 0));
        assertEquals(SimpleBackPage.PSN_GAME_LIST.getValue(), page(click(detail, R.id.rl_game_psn)));
        assertEquals(SimpleBackPage.GAME_IMAGE_LIST.getValue(), page(click(detail, R.id.iv_gamedetail_videoimgs)));
        assertEquals(SimpleBackPage.GAME_SCORE_LIST.getValue(), page(click(detail, R.id.rl_score)));
        Intent questions = click(detail, R.id.rl_question);
        assertEquals(SimpleBackPage.GAME_RELATED_LIST.getValue(), page(questions));
        assertEquals(GameDetailActivity.POST_TYPE_QUESTION, questions.getBundleExtra("BUNDLE_KEY_ARGS").getInt("EXTRA_TYPE"));
        Intent review = click(detail, R.id.rl_review);
        assertEquals(ArticleDetailActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(106, review.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
        // The share button starts no activity; it shows a ShareDialog, which is read back as the
        // latest dialog.
        click(detail, R.id.tv_title_right);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void unsoldGameOffersOnlyWantAndGuestsAreAskedToLogIn() {
        // For game 5 only the want button is visible and the PSN row is gone. A guest's tap on it
        // opens a login-prompt dialog rather than the score screen.
        Activity detail = open(5);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_gamedetail_wantplay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_gamedetail_playing).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_game_psn).getVisibility());
        detail.findViewById(R.id.tv_gamedetail_wantplay).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("登录后才能标记游戏哦！"));
    }

    @Test
    public void aLoginMadeWhileThePageIsStoppedShowsMyMarkOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra(GameDetailActivity.EXTRA_GAME_ID, 3);
        // The controller is kept so the lifecycle can be driven by hand: pause and stop, log in,
        // then restart, start and resume.
        org.robolectric.android.controller.ActivityController<GameDetailActivity> page =
                Robolectric.buildActivity(GameDetailActivity.class, intent).setup().visible();
        AppRun.settle(1500);
        // As a guest, the page lacks the mark text. After the login and the return it shows it,
        // without the page being built again.
        assertFalse(AppRun.texts(page.get()).contains("9分"));
        page.pause().stop();
        AppRun.login("13900000003", "player123");
        page.restart().start().resume();
        AppRun.settle(1500);
        assertTrue(AppRun.texts(page.get()).contains("9分"));
    }
}
