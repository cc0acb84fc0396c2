package com.renleria.vgtime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.ApiUrls;
import server.Store;
import server.VgServer;

import com.renleria.vgtime.base.BaseApplication;

/**
 * Runs the app against the replacement server in this process, the way the tests and the start
 * command need it: starts the server on a port, points the app's server setting at it, lets the main
 * looper run while replies arrive, follows the screens the app starts and draws them to PNG files.
 */
public class AppRun {
    public final VgServer server;

    public AppRun(int port) throws Exception {
        server = new VgServer(Store.load(Store.defaultSeed()));
        server.start(port);
        BaseApplication.putPrefString(ApiUrls.SERVER_URL_KEY, server.baseUrl());
    }

    public void stop() {
        server.stop();
    }

    /**
     * Logs in through LoginActivity as a user does (account and password, then the login button) and
     * returns the user the app now holds.
     */
    public static com.renleria.vgtime.bean.users.UserBaseBean login(String account, String password) {
        Activity login = Robolectric.buildActivity(com.renleria.vgtime.activitys.users.LoginActivity.class).setup().visible().get();
        ((android.widget.EditText) login.findViewById(dxt.duke.union.R.id.et_userloginname)).setText(account);
        ((android.widget.EditText) login.findViewById(dxt.duke.union.R.id.et_userpass)).setText(password);
        login.findViewById(dxt.duke.union.R.id.btn_login).performClick();
        settle(1500);
        return BaseApplication.getInstance().getCurrentUser();
    }

    /** Runs the main looper for about ms of real time, so that replies from the server arrive. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of the app's own clock pass (delayed posts and timers run). */
    public static void elapse(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity the app started last from `from`, as the system would, or null. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window at 720x1280 into dir/name.png. */
    public static File shoot(Activity activity, File dir, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
