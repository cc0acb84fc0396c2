/*
 * Exercises the club tab of the main screen: what each of its five pager feeds shows, the tag
 * filter on the newest feed, heat sorting on the questions feed, the login prompt on the following
 * feed, and paging. openClub builds MainActivity and selects tab 3. feed swipes the
 * TimeLineFragment pager to a page and collects that page's texts, while page and rows look up the
 * page's view and list again on every call through lazyFetchDataIfPrepared. Tests seed data
 * through run.post or the server store before opening the club, so the first load already includes
 * it.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import dxt.duke.union.R;

/** The club tab (TimeLineFragment) of the main screen: its five feeds, their filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineFragmentTest {
    private AppRun run;
    private MainActivity main;
    /**
     * Kept in a field so a test can pause, stop and restart the main screen, as the logged-out
     * following test does.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void openClub() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        AppRun.settle(1000);
        main.mTabHost.setCurrentTab(3);
        AppRun.settle(1500);
    }

    /** Swipes the club tab to feed i and returns what that feed shows. */
    private String feed(int i) {
        TimeLineFragment club = AppRun.find(main, TimeLineFragment.class);
        // The page is read only after the swipe and a settle, so its rows are in place before
        // texts collects them.
        club.viewPager.setCurrentItem(i);
        AppRun.settle(1500);
        return AppRun.texts(page(i)).toString();
    }

    private View page(int i) {
        return AppRun.find(main, TimeLineFragment.class).lazyFetchDataIfPrepared().get(i).getView();
    }

    private RecyclerView rows(int i) {
        return (RecyclerView) page(i).findViewById(R.id.recycler_view);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void fiveFeedsShowTheirPostsAndATapOpensThePost() {
        // The follow from user 3 to user 4 is stored before login and before the club opens, so
        // the following feed's first load includes user 4's activity.
        run.server.store.follow(3, 4);
        AppRun.login("13900000003", "player123");
        openClub();
        // Feeds are read in pager order 0 to 4: elite, newest, following, reviews, questions.
        String elite = feed(0), newest = feed(1), following = feed(2), reviews = feed(3), questions = feed(4);
        // post 201 has three likes: elite; 203 has none
        assertTrue(elite.contains("刚通关《影武者传》"));
        assertFalse(elite.contains("周末有人一起联机"));
        assertTrue(newest.contains("周末有人一起联机") && newest.contains("晒一下我的游戏角落"));
        assertFalse(newest.contains("求问《星海远征》"));
        // user 3 follows user 4: what 4 did (a comment) and 3's own game marks
        assertTrue(following.contains("恭喜恭喜！") && following.contains("期待！"));
        assertTrue(reviews.contains("动作系统一流"));
        assertTrue(questions.contains("求问《星海远征》") && !questions.contains("周末有人一起联机"));

        // Returns to feed 0 so its first row, post 201, is the one on screen for the click.
        feed(0);
        rows(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201, open.getIntExtra(ArticleDetailActivity.postIdExtra, 0));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void newestFiltersByTagAndQuestionsSortByHeat() throws Exception {
        // Posted before openClub so that feed 4 lists it on its first load, as the newest
        // question.
        run.post("club/post", "userId", 2, "text", "新提问没人答", "isQuestion", 1);
        openClub();
        feed(1);
        // findViewWithTag compares with equals against the boxed Integer 3; the first click
        // selects the tag and filters the newest feed, and the second click below clears the
        // filter again.
        View tag = page(1).findViewById(R.id.galleryLinearLayout).findViewWithTag(3);
        tag.performClick();
        AppRun.settle(1500);
        String newest = AppRun.texts(page(1)).toString();
        assertTrue(tag.isSelected());
        assertTrue(newest.contains("周末有人一起联机") && !newest.contains("晒一下我的游戏角落"));
        tag.performClick();
        AppRun.settle(1500);
        assertTrue(AppRun.texts(page(1)).toString().contains("晒一下我的游戏角落"));

        // newest first, then by replies: post 202 has one, the new question none
        String latest = feed(4);
        assertTrue(latest.indexOf("新提问没人答") < latest.indexOf("求问《星海远征》"));
        // The question posted moments ago shows a just-now time label.
        assertTrue(latest.contains("刚刚"));
        AppRun.withText(page(4), "最热").performClick();
        AppRun.settle(1500);
        String hottest = AppRun.texts(page(4)).toString();
        assertTrue(hottest.indexOf("求问《星海远征》") < hottest.indexOf("新提问没人答"));
    }

    @Test
    public void followingAsksALoggedOutUserToLogIn() {
        openClub();
        feed(2);
        // Swiping to feed 2 while logged out pops a MaterialDialog, which is taken as the latest
        // dialog shown.
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录后才能浏览哦！", dialog.getContentView().getText().toString());
        // The empty view of the following page acts as the way to log in: clicking it starts
        // LoginActivity.
        page(2).findViewById(R.id.view_empty).performClick();
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.renleria.vgtime.activitys.users.LoginActivity.class.getName(), login.getComponent().getClassName());
        // the login screen covers the club tab until the user is in
        controller.pause().stop();
        AppRun.login("13900000003", "player123");
        // Restart and resume let the following page load again with the session from the login
        // above, so its posts appear without reopening the tab.
        controller.restart().start().resume();
        AppRun.settle(1500);
        assertTrue(AppRun.texts(page(2)).contains("刚通关《影武者传》，最后一战太燃了！"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 22 extra posts make the newest feed longer than one page, so its first load stops at 20
        // rows.
        for (int i = 1; i <= 22; i++) {
            run.post("club/post", "userId", 2, "text", "第" + i + "帖");
        }
        openClub();
        feed(1);
        // 20 rows and the footer
        assertEquals(21, rows(1).getAdapter().getItemCount());
        rows(1).smoothScrollToPosition(20);
        // Time is moved forward before settling so the smooth scroll can reach the last row.
        AppRun.elapse(3000);
        AppRun.settle(1500);
        // The count rises from 21 to 26, so the next page added rows below the first; scrolling to
        // position 24 brings a seeded post into view.
        assertEquals(26, rows(1).getAdapter().getItemCount());
        rows(1).scrollToPosition(24);
        AppRun.settle(300);
        assertTrue(AppRun.texts(rows(1)).toString().contains("晒一下我的游戏角落"));
    }
}
