package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for LeanCloud push (com.avos.avoscloud.PushService), a hosted service that no registry
 * serves. No push channel is opened, so no push opens the default activity. A push reaches the app
 * as the broadcast that services/CustomReceiver handles, which a run can send itself.
 */
public class PushService {

    public static void setDefaultPushCallback(Context context, Class<?> cls) {
    }
}
