/*
 * Drives the login screen against the AppRun test server: plain account-and-password login, a
 * refused wrong password, and the two paths a third-party identity unknown to the server can take.
 * Those paths are merging into an existing account or registering a new one. setUp builds a fresh
 * AppRun and clears the current user, and tearDown stops the run. Results are checked on screen
 * (toasts, dialogs, finishing activities) and in the server store reached through
 * run.server.store.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;
import static com.renleria.vgtime.AppRun.type;

import android.app.Activity;
import android.app.Dialog;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.users.UserBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        // Starts each test logged out, which the assertNull checks on getCurrentUser below depend
        // on.
        BaseApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static Activity startLogin() {
        // Runs LoginActivity through its full lifecycle and makes it visible so its views can be
        // found and clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
    }

    @Test
    public void logsInWithAccountAndPassword() {
        // Logs in through AppRun's helper rather than the screen; the id 3 returned here is the
        // account the merge test binds to.
        UserBaseBean user = AppRun.login("13900000003", "player123");
        assertNotNull(user);
        assertEquals(3, user.getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedAndNoOneLogsIn() {
        Activity login = startLogin();
        // The password differs from player123 by one character, so the account exists and only the
        // password check fails.
        AppRun.login(login, "13900000003", "player124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    /** An unknown WeChat identity (1005) opens the merge dialog; merging binds it to account 3, and then it logs in. */
    @Test
    public void unknownThirdPartyIdentityMergesIntoAnAccountThenLogsIn() throws Exception {
        Activity login = startLogin();
        login.findViewById(R.id.iv_wechat).performClick();
        AppRun.settle(1500);
        // No user is set after the WeChat click because the server does not know this identity, so
        // the merge dialog opens instead.
        assertNull(BaseApplication.getInstance().getCurrentUser());
        Dialog merge = ShadowDialog.getLatestDialog();
        assertTrue(merge.isShowing());
        merge.findViewById(R.id.merge_account).performClick();
        // follow returns the activity the merge choice started from the login screen.
        Activity bind = AppRun.follow(login);
        assertTrue(bind instanceof RegisterBindAccountActivity);
        type(bind, R.id.et_account, "13900000003");
        type(bind, R.id.et_pwd, "player123");
        bind.findViewById(R.id.btn_register).performClick();
        AppRun.settle(2000);
        assertTrue(bind.isFinishing());
        // Binding stores the id on user 3 under wechatId, which is what lets the second WeChat
        // click below log in directly.
        assertEquals("local_weixin_openid", run.server.store.user(3).getString("wechatId"));

        BaseApplication.getInstance().setCurrentUser(null);
        Activity again = startLogin();
        again.findViewById(R.id.iv_wechat).performClick();
        AppRun.settle(1500);
        assertEquals(3, BaseApplication.getInstance().getCurrentUser().getUserId());
        assertTrue(again.isFinishing());
    }

    /** An unknown QQ identity chooses a new account: RegisterSettingActivity takes avatar, nickname, mobile, code and password. */
    @Test
    public void unknownThirdPartyIdentityRegistersANewAccount() throws Exception {
        Activity login = startLogin();
        login.findViewById(R.id.iv_qqlogin).performClick();
        AppRun.settle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.new_account).performClick();
        Activity setting = AppRun.follow(login);
        assertTrue(setting instanceof RegisterSettingActivity);
        // The nickname field is filled from the QQ profile before the user edits it.
        assertEquals("本机QQ用户", text(setting, R.id.et_nickname));
        setting.findViewById(R.id.ci_photo).performClick();
        // Reuses the registration helper that answers the gallery pick and crop requests the photo
        // button starts.
        RegisterActivityTest.pickAndCrop(setting);
        AppRun.settle(1500);
        type(setting, R.id.et_nickname, "QQ新玩家");
        type(setting, R.id.et_account, "13700000007");
        setting.findViewById(R.id.tv_send_verification_code).performClick();
        AppRun.settle(1500);
        AppRun.answerCaptcha();
        // code reads the SMS code the server issued for this mobile after the captcha was
        // answered.
        type(setting, R.id.et_verification_code, AppRun.code("13700000007"));
        type(setting, R.id.et_pwd, "qqplayer1");
        setting.findViewById(R.id.btn_finish).performClick();
        AppRun.settle(1500);
        UserBaseBean user = BaseApplication.getInstance().getCurrentUser();
        assertEquals("QQ新玩家", user.getName());
        // The QQ id and the uploaded avatar belong to the newly created account, looked up by its
        // own id.
        assertEquals("local_qq_unionid", run.server.store.user(user.getUserId()).getString("tencentId"));
        assertTrue(run.server.store.user(user.getUserId()).getString("avatarUrl").startsWith(run.server.baseUrl() + "files/"));
        assertTrue(setting.isFinishing());
    }
}
