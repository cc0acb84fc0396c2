package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for LeanCloud analytics and online parameters (com.avos.avoscloud.AVAnalytics), a hosted
 * service that no registry serves. Events are not sent anywhere; an online parameter is always the
 * default that the caller gives ("" when it gives none).
 */
public class AVAnalytics {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static String getConfigParams(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    public static void trackAppOpened(Intent intent) {
    }

    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onFragmentStart(String pageName) {
    }

    public static void onFragmentEnd(String pageName) {
    }
}
