/*
 * Checks the follow lists. These are the new-followers list reached from the message centre, the
 * follower and following lists of oneself and of others, and following or unfollowing from a row.
 * setUp seeds two follows through run.post, user 4 following user 3 and user 3 following user 1,
 * which the lists then read. list opens the FOLLOW_LIST page through UIHelper.showSimpleBack with
 * a type and a target id, as the profile screens do, and returns its texts. nameColors and row
 * find rows by a user's name, and results are checked both on screen and in run.server.store.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.message.MessageActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class UserRelationFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // Seeded before any login, so every test starts with the follows from 4 to 3 and from 3 to
        // 1.
        run.post("relation/follow", "userId", 4, "targetId", 3);
        run.post("relation/follow", "userId", 3, "targetId", 1);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the relation list of type for targetId from a screen, as MineFragment and OtherPersonalActivity do. */
    private static List<String> list(Activity from, int type, int targetId) {
        Bundle bundle = new Bundle();
        // Only these two keys are put into the bundle; the unfollow test leaves out targetId and
        // gets the logged-in user's own list.
        bundle.putInt("targetId", targetId);
        bundle.putInt("type", type);
        UIHelper.showSimpleBack(from, SimpleBackPage.FOLLOW_LIST, bundle);
        Activity list = AppRun.follow(from);
        AppRun.settle(1500);
        return AppRun.texts(list);
    }

    /** The name colours of 夜猫子's and 攻略组阿星's rows in the list. */
    private static List<Integer> nameColors(Activity list) {
        View root = list.getWindow().getDecorView();
        // getCurrentTextColor gives the colour each row was bound with, which tells new followers
        // from ones already seen.
        return Arrays.asList(((TextView) AppRun.withText(root, "夜猫子")).getCurrentTextColor(),
                ((TextView) AppRun.withText(root, "攻略组阿星")).getCurrentTextColor());
    }

    /** The list row that shows the user's name. */
    private static View row(Activity list, String name) {
        View row = AppRun.withText(list.getWindow().getDecorView(), name);
        // Climbs from the name's TextView up to the item view whose parent is the RecyclerView, so
        // sibling views such as rl_status can be found from it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void newFollowersListFollowsBack() throws Exception {
        // User 2 now follows user 3 as well, so with user 4 from setUp the new-followers list
        // holds the two rows that nameColors reads.
        run.post("relation/follow", "userId", 2, "targetId", 3);
        AppRun.login("13900000003", "player123");
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class).setup().visible();
        MessageActivity messages = centre.get();
        AppRun.settle(1000);
        messages.findViewById(R.id.rl_message_follow).performClick();
        Activity list = AppRun.follow(messages);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("新关注的用户") && texts.contains("夜猫子"));
        // both followers are new (highlighted) in this opening, and seen at the next one
        int fresh = list.getResources().getColor(R.color.text_main_black), seen = list.getResources().getColor(R.color.text_vice_black);
        assertEquals(Arrays.asList(fresh, fresh), nameColors(list));
        View row = row(list, "夜猫子");
        // rl_status is the row's follow button; following back shows a toast and stores a follow
        // from 3 to 4.
        row.findViewById(R.id.rl_status).performClick();
        AppRun.settle(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(run.server.store.follows(3, 4));
        // 4 is the value relation gives for this pair now that the follows go both ways.
        assertEquals(4, run.server.store.relation(3, 4));
        // bound again (as after scrolling away and back), the row keeps the follow: a tap asks to unfollow
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        AppRun.settle(100);
        row(list, "夜猫子").findViewById(R.id.rl_status).performClick();
        assertEquals("确定取消关注？", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The dialog is dismissed without confirming, so the follow stays in place.
        ShadowDialog.getLatestDialog().dismiss();

        // The list is reopened after a pause and resume of the message centre, and both names must
        // now use the seen colour.
        centre.pause().resume();
        AppRun.settle(1000);
        messages.findViewById(R.id.rl_message_follow).performClick();
        list = AppRun.follow(messages);
        AppRun.settle(1500);
        assertEquals(Arrays.asList(seen, seen), nameColors(list));
    }

    @Test
    public void followersAndFollowingOfOneselfAndOthers() {
        AppRun.login("13900000003", "player123");
        Activity from = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Types 1 and 2 list one's own followers and followings, and types 3 and 4 list another
        // user's, with titles to match; for example, type 1 for user 3 lists user 4 but not user
        // 1.
        List<String> texts = list(from, 1, 3);
        assertTrue(texts.toString(), texts.contains("关注我的人") && texts.contains("夜猫子") && !texts.contains("VG小编"));
        texts = list(from, 2, 3);
        assertTrue(texts.toString(), texts.contains("我关注的人") && texts.contains("VG小编") && !texts.contains("夜猫子"));
        texts = list(from, 3, 4);
        // The logged-in user 3 does not follow user 4, but user 4 follows user 3, so that name
        // appears only under type 4.
        assertTrue(texts.toString(), texts.contains("关注他的人") && !texts.contains("玩家小明"));
        texts = list(from, 4, 4);
        assertTrue(texts.toString(), texts.contains("他关注的人") && texts.contains("玩家小明"));
        // One's own id through the other-user types gets one's own titles.
        texts = list(from, 3, 3);
        assertTrue(texts.toString(), texts.contains("关注我的人") && texts.contains("夜猫子"));
    }

    @Test
    public void unfollowAsksFirstAndSignedOutFollowAsksToLogIn() {
        AppRun.login("13900000003", "player123");
        Activity from = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // No targetId is put, so this is the logged-in user's own following list, where the follow
        // from 3 to 1 gives the only row.
        bundle.putInt("type", 2);
        UIHelper.showSimpleBack(from, SimpleBackPage.FOLLOW_LIST, bundle);
        Activity list = AppRun.follow(from);
        AppRun.settle(1500);
        list.findViewById(R.id.rl_status).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消关注？", ask.getContentView().getText().toString());
        assertTrue(run.server.store.follows(3, 1));
        // Confirming removes the follow from 3 to 1 in the store and shows a toast.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.settle(1000);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(run.server.store.follows(3, 1));

        // Clearing the current user signs out, yet other users' lists still load.
        BaseApplication.getInstance().setCurrentUser(null);
        List<String> texts = list(from, 3, 1);
        assertTrue(texts.toString(), texts.contains("关注他的人") && !texts.contains("玩家小明"));
        texts = list(from, 4, 4);
        assertTrue(texts.toString(), texts.contains("玩家小明"));
        Activity others = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Reset so that getLatestDialog below returns the dialog from this click and not one left
        // over from earlier.
        ShadowDialog.reset();
        bundle.putInt("type", 4);
        bundle.putInt("targetId", 4);
        UIHelper.showSimpleBack(others, SimpleBackPage.FOLLOW_LIST, bundle);
        list = AppRun.follow(others);
        AppRun.settle(1500);
        // While signed out, a tap on the follow button asks the user to log in instead of
        // following.
        list.findViewById(R.id.rl_status).performClick();
        assertEquals("登录后才能操作哦！", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
