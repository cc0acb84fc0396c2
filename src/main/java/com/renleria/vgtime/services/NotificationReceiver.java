/*
 * Handles the tap on a notification posted by CustomReceiver. It maps the forwarded type, and for
 * type 10 the messageType, to an activity intent with page arguments and a type_after_login
 * marker, then starts it only while the app process is running. A type_after_login of 0 opens the
 * screen without a signed-in user. Nonzero values instead go to the login flow when no user is
 * signed in. When the foreground task is not a MainActivity-based stack with another screen on
 * top, MainActivity is started beneath the target or login screen.
 */
package com.renleria.vgtime.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.renleria.vgtime.activitys.ArticleDetailActivity;
import com.renleria.vgtime.activitys.MainActivity;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.activitys.TopicDetailActivity;
import com.renleria.vgtime.activitys.games.GameStrategySetActivity;
import com.renleria.vgtime.activitys.users.LoginActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.fragments.MessageDetailFragment;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These defaults of 0 match what CustomReceiver forwards when objectId is absent.
        int id = intent.getIntExtra("id", 0);
        int type = intent.getIntExtra("type", 0);
        String title = intent.getStringExtra("title");
        Intent i = null;
        Logs.loge("NotificationReceiver", "intent=" + intent.toString() + " title=" + title);
        switch (type) {

            // Each messageType picks a SimpleBackActivity page and an args bundle. 10, 15 and 11
            // open the timeline list with args type 2, 3 and 5; 17 opens the follow list with type
            // 5; 13 opens chat with the sender id; 16 opens badges. 12 opens the system message
            // list with no args bundle. Any other messageType leaves the intent without a page
            // extra.
            case 10:
                Bundle args = new Bundle();
                i = new Intent(AVOSCloud.applicationContext, SimpleBackActivity.class);
                int messageType = intent.getIntExtra("messageType", 0);
                if (messageType == 10) {
                    args.putInt("type", 2);
                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TIMELINE_LIST.getValue());
                    i.putExtra("type_after_login", 2);
                } else if (messageType == 15) {
                    args.putInt("type", 3);
                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TIMELINE_LIST.getValue());
                    i.putExtra("type_after_login", 2);
                } else if (messageType == 17) {
                    args.putInt("type", 5);
                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.FOLLOW_LIST.getValue());
                    i.putExtra("type_after_login", 2);
                } else if (messageType == 11) {
                    args.putInt("type", 5);
                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TIMELINE_LIST.getValue());
                    i.putExtra("type_after_login", 2);
                } else if (messageType == 13) {
                    args.putInt(MessageDetailFragment.USER_ID_KEY, intent.getIntExtra("targetId", 0));
                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CHAT.getValue());
                    i.putExtra("type_after_login", 2);
                } else if (messageType == 16) {
                    // A signed-in user sees their own badges. Without one, targetId is read from
                    // the extras, which CustomReceiver sets only for messageType 13, so here it
                    // falls back to -1.
                    if (BaseApplication.getInstance().getCurrentUser() == null) {
                        args.putInt("targetId", intent.getIntExtra("targetId", -1));
                    } else {
                        args.putInt("targetId", BaseApplication.getInstance().getCurrentUser().getUserId());
                    }

                    i.putExtra("BUNDLE_KEY_ARGS", args);
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.BADGE.getValue());
                    i.putExtra("type_after_login", 3);
                } else if (messageType == 12) {
                    i.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SYSTEM_MSG_LIST.getValue());
                    i.putExtra("type_after_login", 2);
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            // Types 1, 3 and 5 open an article detail. Type 3 is passed on as detail type 2, while
            // 1 and 5 pass through unchanged. The analytics label is the title, or the id when the
            // title is null or empty.
            case 1:
            case 3:
            case 5:
                AVAnalytics.onEvent(AVOSCloud.applicationContext, "推送内容打开", TextUtils.isEmpty(title) ?
                        String.valueOf(id) : title);
                i = new Intent(AVOSCloud.applicationContext, ArticleDetailActivity.class);
                i.putExtra(ArticleDetailActivity.postIdExtra, id);
                if (type == 3) {
                    type = 2;
                }
                i.putExtra(ArticleDetailActivity.detailTypeExtra, type);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("type_after_login", 0);
                break;
            // Type 20 opens the topic whose id came with the push.
            case 20:
                AVAnalytics.onEvent(AVOSCloud.applicationContext, "推送内容打开", TextUtils.isEmpty(title) ?
                        String.valueOf(id) : title);
                i = new Intent(AVOSCloud.applicationContext, TopicDetailActivity.class);
                i.putExtra("TOPIC_ID", id);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("type_after_login", 0);
                break;
            // Type 2 opens the strategy set for the game with this id. Like types 1, 3, 5 and 20,
            // it needs no login (type_after_login 0).
            case 2:
                i = new Intent(AVOSCloud.applicationContext, GameStrategySetActivity.class);
                i.putExtra(GameStrategySetActivity.EXTRA_GAME_ID, id);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("type_after_login", 0);

                break;
            default:
                break;
        }

        String packageName = context.getPackageName();
        // When isPackageRunning returns false, nothing is started for any type.
        if (isPackageRunning(context, packageName)) {
            // 该应用程序进程存活的情况下
            if (i !=null){
                Log.i("NotificationReceiver", "the app process is alive");
                // hasMoreActivities is true only when the foreground task has MainActivity at its
                // base and another activity on top, so the target can be started directly.
                if(hasMoreActivities(context)){
                    Logs.loge("isHaveMoreActivity", "isHaveMoreActivity");
                    // 栈底已是MainActivity，直接进入指定页面
                    if(BaseApplication.getInstance().getCurrentUser()!=null){
                        // 已登录
                        context.startActivity(i);
                    }else{
                        // 未登录
                        if(i.getIntExtra("type_after_login",0)==0){
                            // 无需登录即可跳转
                            context.startActivity(i);
                        }else{
                            // 需先登录
                            UIHelper.showLoginActivityFromNotify(context, i.getIntExtra("type_after_login", 1));
                        }
                    }
                }else{
                    // Here MainActivity is on top, is not the task base, or no task was found.
                    // MainActivity is launched first and the target or LoginActivity is stacked
                    // above it in one startActivities call.
                    Logs.loge("isHaveMoreActivity", "not isHaveMoreActivity");
                    // 先启动MainActivity，再进入指定页面
                    // 注意i是设置了FLAG_ACTIVITY_NEW_TASK
                    if(BaseApplication.getInstance().getCurrentUser()!=null) {
                        // 已登录
                        Intent mainIntent = new Intent(context,MainActivity.class);
                        // Both intents carry FLAG_ACTIVITY_NEW_TASK because a receiver context has
                        // no activity task of its own.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent[] intents = new Intent[]{mainIntent, i};
                        context.startActivities(intents);
                    }else{
                        // 未登录
                        if(i.getIntExtra("type_after_login",0)==0){
                            // 无需登录即可跳转
                            Intent mainIntent = new Intent(context,MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent[] intents = new Intent[]{mainIntent, i};
                            context.startActivities(intents);
                        }else{
                            // 需先登录（添加登录页面）
                            Intent mainIntent = new Intent(context,MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Only the type_after_login value reaches LoginActivity; the target
                            // intent and its page arguments are not passed along.
                            loginIntent.putExtra("KEY_TO_LOGINACTIVITY_TYPE", i.getIntExtra("type_after_login", 1));
                            Intent[] intents = new Intent[]{mainIntent, loginIntent};
                            context.startActivities(intents);
                        }
                    }
                }
            }
        }
    }
    /**
     * 判断一个app进程是否alive
     *
     * @param context     应用上下文
     * @param packageName 需要判断的包名
     * @return app进程alive返回true, 否则返回false
     */
    public boolean isPackageRunning(Context context, String packageName) {
        // Scans the running processes for one whose name equals the package name, which is the
        // name of the app's default process.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
    public boolean hasMoreActivities(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        // The first in the list of RunningTasks is always the foreground task.
        if(am.getRunningTasks(1) == null || am.getRunningTasks(1).size() <= 0)
            return false;

        // Only the single foreground task is inspected. MainActivity on top returns false, as does
        // any task not based on MainActivity. Class names are compared as literal strings, so
        // moving or renaming MainActivity would make this always return false.
        String cName = am.getRunningTasks(1).get(0).topActivity.getClassName();
        String baseName = am.getRunningTasks(1).get(0).baseActivity.getClassName();
        if(cName.equals("com.renleria.vgtime.activitys.MainActivity"))
            return false;
        else if(baseName.equals("com.renleria.vgtime.activitys.MainActivity")) {
            return true;
        }
        return false;
    }
}
