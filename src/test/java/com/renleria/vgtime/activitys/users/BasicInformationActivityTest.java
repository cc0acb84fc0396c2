/*
 * Edits the profile screen that opens from the avatar on the me tab, and after each step checks
 * both the user record in the server store and the text on the screen. One test walks through sex,
 * city, mobile binding with a captcha and a code, the nickname with a taken name refused first,
 * and the avatar upload. The other covers a user whose nickname can no longer change, plus linking
 * WeChat, QQ and Weibo and unlinking WeChat. stored is read after the screen's requests, so it has
 * to be the object the server writes to.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.click;
import static com.renleria.vgtime.AppRun.text;
import static com.renleria.vgtime.AppRun.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.widget.indexlist.AlphabetListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens BasicInformationActivity as the 'me' tab does, from the user's avatar. */
    private static Activity openFromMe() {
        // Asks the main screen to open on the me tab, where the avatar is.
        Intent me = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, MainActivity.MAIN_TYPE_ME);
        Activity main = Robolectric.buildActivity(MainActivity.class, me).setup().visible().get();
        AppRun.settle(1500);
        click(main, R.id.ci_account_photo);
        return AppRun.follow(main);
    }

    /** User 4 (email only, never renamed) edits sex, city, mobile, nickname and avatar. */
    @Test
    public void editsTheProfile() throws Exception {
        AppRun.login("night@vg.test", "player123");
        JSONObject stored = run.server.store.user(4);
        Activity info = openFromMe();
        // The nickname arrow shows only while a rename is still allowed.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_userinfo_nickname_arrow).getVisibility());
        assertEquals("完善手机号", text(info, R.id.tv_userinfo_showmobile));

        click(info, R.id.rout_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_man).performClick();
        AppRun.settle(1500);
        assertEquals(1, stored.getIntValue("gender"));
        assertEquals("男", text(info, R.id.tv_showsex));

        click(info, R.id.rout_area);
        Activity cities = AppRun.follow(info);
        ListView list = ((AlphabetListView) cities.findViewById(R.id.tsc_aListView)).contentListView;
        // Row 2 of the city list is 北京.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        AppRun.back(info, cities);
        AppRun.settle(1500);
        assertEquals("北京", stored.getString("area"));
        assertEquals("北京", text(info, R.id.tv_showarea));

        click(info, R.id.rout_mobile);
        Activity mobile = AppRun.follow(info);
        type(mobile, R.id.et_account, "13500000005");
        click(mobile, R.id.tv_send_verification_code);
        // The captcha has to be answered before a code is sent; AppRun.code reads the code issued
        // for the number.
        AppRun.answerCaptcha();
        type(mobile, R.id.et_verification_code, AppRun.code("13500000005"));
        type(mobile, R.id.et_pwd, "player123");
        click(mobile, R.id.btn_register);
        AppRun.back(info, mobile);
        assertEquals("13500000005", stored.getString("mobile"));
        assertEquals("13500000005", text(info, R.id.tv_userinfo_showmobile));

        click(info, R.id.rl_nickname);
        Activity rename = AppRun.follow(info);
        type(rename, R.id.et_new_username, "玩家小明");
        click(rename, R.id.btn_new_username_confirm);
        // A nickname already in use is refused with a toast, and the rename screen stays open for
        // another try.
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.et_new_username, "夜行者");
        click(rename, R.id.btn_new_username_confirm);
        AppRun.back(info, rename);
        assertEquals("夜行者", stored.getString("name"));
        assertEquals("夜行者", text(info, R.id.tv_userinfo_nickname));

        click(info, R.id.rout_userinfo_head);
        // Picks and crops through the helper of RegisterActivityTest.
        RegisterActivityTest.pickAndCrop(info);
        AppRun.settle(1500);
        assertTrue(stored.getString("avatarUrl").startsWith(run.server.baseUrl() + "files/"));
        // The logged-in user's avatar follows the stored URL.
        assertEquals(stored.getString("avatarUrl"), BaseApplication.getInstance().getCurrentUser().getAvatarUrl());
    }

    /** User 3 (renamed before) can't rename again; links WeChat, QQ and Weibo, then unlinks WeChat after confirming. */
    @Test
    public void keepsTheNicknameAndLinksAndUnlinksThirdPartyAccounts() {
        AppRun.login("13900000003", "player123");
        JSONObject stored = run.server.store.user(3);
        Activity info = openFromMe();
        assertEquals(View.GONE, info.findViewById(R.id.iv_userinfo_nickname_arrow).getVisibility());
        // the nickname stays right of its label
        View nickname = info.findViewById(R.id.tv_userinfo_nickname);
        // The label's right edge lies left of the nickname's left edge.
        assertTrue(((android.view.ViewGroup) nickname.getParent()).getChildAt(0).getRight() < nickname.getLeft());
        // what the screens before started
        Shadows.shadowOf(info).clearNextStartedActivities();
        click(info, R.id.rl_nickname);
        // For a user who has renamed before, the row starts nothing.
        assertNull(Shadows.shadowOf(info).getNextStartedActivity());

        // Each click on an unlinked account links it under that platform's local id.
        click(info, R.id.iv_wechat);
        click(info, R.id.iv_qq);
        click(info, R.id.iv_sina);
        assertEquals("local_weixin_openid", stored.getString("wechatId"));
        assertEquals("local_qq_uid", stored.getString("tencentId"));
        assertEquals("local_sina_uid", stored.getString("sinaId"));
        assertEquals("local_weixin_openid", BaseApplication.getInstance().getCurrentUser().getWechatId());

        // Clicking a linked account asks before unlinking; confirm answers yes.
        click(info, R.id.iv_wechat);
        AppRun.confirm();
        AppRun.settle(1500);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored.getString("wechatId"));
        assertNull(BaseApplication.getInstance().getCurrentUser().getWechatId());
        // Unlinking WeChat leaves the other links as they were.
        assertEquals("local_qq_uid", stored.getString("tencentId"));
    }
}
