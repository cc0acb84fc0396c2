package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud's stored object (com.avos.avoscloud.AVObject), a hosted service that no
 * registry serves. It keeps the fields put on it in memory; a save always succeeds and its callback
 * runs on the main thread.
 */
public class AVObject {
    protected final Map<String, Object> fields = new HashMap<>();

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
