package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;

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

/**
 * Tips: the tip dialog on a post creates an order and hands it to the pay SDK (unpaid here); who
 * tipped a post (from its page); the tips a user gave and received (from 我的).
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
        Intent intent = new Intent().putExtra(ArticleDetailActivity.postIdExtra, 102).putExtra(ArticleDetailActivity.detailTypeExtra, 1);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().visible().get();
        page.showArticlePaymentList();
        AppRun.settle(100);
        Activity tippers = AppRun.follow(page);
        AppRun.settle(1500);
        List<String> texts = AppRun.texts(tippers);
        assertTrue(texts.toString(), texts.contains("夜猫子"));
        assertTrue(texts.contains("支持一下"));
        assertTrue(texts.contains("玩家小明"));
        assertTrue(texts.contains("写得好！"));
    }

    private static List<String> myTips(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1500);
        main.mTabHost.setCurrentTab(4);
        AppRun.settle(1500);
        main.findViewById(R.id.rl_my_payment).performClick();
        Activity mine = AppRun.follow(main);
        AppRun.settle(1500);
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
        assertFalse(given.contains("2.00元"));

        AppRun.login("13800000001", "editor123");
        List<String> received = myTips(1);
        assertTrue(received.toString(), received.contains("5.00元"));
        assertTrue(received.contains("2.00元"));
    }

    @Test
    public void tipCreatesAnUnpaidOrderForThePaySdk() throws Exception {
        AppRun.login("13900000003", "player123");
        Intent intent = new Intent().putExtra(ArticleDetailActivity.postIdExtra, 102).putExtra(ArticleDetailActivity.detailTypeExtra, 1);
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().visible().get();
        page.htmlEnd();
        AppRun.settle(1500);
        page.goTip();
        android.app.Dialog charge = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) charge.findViewById(R.id.et_charge_num)).setText("0");
        charge.findViewById(R.id.tv_charge_submit).performClick();
        assertEquals("打赏金额不能为0", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // by WeChat: the order goes to the SDK, which is not installed here
        charge.findViewById(R.id.tv_charge_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_charge_channel_wechat).performClick();
        ((android.widget.EditText) charge.findViewById(R.id.et_charge_num)).setText("5");
        ((android.widget.EditText) charge.findViewById(R.id.et_charge_msg)).setText("加油");
        charge.findViewById(R.id.tv_charge_submit).performClick();
        AppRun.settle(1500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        List<com.alibaba.fastjson.JSONObject> orders = AppRun.state("TopicApi", "orders");
        com.alibaba.fastjson.JSONObject order = orders.get(orders.size() - 1);
        assertEquals(102, order.getIntValue("postId"));
        assertEquals(3, order.getIntValue("userId"));
        assertEquals(24, order.getIntValue("platform"));
        assertEquals(5.0, order.getDoubleValue("money"), 0);
        assertFalse(order.getBooleanValue("paid"));
        // by Alipay
        page.goTip();
        charge = ShadowDialog.getLatestDialog();
        charge.findViewById(R.id.tv_charge_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_charge_channel_alipay).performClick();
        charge.findViewById(R.id.tv_charge_submit).performClick();
        AppRun.settle(3000);
        assertEquals(21, orders.get(orders.size() - 1).getIntValue("platform"));
        // each SDK answered (a toast), and neither order is paid
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(orders.get(orders.size() - 1).getBooleanValue("paid"));
    }
}
