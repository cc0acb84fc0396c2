package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI); the SDK is not
 * served by any registry and WeChat, QQ and Weibo sign-in can't be reached from here. getPlatformInfo
 * answers with one local account per platform (the keys the sign-in screens read: uid, openid,
 * unionid, name, iconurl), so the app's third-party login, register and bind paths run against the
 * replacement server.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The local sign-in takes no options. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** No third-party screen is ever opened, so no result comes back to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String name = platform.name().toLowerCase();
        final Map<String, String> data = new HashMap<>();
        data.put("uid", "local_" + name + "_uid");
        data.put("openid", "local_" + name + "_openid");
        data.put("unionid", "local_" + name + "_unionid");
        data.put("name", "本机" + platform.name() + "用户");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
