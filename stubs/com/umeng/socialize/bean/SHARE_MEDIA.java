package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA); the SDK
 * is not served by any registry. Only the platforms that the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE
}
