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
        // Static state of the app that a fresh process starts without (tests share one class loader).
        java.lang.reflect.Field shared = com.renleria.vgtime.util.DialogUtils.class.getDeclaredField("dialog");
        shared.setAccessible(true);
        shared.set(null, null);
        // ButterKnife's click debounce is one static flag, set again by a post that an ended test never ran
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        com.renleria.vgtime.AppConstants.ENABLE_AD_FLAG = true;
        // the drafts database of the last test's application
        java.lang.reflect.Field drafts = com.renleria.vgtime.tweet.service.DraftDbHelper.class.getDeclaredField("instance");
        drafts.setAccessible(true);
        if (drafts.get(null) != null) {
            ((android.database.sqlite.SQLiteOpenHelper) drafts.get(null)).close();
        }
        drafts.set(null, null);
    }

    public void stop() {
        server.stop();
        // the image loader is one per process: a load still running would end in the next test and
        // call back into this test's screens (e.g. show MainActivity's ad there). Stopping it drops
        // the views it was loading for, so such a load ends as cancelled; its configuration stays.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
    }

    /**
     * Logs in through LoginActivity as a user does (account and password, then the login button) and
     * returns the user the app now holds.
     */
    public static com.renleria.vgtime.bean.users.UserBaseBean login(String account, String password) {
        return login(Robolectric.buildActivity(com.renleria.vgtime.activitys.users.LoginActivity.class).setup().visible().get(), account, password);
    }

    /** The same on a LoginActivity the app started (e.g. for a result). */
    public static com.renleria.vgtime.bean.users.UserBaseBean login(Activity login, String account, String password) {
        type(login, dxt.duke.union.R.id.et_userloginname, account);
        type(login, dxt.duke.union.R.id.et_userpass, password);
        login.findViewById(dxt.duke.union.R.id.btn_login).performClick();
        settle(1500);
        return BaseApplication.getInstance().getCurrentUser();
    }

    /** Types text into the EditText id of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view id of the activity and lets the server's reply arrive. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(1500);
    }

    /** The text of the TextView id of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the MaterialDialog shown last. */
    public static void confirm() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }

    /**
     * Calls the server as another client would (e.g. another user comments, follows or writes a
     * private message): a form POST of name/value pairs to path; returns the reply's envelope.
     */
    public com.alibaba.fastjson.JSONObject post(String path, Object... nameValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
        }
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        conn.setDoOutput(true);
        // A session of its own, so that the app's session on the server stays the app's.
        conn.setRequestProperty("Cookie", "SID=apprun-post");
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.io.InputStream in = conn.getInputStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new String(readAll(in), "UTF-8"));
        }
    }

    /** A login token of a seeded user, for post() calls that need one. */
    public String token(int userId) {
        return server.store.login(server.store.user(userId));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The text of the image captcha the server drew last (what a user reads off the picture). */
    public static String captcha() throws Exception {
        return AppRun.<java.util.Map<String, String>>state("AccountApi", "captchas").values().iterator().next();
    }

    /** The verification code the server sent to account (what it prints as "[code] account: code"). */
    public static String code(String account) throws Exception {
        return AppRun.<java.util.Map<String, com.alibaba.fastjson.JSONObject>>state("AccountApi", "codes").get(account).getString("code");
    }

    /** Answers the image-captcha dialog the app shows with the captcha's text and lets the code go out. */
    public static void answerCaptcha() throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(dxt.duke.union.R.id.et_image_code)).setText(captcha());
        settle(1500);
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

    /** A static field of the server's area class server.&lt;api&gt; (its state, e.g. NewsApi.ballots). */
    @SuppressWarnings("unchecked")
    public static <T> T state(String api, String field) throws Exception {
        java.lang.reflect.Field f = Class.forName("server." + api).getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    /** The first added fragment of type cls in the activity, searched through nested fragments, or null. */
    public static <T> T find(android.support.v4.app.FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T> T find(android.support.v4.app.FragmentManager manager, Class<T> cls) {
        for (android.support.v4.app.Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Pulls the SwipeRefreshLayout `swipe` down as a user does (its refresh listener runs), then settles. */
    public static void pull(View swipe) throws Exception {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(1500);
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown inside one view (e.g. one page of a pager), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first view inside root that shows text. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Hands the result that `started` finished with back to `from`, which started it for a result
     * (as the system does when `started` finishes); the activity passes it on to its fragment.
     */
    public static void back(Activity from, Activity started) {
        Shadows.shadowOf(from).receiveResult(started.getIntent(), Shadows.shadowOf(started).getResultCode(),
                Shadows.shadowOf(started).getResultIntent());
        settle(500);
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
