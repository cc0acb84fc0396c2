/*
 * Robolectric tests that open a game's page through GameDetailActivityTest.open, press a mark
 * button to reach the score screen, fill in its form, and submit or delete. Each result is then
 * checked by asking the AppRun server directly which mark it stored. The cases are a playing mark
 * with stars and a comment that is later deleted, the zero-star refusal, a want mark on an unsold
 * game, and a user with no bound mobile being sent to bind one. press follows to the new activity
 * and settles, so form is read only after press returns.
 */
package com.renleria.vgtime.activitys.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.users.UpdateMobileActivity;
import com.renleria.vgtime.fragments.GameScoreItemFragment;
import com.renleria.vgtime.fragments.GameScoreTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dxt.duke.union.R;

/** Rating a game from its page: the four states with stars and a comment, share toggle, submit, delete. */
@RunWith(RobolectricTestRunner.class)
public class GameScoreActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The user's mark on the game as the server now holds it, or null. */
    private JSONObject mark(int gameId, int userId) throws Exception {
        // Posts game/detail for the game and user, then takes data.game.action from the reply; for
        // example, mark(4, 1) after the first test's submit has operation 4 and score 8.
        return run.post("game/detail", "gameId", gameId, "userId", userId).getJSONObject("data").getJSONObject("game").getJSONObject("action");
    }

    /**
     * Settles pending work, clicks, follows the activity the click started, and settles 500 ms so
     * the form exists before it is read.
     */
    private static Activity press(Activity detail, int button) {
        AppRun.settle(0);
        detail.findViewById(button).performClick();
        Activity score = AppRun.follow(detail);
        AppRun.settle(500);
        return score;
    }

    /** The rating form on the tab the screen opened. */
    private static GameScoreItemFragment form(Activity score) {
        GameScoreTabFragment tabs = AppRun.find((FragmentActivity) score, GameScoreTabFragment.class);
        // The form is the page fragment at the pager's current item, which is the tab the pressed
        // button opened on.
        return (GameScoreItemFragment) tabs.pageFragments.get(tabs.viewPager.getCurrentItem());
    }


    @Test
    public void ratesPlayingWithoutSharingThenDeletes() throws Exception {
        AppRun.login("13800000001", "editor123");
        Activity detail = GameDetailActivityTest.open(4);
        Activity score = press(detail, R.id.tv_gamedetail_isplaying);
        GameScoreItemFragment form = form(score);
        assertEquals(GameDetailActivity.OPERATION_PLAYING, form.getType());
        // A single tap on the share row turns sharing off; the reopened form later shows iv_share
        // unselected.
        score.findViewById(R.id.rl_bottom_share).performClick();
        // The shown score is twice the stars: 4 stars read as 8, the score the server then stores.
        form.ratingBar.setRating(4);
        assertEquals("8", form.tv_score.getText().toString());
        form.et_comment.setText("种田停不下来");
        score.findViewById(R.id.tv_title_mail).performClick();
        AppRun.settle(1500);
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
        JSONObject mark = mark(4, 1);
        assertEquals(4, mark.getIntValue("operation"));
        assertEquals(8, mark.getIntValue("score"));
        assertEquals("种田停不下来", mark.getString("comment"));
        // Back on the game's page, the texts show the new mark, its score and its comment, so the
        // page refreshed on return.
        AppRun.back(detail, score);
        List<String> texts = AppRun.texts(detail);
        assertTrue(texts.toString(), texts.contains("我在玩这个游戏") && texts.contains("8分") && texts.contains("种田停不下来"));

        // My mark opens the form again, share still off; delete removes the mark.
        score = press(detail, R.id.rl_gamedetail_myscore);
        assertFalse(score.findViewById(R.id.iv_share).isSelected());
        // Delete asks for confirmation first. After confirming, the server holds no mark, and the
        // page lists 通关 again.
        score.findViewById(R.id.tv_title_delete).performClick();
        AppRun.confirm();
        AppRun.settle(1500);
        assertNull(mark(4, 1));
        AppRun.back(detail, score);
        assertTrue(AppRun.texts(detail).contains("通关"));
    }

    @Test
    public void zeroStarsUnsoldGameAndMissingMobile() throws Exception {
        AppRun.login("13800000001", "editor123");
        Activity detail = GameDetailActivityTest.open(4);
        Activity score = press(detail, R.id.tv_gamedetail_playing);
        // Submitted with no stars set, the playing form gets a refusal toast and the server stores
        // nothing.
        score.findViewById(R.id.tv_title_mail).performClick();
        AppRun.settle(1000);
        assertEquals("亲，不能打0分", ShadowToast.getTextOfLatestToast());
        assertNull(mark(4, 1));

        // A game not yet on sale can only be wanted, with a comment and no stars.
        detail = GameDetailActivityTest.open(5);
        score = press(detail, R.id.tv_gamedetail_wantplay);
        ((EditText) score.findViewById(R.id.et_gamescore_comment)).setText("等发售");
        score.findViewById(R.id.tv_title_mail).performClick();
        AppRun.settle(1500);
        assertEquals(1, mark(5, 1).getIntValue("operation"));
        assertEquals("等发售", mark(5, 1).getString("comment"));

        // Without a bound mobile the user is sent to bind one.
        AppRun.login("night@vg.test", "player123");
        // This account has no bound mobile. Submitting opens a dialog whose confirm starts
        // UpdateMobileActivity, and the server stores no mark for user 4 on game 2.
        detail = GameDetailActivityTest.open(2);
        score = press(detail, R.id.tv_gamedetail_wantplay);
        score.findViewById(R.id.tv_title_mail).performClick();
        AppRun.confirm();
        AppRun.settle(1500);
        assertEquals(UpdateMobileActivity.class.getName(), Shadows.shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        assertNull(mark(2, 4));
    }
}
