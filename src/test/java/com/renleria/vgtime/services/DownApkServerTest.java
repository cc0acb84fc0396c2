package com.renleria.vgtime.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renleria.vgtime.AppRun;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.util.AndroidUtil;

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

import java.io.InputStream;
import java.util.List;

import dxt.duke.union.R;

/** Update: the version check, its dialog, the download of the APK and the hand-over to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownApkServerTest {
    private AppRun run;
    private Application app;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(0);
        app = RuntimeEnvironment.getApplication();
        // the device's download provider, which the dialog looks for
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        Shadows.shadowOf(app.getPackageManager()).installPackage(downloads);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** MainActivity checks the version two seconds after it starts; returns the dialog shown, if any. */
    private Dialog versionDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppRun.settle(1000);
        AppRun.elapse(2000);
        AppRun.settle(1500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_dialogsure) != null) {
                return dialog;
            }
        }
        return null;
    }

    private Intent startedService() {
        return Shadows.shadowOf(app).getNextStartedService();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Dialog dialog = versionDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("1. 新增签到连续奖励\n2. 私信支持新消息提醒\n3. 修复若干问题"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_dialogcancel).getVisibility());
        dialog.findViewById(R.id.btn_dialogsure).performClick();
        assertFalse(dialog.isShowing());
        Intent start = startedService();
        assertEquals(DownApkServer.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBundleExtra("download").getString("downloadUrl").endsWith("files/app-1.1.0.apk"));

        Robolectric.buildService(DownApkServer.class, start).create().startCommand(0, 1);
        AppRun.settle(2000);
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.renleria.vgtime.provider", install.getData().getAuthority());
        byte[] saved;
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            saved = new byte[in.available()];
            assertEquals(saved.length, in.read(saved));
        }
        assertArrayEquals(run.server.store.file("app-1.1.0.apk"), saved);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = Shadows.shadowOf(notices).getAllNotifications();
        assertEquals("下载完成,点击安装", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("download", all.get(0).getChannelId());
    }

    @Test
    public void versionRules() throws Exception {
        // below the lowest version served: forced, no cancel button
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8.0";
        assertEquals("0.8.0", AndroidUtil.getAppVersionName(app));
        assertEquals(View.GONE, versionDialog().findViewById(R.id.btn_dialogcancel).getVisibility());
        // up to date: no dialog
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        ShadowDialog.reset();
        assertEquals(null, versionDialog());
        // a download that fails says so
        Intent start = new Intent(app, DownApkServer.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("downloadUrl", run.server.baseUrl() + "files/missing.apk");
        bundle.putString("title", "missing");
        start.putExtra("download", bundle);
        Robolectric.buildService(DownApkServer.class, start).create().startCommand(0, 1);
        AppRun.settle(2000);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        Intent last = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(last == null || !Intent.ACTION_VIEW.equals(last.getAction()));
    }
}
