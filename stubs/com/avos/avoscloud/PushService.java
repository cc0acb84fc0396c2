package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for LeanCloud push (com.avos.avoscloud.PushService), a hosted service that no registry
 * serves. No push channel is opened: it keeps the activity that a push opens by default. A push
 * reaches the app as the broadcast that services/CustomReceiver handles, which a run can send itself.
 */
public class PushService {
    public static Class<?> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<?> cls) {
        defaultPushCallback = cls;
    }
}
