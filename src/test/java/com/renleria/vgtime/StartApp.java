package com.renleria.vgtime;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.VgServer;

import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.WelcomeActivity;

/**
 * The start (README): runs the app from its launcher under Robolectric against the replacement server,
 * lets the splash go on into MainActivity, shows each of its tabs, then, given -Dscreen=<activity class>
 * (with -Dextras=name[:int|long|bool]=value,...), opens that screen from MainActivity the way the app
 * starts its screens. Each screen is drawn to target/screens/ and its texts are printed. Not part of the
 * normal test run (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File dir = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun(Integer.getInteger("port", VgServer.DEFAULT_PORT));
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
            AppRun.settle(1500);
            show(welcome, "welcome");
            // the splash counts down on a real timer
            AppRun.settle(5000);
            Activity main = AppRun.follow(welcome);
            if (main == null) {
                throw new IllegalStateException("the splash did not go on to MainActivity");
            }
            AppRun.settle(3000);
            TabHost tabs = ((MainActivity) main).mTabHost;
            for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
                if (tabs.getTabWidget().getChildAt(i).getVisibility() != android.view.View.VISIBLE) {
                    continue;
                }
                tabs.setCurrentTab(i);
                AppRun.settle(2500);
                show(main, "main-tab" + i);
            }
            String screen = System.getProperty("screen", "");
            if (!screen.isEmpty()) {
                main.startActivity(intent(main, screen, System.getProperty("extras", "")));
                Activity next = AppRun.follow(main);
                AppRun.settle(3000);
                show(next, next.getClass().getSimpleName());
            }
        } finally {
            run.stop();
        }
    }

    private void show(Activity activity, String name) throws Exception {
        File file = AppRun.shoot(activity, dir, String.format("%02d-%s", ++shots, name));
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
        for (String text : AppRun.texts(activity)) {
            System.out.println("   " + text);
        }
    }

    private static Intent intent(Activity from, String screen, String extras) throws ClassNotFoundException {
        Intent intent = new Intent(from, Class.forName(screen));
        for (String extra : extras.split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            String[] kv = extra.split("=", 2);
            String[] nameType = kv[0].split(":");
            String type = nameType.length > 1 ? nameType[1] : "string";
            String value = kv.length > 1 ? kv[1] : "";
            if (type.equals("int")) {
                intent.putExtra(nameType[0], Integer.parseInt(value));
            } else if (type.equals("long")) {
                intent.putExtra(nameType[0], Long.parseLong(value));
            } else if (type.equals("bool")) {
                intent.putExtra(nameType[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(nameType[0], value);
            }
        }
        return intent;
    }
}
