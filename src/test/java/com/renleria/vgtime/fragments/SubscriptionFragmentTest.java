/*
 * Covers subscribing to a topic from the columns page and the red dot that marks new subscription
 * content. openTopic switches the SubscriptionFragment pager to its all-columns page, clicks a
 * row's background and returns the TopicDetailActivity that click starts. dots counts the extra
 * children of the first pager title. The test subscribes and checks TopicApi's subscription state,
 * then returns to the main screen and resumes it so the dot appears. It then opens my
 * subscriptions to clear the dot, and reopens the topic to unsubscribe through a confirmation.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.TopicDetailActivity;
import com.renleria.vgtime.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import dxt.duke.union.R;

/** 栏目: my subscriptions and all columns, subscribing and unsubscribing on a topic page, the red dot. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static TopicDetailActivity openTopic(MainActivity main, SubscriptionFragment columns, int row) {
        columns.viewPager.setCurrentItem(1);
        AppRun.settle(1500);
        // lazyFetchDataIfPrepared yields the pager's fragments, and index 1 is the all-columns
        // page just selected; searching that page's own view keeps a recycler_view on page 0 from
        // being picked.
        RecyclerView all = (RecyclerView) columns.lazyFetchDataIfPrepared().get(1).getView().findViewById(R.id.recycler_view);
        all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_subscription_bg).performClick();
        // The cast holds because a row's background click opens a topic page from the main screen.
        TopicDetailActivity topic = (TopicDetailActivity) AppRun.follow(main);
        AppRun.settle(2000);
        return topic;
    }

    private static int dots(SubscriptionFragment columns) {
        // The title view holds its label plus one child per dot, so subtracting one gives 0
        // without the dot and 1 with it, as the asserts below expect.
        return ((ViewGroup) columns.commonNavigator.getPagerTitleView(0)).getChildCount() - 1;
    }

    @Test
    public void subscribeShowsInMySubscriptionsWithARedDotThenUnsubscribe() throws Exception {
        AppRun.login("13900000003", "player123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        AppRun.settle(2000);
        // The columns tab is page 1 of the home pager, and it is selected before the
        // SubscriptionFragment is looked up.
        AppRun.find(main, HomePageFragment.class).viewPager.setCurrentItem(1);
        AppRun.settle(1500);
        SubscriptionFragment columns = AppRun.find(main, SubscriptionFragment.class);

        TopicDetailActivity topic = openTopic(main, columns, 1);
        List<String> texts = AppRun.texts(topic);
        assertTrue(texts.contains("评测、视频、攻略一网打尽"));
        assertTrue(texts.contains("本周视频节目"));
        assertTrue(texts.contains("《影武者传》全头目打法"));
        TextView subscribe = (TextView) topic.findViewById(R.id.tv_toolbar_subscribe);
        assertEquals("+ 订阅", subscribe.getText().toString());
        subscribe.performClick();
        AppRun.settle(1000);
        assertEquals("已订阅", subscribe.getText().toString());
        // The map is keyed by user id and then topic id, so user 3 subscribing through row 1 shows
        // up under get(3) with key 2; the same map object is checked again after unsubscribing.
        Map<Integer, Map<Integer, Long>> subscriptions = AppRun.state("TopicApi", "subscriptions");
        assertTrue(subscriptions.get(3).containsKey(2));

        // back on the main screen, its check of the subscription feed lights the dot on 我的订阅
        topic.findViewById(R.id.tv_toolbar_back).performClick();
        // The topic page was closed by its back button, so pausing and resuming makes the main
        // screen go through the resume it would get on return.
        controller.pause().resume();
        AppRun.settle(1500);
        assertEquals(1, dots(columns));
        columns.viewPager.setCurrentItem(0);
        AppRun.settle(1500);
        assertTrue(AppRun.texts(main).contains("《影武者传》评测：刀光剑影中的匠心"));
        // Viewing my subscriptions stores false under the per-user key for user 3, and the dot
        // count drops back to 0.
        assertFalse(BaseApplication.getPrefBoolean("KEY_SUBSCRIBE_DOT_SHOW_3", true));
        assertEquals(0, dots(columns));

        topic = openTopic(main, columns, 1);
        subscribe = (TextView) topic.findViewById(R.id.tv_toolbar_subscribe);
        assertEquals("已订阅", subscribe.getText().toString());
        subscribe.performClick();
        // Unsubscribing asks first, and confirm accepts that dialog before the label is checked
        // again.
        AppRun.confirm();
        AppRun.settle(1000);
        assertEquals("+ 订阅", subscribe.getText().toString());
        assertFalse(subscriptions.get(3).containsKey(2));
    }
}
