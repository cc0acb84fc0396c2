package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for LeanCloud's stored object (com.avos.avoscloud.AVObject), a hosted service that no
 * registry serves. Nothing reads the fields put on it back, so none is kept; a save always succeeds
 * and its callback runs on the main thread.
 */
public class AVObject {

    public void put(String key, Object value) {
    }

    public void saveInBackground() {
    }

    public void saveInBackground(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
