/*
 * Tests the push settings list opened from the settings screen. Row 0 is the local news push, kept
 * in preferences and in CustomReceiver's notice action. When signed in, the rows after it mirror
 * the server's settings, so server entry i is shown in row i + 1. Turning a switch off asks for
 * confirmation first, while turning one on acts at once.
 */
package com.renleria.vgtime.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.settings.SettingActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.services.CustomReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class PushSettingFragmentTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        // The notice action is static, so it is put back to the fallback to keep one test's choice
        // from reaching the next.
        CustomReceiver.setNoticeAction(CustomReceiver.noticeActionFallback);
        run.stop();
    }

    private static Activity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        settings.findViewById(R.id.rl_settings_push).performClick();
        Activity list = AppRun.follow(settings);
        AppRun.settle(1500);
        return list;
    }

    /**
     * Taps the switch icon in a row chosen by child index; getChildAt counts only rows that are
     * laid out, which holds for the first rows used here.
     */
    private static void clickSwitch(Activity list, int row) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.getChildAt(row).findViewById(R.id.iv_listbase_setting_push).performClick();
        AppRun.settle(1000);
    }

    private JSONArray serverSettings() throws Exception {
        // Reads user 3's push settings directly from the server, as an array ordered like the rows
        // after row 0.
        return run.post("push/settings", "userId", 3).getJSONArray("data");
    }

    @Test
    public void switchesLocalNewsPushAndServerPushes() throws Exception {
        AppRun.login("13900000003", "player123");
        Activity list = openFromSettings();
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("新闻推送") && texts.contains("评论提醒") && texts.contains("新粉丝提醒"));

        // Turning one off asks first; the local news push is kept on the device.
        clickSwitch(list, 0);
        AppRun.confirm();
        assertFalse(BaseApplication.getPrefBoolean("KEY_PUSH_ENABLE", true));
        assertEquals(CustomReceiver.actionOff, CustomReceiver.noticeAction);

        // Turning one on goes to the server at once.
        assertFalse(serverSettings().getJSONObject(4).getBooleanValue("status"));
        clickSwitch(list, 5);
        assertTrue(serverSettings().getJSONObject(4).getBooleanValue("status"));
        // Row 1 is server entry 0; turning it off needs the confirmation, after which the server
        // stores it as off.
        clickSwitch(list, 1);
        AppRun.confirm();
        AppRun.settle(1000);
        assertFalse(serverSettings().getJSONObject(0).getBooleanValue("status"));

        // Bound again (as after scrolling away and back), a row keeps its new state: the one turned
        // on asks before it is turned off.
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        AppRun.settle(100);
        clickSwitch(list, 5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.confirm();
        AppRun.settle(1000);
        assertFalse(serverSettings().getJSONObject(4).getBooleanValue("status"));
    }

    @Test
    public void signedOutShowsOnlyTheLocalNewsPush() {
        Activity list = openFromSettings();
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.contains("新闻推送") && !texts.contains("评论提醒"));
        clickSwitch(list, 0);
        AppRun.confirm();
        assertFalse(BaseApplication.getPrefBoolean("KEY_PUSH_ENABLE", true));
        clickSwitch(list, 0);
        assertTrue(BaseApplication.getPrefBoolean("KEY_PUSH_ENABLE", false));
        // Turning the local push back on restores the fallback notice action, not the one set when
        // it was turned off.
        assertEquals(CustomReceiver.noticeActionFallback, CustomReceiver.noticeAction);
    }
}
