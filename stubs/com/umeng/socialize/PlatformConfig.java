package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig); the SDK is
 * not served by any registry. No third-party client is reached, so the keys are not kept.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
