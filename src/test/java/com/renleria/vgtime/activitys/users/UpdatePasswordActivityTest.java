/*
 * Covers both ways to reach UpdatePasswordActivity: resetting from the login screen after an SMS
 * code, and changing from settings after confirming the old password. Screens are driven with
 * AppRun's click and type helpers. Each started activity is picked up with follow, and the stored
 * password is checked in the server store at the end.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.click;
import static com.renleria.vgtime.AppRun.type;

import android.app.Activity;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.settings.SettingActivity;
import com.renleria.vgtime.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dxt.duke.union.R;

/** Retrieving a forgotten password (RetrievePasswordActivity, reset mode) and changing one (ConfirmPasswordActivity, modify mode). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        BaseApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void retrievesAForgottenPasswordWithACode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        click(login, R.id.tv_forgot_password);
        Activity retrieve = AppRun.follow(login);
        type(retrieve, R.id.et_account, "13900000003");
        click(retrieve, R.id.tv_send_verification_code);
        AppRun.answerCaptcha();
        // Picks a six-digit code sure to differ from the one issued: 111111 if the real code is
        // 000000, otherwise 000000. The wrong-code toast then shows whatever code the server
        // generated.
        type(retrieve, R.id.et_verification_code, "000000".equals(AppRun.code("13900000003")) ? "111111" : "000000");
        click(retrieve, R.id.btn_retrieve_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the retrieve screen open for another try.
        assertFalse(retrieve.isFinishing());
        type(retrieve, R.id.et_verification_code, AppRun.code("13900000003"));
        click(retrieve, R.id.btn_retrieve_next);
        Activity reset = AppRun.follow(retrieve);
        assertTrue(reset instanceof UpdatePasswordActivity);
        type(reset, R.id.et_pwd_new, "found1234");
        type(reset, R.id.et_pwd_confirm, "found1234");
        click(reset, R.id.btn_update_pwd);
        assertTrue(reset.isFinishing());
        assertEquals("found1234", run.server.store.user(3).getString("password"));
        // A login with the new password returns user 3, so the reset reached the server.
        assertEquals(3, AppRun.login("13900000003", "found1234").getUserId());
    }

    @Test
    public void changesThePasswordAfterConfirmingTheOldOne() {
        AppRun.login("13900000003", "player123");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        click(settings, R.id.rl_settings_update_password);
        Activity confirm = AppRun.follow(settings);
        type(confirm, R.id.et_oldpass, "player999");
        click(confirm, R.id.btn_confirmpassword);
        // A wrong old password stops at the confirm screen with a toast.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.et_oldpass, "player123");
        click(confirm, R.id.btn_confirmpassword);
        Activity update = AppRun.follow(confirm);
        assertTrue(update instanceof UpdatePasswordActivity);
        type(update, R.id.et_pwd_new, "changed123");
        // The two new entries differ by one character, which must produce the mismatch toast
        // before the matching retry.
        type(update, R.id.et_pwd_confirm, "changed124");
        click(update, R.id.btn_update_pwd);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_pwd_confirm, "changed123");
        click(update, R.id.btn_update_pwd);
        assertTrue(update.isFinishing());
        assertEquals("changed123", run.server.store.user(3).getString("password"));
    }
}
