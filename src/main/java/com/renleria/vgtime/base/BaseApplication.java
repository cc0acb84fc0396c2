/*
 * Sets up the app when its process starts: multidex, the global context, image loading, crash
 * reporting, sharing platforms, and an analytics and push client whose installation records the
 * app version. It then restores any saved user. At runtime it holds the signed-in user and the
 * logged-in flag that screens read through getInstance, plus static shared-preference helpers.
 * Every helper reaches the preferences through getApplicationInstance, so they work only after
 * onCreate has stored appContext.
 */
package com.renleria.vgtime.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.renleria.vgtime.AppConstants;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.services.CustomReceiver;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";

    /**
     * Name of the preferences file behind getDefaultPrefs and all of the getPref and putPref
     * helpers.
     */
    private static String PREF_NAME = "creativelocker.pref";

    /**
     * setCurrentUser keeps this in step with currentUser; setLoggedIn changes it on its own.
     */
    private boolean loggedIn = false;
    private IWXAPI wxApi;
    private UserBaseBean currentUser;
    private static BaseApplication instance = null;
    /**
     * Public and returned directly by getAdMap, so every caller shares and can change this one
     * map.
     */
    public HashMap<Integer,Integer> adMap = new HashMap<>();

    /**
     * 获取BaseApplication对象
     *
     * @return
     */
    public static BaseApplication getInstance() {
        // Null until onCreate runs.
        return instance;
    }

    // 全局Context与Resources
    static Context appContext;
    static Resources appResources;

    public static synchronized BaseApplication getApplicationInstance() {
        // Casts the application context, which for an app process is this application object. It
        // is null before onCreate sets appContext, and the preference helpers would fail then.
        return (BaseApplication) appContext;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes held in secondary dex files can load once
        // initialization begins.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and context are stored first because the preference reads later in this
        // method go through getApplicationInstance.
        instance = this;
        appContext = getApplicationContext();
        appResources = appContext.getResources();

        initImageLoader(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        // Next, the AVOSCloud client picks its stage or live credentials from the DEBUG_URL_KEY
        // preference (default false) and turns on its crash reporting.
        UMShareAPI.get(BaseApplication.appContext);

        //数据统计
        AVOSCloud.initialize(this, BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false) ? "YOUR_LEANCLOUD_STAGE_APP_ID" : "YOUR_LEANCLOUD_APP_ID", BaseApplication.getPrefBoolean(AppConstants.DEBUG_URL_KEY, false) ? "YOUR_LEANCLOUD_STAGE_APP_KEY" : "YOUR_LEANCLOUD_APP_KEY");
        //用于我们做统计
        AVAnalytics.enableCrashReport(BaseApplication.this, true);

        //推送
        AVObject avObject = AVInstallation.getCurrentInstallation();

        // Packs a major.minor.patch name into major*10000 + minor*100 + patch; for example 2.3.15
        // gives 20315. A name with fewer than three dot-separated parts, or a part that is not a
        // number, throws and stops onCreate. A part above 99 spills into the next field.
        String version = AndroidUtil.getAppVersionName(BaseApplication.appContext);
        Logs.loge("version", version);
        int app_version = Integer.parseInt(version.split("\\.")[0]) * 10000
                + Integer.parseInt(version.split("\\.")[1])*100
                + Integer.parseInt(version.split("\\.")[2]) ;
        Logs.loge("app_version", String.valueOf(app_version));

        avObject.put("app_version",  app_version);

        // Push notices stay on unless KEY_PUSH_ENABLE has been stored as false.
        if (getPrefBoolean("KEY_PUSH_ENABLE", true)) {
            CustomReceiver.setNoticeAction(CustomReceiver.noticeActionFallback);
        } else {
            CustomReceiver.setNoticeAction(CustomReceiver.actionOff);
        }

        // The save runs in the background and its result is only logged; startup carries on
        // without waiting.
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (null == e) {
                    String installationId = AVInstallation.getCurrentInstallation()
                            .getInstallationId();
                    Logs.loge("installationId", installationId);
                } else {
                    Log.e("saveInBackground", "installationId null");
                }
            }
        });
        PushService.setDefaultPushCallback(this, MainActivity.class);

        // A user saved earlier is restored through setCurrentUser, which sets the flag, binds the
        // push user id and saves the user again.
        UserBaseBean user = Utils.readUser(this);
        if (user != null) {
            setCurrentUser(user);
        }
    }

    public static void bindPushUserId(Integer userId) {
        AVObject avObject = AVInstallation.getCurrentInstallation();
        // String.valueOf on a null Integer yields the text "null", so signing out stores that text
        // on the installation.
        avObject.put("vg_userid", String.valueOf(userId));
        avObject.saveInBackground();
    }

    public static void initImageLoader(Context context) {
        // Opens a 50 MB (52,428,800-byte) LRU disk cache with MD5-named files. If it cannot be
        // opened, an unbounded cache in the same folder is used instead.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "Vgtime/Cache");
        DiskCache diskCache;
        try {
            diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(cacheDir);
        }
        // Images decoded for memory are capped at 480 by 800, held by weak references, and kept in
        // one size per image. Three threads at below-normal priority load the newest request first
        // (LIFO), with 5 s connect and 30 s read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(diskCache)
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }


    public static boolean getPrefBoolean(String key, boolean defValue) {
        // Reads fall back to defValue when the key is missing; a value stored under another type
        // throws ClassCastException.
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    public static int getPrefInt(String key, int defValue) {
        return getDefaultPrefs().getInt(key, defValue);
    }

    public static String getPrefString(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    public static Set<String> getPrefStringSet(String key, Set<String> defValue) {
        return getDefaultPrefs().getStringSet(key, defValue);
    }

    public static long getPrefLong(String key, long defValue) {
        return getDefaultPrefs().getLong(key, defValue);
    }

    public static void putPrefStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putStringSet(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background; the same
        // holds for every put helper below.
        editor.apply();
    }

    public static void putPrefBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putPrefInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putPrefLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putPrefString(String key, String value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static SharedPreferences getDefaultPrefs() {
        // MODE_MULTI_PROCESS makes Android reload the file on this call if another process has
        // changed it.
        SharedPreferences pre = BaseApplication.getApplicationInstance().getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        return pre;
    }

    public static SharedPreferences getPrefs(String prefName) {
        // Opens a separate file by name; the sign-in helpers below keep their keys in the file
        // named by their argument.
        return BaseApplication.getApplicationInstance().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
    }

    public UserBaseBean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserBaseBean user) {
        // The flag follows whether user is null, so passing null signs the user out.
        if (user != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        currentUser = user;
        if (user == null) {
            bindPushUserId(null);
        } else {
            bindPushUserId(user.getUserId());
        }
        // The user, or null, is saved through Utils.saveUser so the next start can restore it in
        // onCreate.
        Utils.saveUser(getApplicationInstance(), user);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean isLogin) {
        // Changes only the flag and leaves currentUser as it is. Callers such as the follow
        // adapter call getCurrentUser whenever the flag is true.
        loggedIn = isLogin;
    }

    /**
     * 最近搜索
     *
     * @return
     */
    public static String getRecentWords() {
        // Recent and hot words are each kept as one string, empty when nothing is stored; callers
        // do any splitting or joining.
        return getDefaultPrefs().getString("KEY_RECENT_WORDS", "");
    }

    public static void setRecentWords(String listStr) {
        putPrefString("KEY_RECENT_WORDS", listStr);
    }

    /**
     * 热门词
     *
     * @return
     */
    public static String getHotWords() {
        return getDefaultPrefs().getString("KEY_HOT_WORDS", "");
    }

    public static void setHotWords(String listStr) {
        putPrefString("KEY_HOT_WORDS", listStr);
    }

    /**
     * 签到相关
     *
     * @param prefName
     * @return
     */
    public static int getSignWeekDay(String prefName) {
        // Each sign-in value defaults to 0, false or 0L when the named file has no entry for it.
        return getPrefs(prefName).getInt("KEY_SIGN_WEEK_DAY", 0);
    }

    public static void setSignWeekDay(String prefName, int signWeekDay) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putInt("KEY_SIGN_WEEK_DAY", signWeekDay);
        editor.apply();
    }

    public static int getSignContinuousDay(String prefName) {
        return getPrefs(prefName).getInt("KEY_SIGN_CONTINUOUS_DAY", 0);
    }

    public static void setSignContinuousDay(String prefName, int signContinuousDay) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putInt("KEY_SIGN_CONTINUOUS_DAY", signContinuousDay);
        editor.apply();
    }

    public static boolean isSigned(String prefName) {
        return getPrefs(prefName).getBoolean("KEY_IS_SIGNED", false);
    }

    public static void setSigned(String prefName, boolean isSigned) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putBoolean("KEY_IS_SIGNED", isSigned);
        editor.apply();
    }

    public static boolean isSignedVgCurrency(String prefName) {
        return getPrefs(prefName).getBoolean("KEY_IS_SIGNED_VG_CURRENCY", false);
    }

    public static void setSignedVgCurrency(String prefName, boolean isSigned) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putBoolean("KEY_IS_SIGNED_VG_CURRENCY", isSigned);
        editor.apply();
    }

    public static long getSignTempStamp(String prefName) {
        return getPrefs(prefName).getLong("KEY_SIGN_TEMP_STAMP", 0L);
    }

    public static void setSignTempStamp(String prefName, long signTempStamp) {
        SharedPreferences.Editor editor = getPrefs(prefName).edit();
        editor.putLong("KEY_SIGN_TEMP_STAMP", signTempStamp);
        editor.apply();
    }

    public HashMap<Integer,Integer> getAdMap() {
        return adMap;
    }

    public void setAdMap(HashMap<Integer,Integer> adMap) {
        this.adMap = adMap;
    }
}
