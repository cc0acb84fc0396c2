package com.renleria.vgtime;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The live activities, newest on top. Activities push themselves in onCreate and leave in
 * onDestroy, so the top is the screen in front.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private static final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    /**
     * Takes the activity off the stack without finishing it.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Takes the activity off the stack and finishes it unless it is finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every stacked activity (used on logout). The stack empties as they are destroyed.
     */
    public void finishAllQuietly() {
        List<Activity> all = new ArrayList<Activity>(activities);
        for (Activity activity : all) {
            try {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity in front, or null when none is stacked.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * The newest live activity of the given class, or null.
     */
    public static Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
