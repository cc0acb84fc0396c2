package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the LeanCloud SDK entry point (com.avos.avoscloud.AVOSCloud), a hosted service that
 * no registry serves. It only keeps the application context; nothing is sent anywhere.
 */
public class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext();
    }
}
