package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's options (com.umeng.socialize.UMShareConfig); the SDK is not
 * served by any registry. The local sign-in of UMShareAPI needs no authorisation step, so the flag
 * is not kept.
 */
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
