package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for LeanCloud's device installation (com.avos.avoscloud.AVInstallation), a hosted
 * service that no registry serves. There is one installation per app; its id is made once and kept
 * in the app's preferences.
 */
public class AVInstallation extends AVObject {
    private static AVInstallation current;
    private String installationId;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public synchronized String getInstallationId() {
        if (installationId == null) {
            Context context = AVOSCloud.applicationContext;
            SharedPreferences prefs = context == null ? null
                    : context.getSharedPreferences("avoscloud_installation", Context.MODE_PRIVATE);
            installationId = prefs == null ? null : prefs.getString("installationId", null);
            if (installationId == null) {
                installationId = UUID.randomUUID().toString().replace("-", "");
                if (prefs != null) {
                    prefs.edit().putString("installationId", installationId).apply();
                }
            }
        }
        return installationId;
    }
}
