package com.renleria.vgtime;

import android.Manifest;

import api.ApiUrls;

/**
 * App-wide keys, defaults and flags.
 */
public class AppConstants {
    /**
     * Boolean preference: true sends requests to the debug (test) server.
     */
    public static final String DEBUG_URL_KEY = "KEY_DEBUG_URL";
    /**
     * Links whose host contains this are opened inside the app. Default of the remote config
     * "vgt.host.url"; the replacement server runs on this machine.
     */
    public static final String HOST_NAME = "localhost";
    /**
     * Share image used when a topic has none; replaced at start by the remote config
     * "vgt.share.image.url".
     */
    public static String DEFAULT_TOPIC_IMAGE_URL = ApiUrls.DEFAULT_SERVER_URL + "share.png";
    /**
     * True while every message is read; false shows the red dot on the me tab.
     */
    public static boolean ENABLE_AD_FLAG = true;

    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String[] PERMISSIONS = {PERMISSION_STORAGE, PERMISSION_CAMERA, PERMISSION_PHONE_STATE};

    /**
     * Action type of the emoticon keyboard's panst set: the display listener is given it and the
     * click listener inserts only clicks of this type.
     */
    public static final int SORT_ORDER = 1;

    /**
     * sortType of the question list: newest first, and hottest first.
     */
    public static final int SHARE_MODE = 1;
    public static final int SHARE_MODE_ALT = 2;
}
