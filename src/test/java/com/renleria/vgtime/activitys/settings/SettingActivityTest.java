/*
 * Checks SettingActivity against the server that AppRun starts, with user 3 logged in by setUp.
 * open builds the screen and waits. click clears the recorded starts, clicks and waits, so it
 * returns only an intent that the click itself started, or null. Tests cover the rows that open
 * other screens or dialogs, switches and font size kept in preferences, the debug server switch,
 * clearing the image cache, logout, the password row and the version check.
 */
package com.renleria.vgtime.activitys.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renleria.vgtime.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.image.ImageViewPagerActivity;
import com.renleria.vgtime.activitys.users.BasicInformationActivity;
import com.renleria.vgtime.activitys.users.ConfirmPasswordActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import api.ApiUrls;
import dxt.duke.union.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        AppRun.login("13900000003", "player123");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        AppRun.settle(500);
        return settings;
    }

    private static Intent click(Activity activity, int id) {
        // Without this, an activity started earlier would be returned in place of the click's own.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        AppRun.settle(1000);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity settings = open();
        // The sign-in activity row shows only when the online parameters name a page (the stand-in names none).
        assertFalse(settings.findViewById(R.id.rl_settings_sign_detail).isShown());
        assertEquals(BasicInformationActivity.class.getName(), click(settings, R.id.rl_settings_update_info).getComponent().getClassName());
        assertEquals(ConfirmPasswordActivity.class.getName(), click(settings, R.id.rl_settings_update_password).getComponent().getClassName());
        Intent push = click(settings, R.id.rl_settings_push);
        assertEquals(SimpleBackActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(SimpleBackPage.USER_PUSH_LIST.getValue(), push.getIntExtra(SimpleBackActivity.pageExtraKey, 0));
        Intent rate = click(settings, R.id.rl_settings_scorevg);
        // The rating row opens the market details page for this app's package.
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());
        settings.findViewById(R.id.rl_settings_aboutvg).performClick();
        Activity about = AppRun.follow(settings);
        assertTrue(AppRun.texts(about).contains("关于"));

        // The splash cover: none loaded yet, then the one the splash keeps.
        assertNull(click(settings, R.id.rl_settings_vgcover));
        assertEquals("还未加载任何启动封面", ShadowToast.getTextOfLatestToast());
        // Once a cover URL is saved under that key, the row opens the image viewer.
        BaseApplication.putPrefString("KEY_WELCOME_URL", run.server.baseUrl() + "files/ad-splash.png");
        Intent cover = click(settings, R.id.rl_settings_vgcover);
        assertEquals(ImageViewPagerActivity.class.getName(), cover.getComponent().getClassName());

        // The version check: the server has 1.1.0, the app is 1.0.0.
        assertEquals("1.0.0", text(settings, R.id.tv_settings_appversion));
        click(settings, R.id.rl_settings_appversion);
        // An older app version gets the update dialog with the server's release notes.
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("版本更新", ((TextView) update.findViewById(R.id.tv_dialogtitle)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.tv_dialogcontent)).getText().toString().contains("新增签到连续奖励"));
    }

    @Test
    public void switchesAndFontSizeAreKept() {
        SettingActivity settings = open();
        // Each click flips one switch; the defaults given to the reads below are the opposite of
        // the expected values, so they pass only if a value was written.
        click(settings, R.id.iv_settings_onlywifiload);
        click(settings, R.id.iv_settings_sign_reminder);
        click(settings, R.id.rl_settings_fontsize);
        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 4 of the size list is 超大 and is kept as font size 4; a second open of the screen
        // shows it again.
        sizes.getRecyclerView().getChildAt(4).performClick();
        AppRun.settle(500);
        assertEquals("超大", text(settings, R.id.tv_settings_fontsize));
        assertTrue(BaseApplication.getPrefBoolean("KEY_ONLY_WIFI_LOAD_IMAGE", false));
        assertFalse(BaseApplication.getPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", true));
        assertEquals(4, BaseApplication.getPrefInt("KEY_FONT_SIZE", 2));
        assertEquals("超大", text(open(), R.id.tv_settings_fontsize));
    }

    @Test
    public void serverSwitchLogsOutAndTakesTheOtherBase() {
        // A debug URL has to be saved first so the switch has another base to move to.
        BaseApplication.putPrefString(ApiUrls.DEBUG_SERVER_URL_KEY, "http://localhost:1/");
        SettingActivity settings = open();
        click(settings, R.id.iv_settings_server);
        assertTrue(BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false));
        // Switching servers logs the user out.
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertEquals("http://localhost:1/", ApiUrls.getBaseUrl());
        click(settings, R.id.iv_settings_server);
        // A second click goes back to the run's own server.
        assertEquals(run.server.baseUrl(), ApiUrls.getBaseUrl());
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        // browsing the home tab fills the image loader's disk cache
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        AppRun.settle(3000);
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        // Adds up the sizes of all regular files under the cache directory, at any depth.
        long bytes = Files.walk(cache.toPath()).filter(Files::isRegularFile).mapToLong(path -> path.toFile().length()).sum();
        assertTrue(bytes > 0);
        SettingActivity settings = open();
        // Shown in megabytes with two decimals, e.g. 1572864 bytes / 1048576 = 1.50M.
        assertEquals(String.format("%.2fM", bytes / (1024f * 1024f)), text(settings, R.id.tv_settings_cleanCache_size));
        click(settings, R.id.rl_settings_cleanCache);
        AppRun.confirm();
        AppRun.settle(500);
        assertEquals("0.00M", text(settings, R.id.tv_settings_cleanCache_size));
        // listFiles gives null if the directory itself was removed.
        assertTrue(cache.listFiles() == null || cache.listFiles().length == 0);
    }

    @Test
    public void logoutForgetsTheUserAndShowsMe() {
        SettingActivity settings = open();
        click(settings, R.id.tv_settings_exit);
        AppRun.confirm();
        AppRun.settle(500);
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertTrue(settings.isFinishing());
        Intent main = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Logout opens the main screen on the me tab.
        assertEquals(MainActivity.MAIN_TYPE_ME, main.getIntExtra(MainActivity.EXTRA_SHOW_MAIN_TYPE, 0));
        // Logged out, the exit row is not shown.
        assertFalse(open().findViewById(R.id.tv_settings_exit).isShown());
    }

    @Test
    public void passwordRowNeedsAnAccountAndVersionAnswersByComparison() {
        // With neither mobile nor email there is no account to change a password for, so the row
        // is hidden.
        BaseApplication.getInstance().getCurrentUser().setMobile("");
        BaseApplication.getInstance().getCurrentUser().setEmail("");
        SettingActivity settings = open();
        assertFalse(settings.findViewById(R.id.rl_settings_update_password).isShown());
        // Changes made to the seed's version object are what the server answers on the next check.
        com.alibaba.fastjson.JSONObject version = run.server.store.seed.getJSONObject("init").getJSONObject("version");
        version.put("version_name", "1.0.0");
        click(settings, R.id.rl_settings_appversion);
        // The same version as the app gives a toast in place of a dialog.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Below the lowest version served the update is forced: no cancel.
        version.put("version_name", "2.0.0");
        version.put("minVersion", "1.5.0");
        click(settings, R.id.rl_settings_appversion);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The app's 1.0.0 is below the minimum 1.5.0, so the update dialog shows no cancel button.
        assertFalse(update.findViewById(R.id.btn_dialogcancel).isShown());
    }
}
