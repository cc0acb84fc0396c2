/*
 * Covers registration by mobile: requesting a code, the password length check, creating the
 * account, then RegisterSettingActivity for avatar and nickname before MainActivity starts. The
 * static pickAndCrop is also used by LoginActivityTest. It answers the two system requests the
 * photo dialog starts, a gallery pick and then a crop, as a device would. Each test starts from a
 * fresh AppRun with no current user.
 */
package com.renleria.vgtime.activitys.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.type;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.users.UserBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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

    /** Mobile, captcha, SMS code and password register a user; RegisterSettingActivity then sets avatar and nickname. */
    @Test
    public void registersWithCodeThenSetsAvatarAndNickname() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.et_account, "13600000006");
        register.findViewById(R.id.tv_send_verification_code).performClick();
        AppRun.settle(1500);
        AppRun.answerCaptcha();
        // After the captcha is answered the send-code button stays disabled.
        assertFalse(register.findViewById(R.id.tv_send_verification_code).isEnabled());
        type(register, R.id.et_verification_code, AppRun.code("13600000006"));
        // short12 has seven characters, one under the minimum of eight, so the click is refused at
        // once with a toast and no user is set.
        type(register, R.id.et_pwd, "short12");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入密码为8~16位", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getCurrentUser());
        AppRun.settle(100);
        type(register, R.id.et_pwd, "newplayer1");
        register.findViewById(R.id.btn_register).performClick();
        AppRun.settle(1500);
        UserBaseBean user = BaseApplication.getInstance().getCurrentUser();
        JSONObject stored = run.server.store.user(user.getUserId());
        assertEquals("13600000006", stored.getString("mobile"));
        // The store keeps the password as typed, so it is compared directly.
        assertEquals("newplayer1", stored.getString("password"));

        Activity setting = AppRun.follow(register);
        assertTrue(setting instanceof RegisterSettingActivity);
        setting.findViewById(R.id.ci_photo).performClick();
        pickAndCrop(setting);
        AppRun.settle(1500);
        // The upload leaves an avatar URL under the server's files/ path, and the current user
        // carries the same URL.
        assertTrue(stored.getString("avatarUrl").startsWith(run.server.baseUrl() + "files/"));
        assertEquals(stored.getString("avatarUrl"), BaseApplication.getInstance().getCurrentUser().getAvatarUrl());

        type(setting, R.id.et_nickname, "新来的玩家");
        setting.findViewById(R.id.btn_finish).performClick();
        AppRun.settle(1500);
        assertEquals("新来的玩家", stored.getString("name"));
        assertEquals("新来的玩家", BaseApplication.getInstance().getCurrentUser().getName());
        // Finishing the setting screen starts MainActivity and closes it.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    /** With the photo dialog open: picks a gallery image and crops it, answering both system screens as a device would. */
    static void pickAndCrop(Activity activity) throws Exception {
        // Needs the photo dialog already open; its photo button starts an ACTION_PICK request for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a media content Uri makes the activity start a crop request
        // next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its target Uri in the output extra; a 200x200 JPEG is written
        // there so a real image exists when the crop result arrives.
        try (OutputStream out = activity.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra("output"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries an empty Intent since the image already sits at the output Uri.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }
}
