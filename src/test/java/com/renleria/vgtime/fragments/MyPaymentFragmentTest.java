/*
 * Covers tipping: who tipped a post, the tips the player gave and the editor received, and the
 * order that a tip creates. Each test builds MainActivity against the test server. The list tests
 * open their screens as a user would, while the order test drives the charge dialog directly and
 * then reads the stored orders from the server state.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.NetUtil;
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

import api.ApiRequests;
import dxt.duke.union.R;
import listener.ChargeCallback;

/**
 * Tips: the tip dialog (DialogUtils.showChargeDialog) creates an unpaid order on the server; who
 * tipped a post (the page UIHelper opens for it); the tips a user gave and received (from 我的).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentFragmentTest {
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
    public void aPostsTippers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Bundle args = new Bundle();
        // Post 102 with detail type 1 is the post whose seeded tips are expected below.
        args.putInt(ArticlePaymentListFragment.extraDetailId, 102);
        args.putInt(ArticlePaymentListFragment.extraDetailType, 1);
        UIHelper.showSimpleBack(main, SimpleBackPage.ARTICLE_PAYMENT, args);
        Activity tippers = AppRun.follow(main);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(tippers);
        assertTrue(texts.toString(), texts.contains("夜猫子"));
        assertTrue(texts.contains("支持一下"));
        assertTrue(texts.contains("玩家小明"));
        assertTrue(texts.contains("写得好！"));
    }

    /**
     * Opens 我的 on tab 4, then the payment row, and then turns the payment pager to the given page:
     * 0 for tips given, 1 for tips received.
     */
    private static List<String> myTips(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1500);
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1500);
        main.findViewById(R.id.rl_my_payment).performClick();
        Activity mine = AppRun.follow(main);
        AppRun.settle(1500);
        // The pager is reached through the fragment instance found in the payment screen, so the
        // page can be chosen without swiping.
        AppRun.find((android.support.v4.app.FragmentActivity) mine, MyPaymentFragment.class).viewPager.setCurrentItem(tab);
        AppRun.settle(1500);
        return AppRun.texts(mine);
    }

    @Test
    public void tipsGivenAndReceived() {
        AppRun.login("13900000003", "player123");
        List<String> given = myTips(0);
        assertTrue(given.toString(), given.contains("《像素农场物语》全球销量突破百万"));
        assertTrue(given.contains("5.00元"));
        // The 2.00 tip is not among the player's given tips, yet the editor receives both amounts
        // below.
        assertFalse(given.contains("2.00元"));

        // Logging in again replaces the player with the editor account before the second screen is
        // built.
        AppRun.login("13800000001", "editor123");
        List<String> received = myTips(1);
        assertTrue(received.toString(), received.contains("5.00元"));
        assertTrue(received.contains("2.00元"));
    }

    @Test
    public void tipCreatesAnUnpaidOrder() throws Exception {
        AppRun.login("13900000003", "player123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the callback the article page hands the dialog: the order goes to the server
        DialogUtils.showChargeDialog(main, 102, 1, null, "VG小编", null, null, new ChargeCallback() {
            @Override
            public void onPay(int topicId, int userId, int type, int platform, int tipType, double tipVgCurrency, String tipPayPrice, String tipSubject, String tipBody) {
                // Passes everything the dialog collected straight to createOrder, along with the
                // device's local IP address.
                ApiRequests.createOrder(topicId, userId, type, platform, tipType, tipVgCurrency, tipPayPrice, tipSubject, tipBody, NetUtil.getLocalIpAddress(), new Handler(), 11);
            }

            @Override
            public void onSaveInput(String tipPayPrice, String tipBody) {
            }
        });
        // The charge dialog is kept in a variable because the channel chooser opened below becomes
        // the latest dialog.
        Dialog charge = ShadowDialog.getLatestDialog();
        ((EditText) charge.findViewById(R.id.et_charge_num)).setText("0");
        charge.findViewById(R.id.tv_charge_submit).performClick();
        // A zero amount is refused on submit with a toast.
        assertEquals("打赏金额不能为0", ShadowToast.getTextOfLatestToast());
        charge.findViewById(R.id.tv_charge_change).performClick();
        // Choosing WeChat in the channel chooser sets the platform that the order records, 24
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_charge_channel_wechat).performClick();
        ((EditText) charge.findViewById(R.id.et_charge_num)).setText("5");
        ((EditText) charge.findViewById(R.id.et_charge_msg)).setText("加油");
        charge.findViewById(R.id.tv_charge_submit).performClick();
        AppRun.settle(1500);
        List<JSONObject> orders = AppRun.state("TopicApi", "orders");
        // The last stored order must be the one just made: post 102, the player's id 3, amount 5
        // and the message, not yet paid.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(102, order.getIntValue("postId"));
        assertEquals(3, order.getIntValue("userId"));
        assertEquals(24, order.getIntValue("platform"));
        assertEquals(5.0, order.getDoubleValue("money"), 0);
        assertEquals("加油", order.getString("message"));
        assertFalse(order.getBooleanValue("paid"));
    }
}
