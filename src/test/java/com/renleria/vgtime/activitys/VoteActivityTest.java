/*
 * Opens poll 1 from MainActivity through UIHelper.showVoteActivity and follows the VoteActivity it
 * starts. The test then checks the poll text, the login prompt shown to a guest, the limit of two
 * items, the ballot the server records and the counts shown after voting. Reopening the poll must
 * show the vote as already cast. row() reaches an item view by adapter position.
 */
package com.renleria.vgtime.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dxt.duke.union.R;

/** A poll, opened as the app opens it (UIHelper.showVoteActivity): a logged-in user votes once and the counts change. */
@RunWith(RobolectricTestRunner.class)
public class VoteActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static View row(VoteActivity vote, int position) {
        return ((RecyclerView) vote.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aLoggedInUserVotesOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        UIHelper.showVoteActivity(main, 1);
        VoteActivity vote = (VoteActivity) AppRun.follow(main);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(vote);
        assertTrue(texts.contains("你最喜欢《影武者传》的哪种武器？"));
        assertTrue(texts.contains("最多投2项"));
        assertTrue(texts.contains("长枪"));

        // a guest is asked to log in; once logged in, the poll reloads as the user sees it
        vote.findViewById(R.id.btn_vote).performClick();
        // As a guest, voting opens a dialog; after login the settle lets the poll load again for
        // the user.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.login("13900000003", "player123");
        AppRun.settle(1000);
        vote.findViewById(R.id.btn_vote).performClick();
        assertEquals("请选择至少一项", ShadowToast.getTextOfLatestToast());
        // Three options are tapped in turn: the third goes over the limit of two and only raises a
        // toast, so the ballot holds the first two.
        for (int i = 0; i < 3; i++) {
            row(vote, i).findViewById(R.id.rl_before).performClick();
            AppRun.settle(50);
        }
        assertEquals("最多选取2项", ShadowToast.getTextOfLatestToast());
        AppRun.settle(100);
        vote.findViewById(R.id.btn_vote).performClick();
        AppRun.settle(1500);

        // The server's NewsApi ballots list must hold one entry; fastjson prints the array without
        // spaces, so they are added to match the expected text.
        List<JSONObject> ballots = AppRun.state("NewsApi", "ballots");
        assertEquals(1, ballots.size());
        assertEquals("[1, 2]", ballots.get(0).getJSONArray("items").toString().replace(",", ", "));
        assertEquals("已投", ((TextView) vote.findViewById(R.id.btn_vote)).getText().toString());
        // One ballot with two items counts each chosen row once out of 2 picks, which is 50.0%;
        // the third row has 0 and 0.0%.
        assertEquals("1票 （50.0%）", ((TextView) row(vote, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("0票 （0.0%）", ((TextView) row(vote, 2).findViewById(R.id.tv_count)).getText().toString());
        // opened again, the poll shows the user's ballot as cast: no second vote
        UIHelper.showVoteActivity(main, 1);
        // In the reopened poll, rl_after shows on row 1, so the rows appear as results rather than
        // as choices.
        VoteActivity again = (VoteActivity) AppRun.follow(main);
        AppRun.settle(1500);
        assertEquals("已投", ((TextView) again.findViewById(R.id.btn_vote)).getText().toString());
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.rl_after).getVisibility());
    }
}
