/*
 * Turns an incoming push broadcast into a system notification. It parses the JSON payload in the
 * com.avos.avoscloud.Data extra and copies id, type and title onto an intent aimed at
 * NotificationReceiver. It then posts a notification whose tap sends that intent as a broadcast.
 * For type 10 it also sends an in-app broadcast through UIHelper chosen by messageType; other
 * types are shown only when the intent action is absent or equals the static noticeAction. Any
 * exception while parsing or posting is caught and printed, so a malformed payload posts nothing.
 */
package com.renleria.vgtime.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.avos.avoscloud.AVOSCloud;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;

import dxt.duke.union.R;

import org.json.JSONObject;

public class CustomReceiver extends BroadcastReceiver {

    /**
     * Non-type-10 pushes must carry this action, or no action at all, to be shown. Because the
     * field is static, setNoticeAction changes the check for every later onReceive.
     */
    public static String noticeAction = "com.vgtime.notice.action";
    public static String noticeActionFallback = "com.vgtime.notice.action";
    public static String actionOff = "ACTION_OFF";

    public static String getNoticeAction() {
        return noticeAction;
    }

    public static void setNoticeAction(String noticeAction) {
        CustomReceiver.noticeAction = noticeAction;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {

            Logs.loge("CustomReceiver", "intent=" + intent.toString());
            // A missing extras bundle or payload string throws here or in the JSONObject
            // constructor, and control ends in the catch block.
            String jsonStr = intent.getExtras().getString("com.avos.avoscloud.Data");
            String title = "";
            String message = "";
            int id = 0;
            int type = 0;

            JSONObject jsonObject = new JSONObject(jsonStr);
            // The payload's title key becomes the body text and its alert key becomes the
            // notification heading.
            message = jsonObject.getString("title");
            title = jsonObject.getString("alert");
            if (jsonObject.has("objectId")) {
                // objectId is optional; without it id stays 0, which is also
                // NotificationReceiver's default.
                id =jsonObject.getInt("objectId");
            }
            // type is required: getInt throws when it is absent, so such a push posts nothing.
            type = jsonObject.getInt("type");

            Intent i = new Intent(context, NotificationReceiver.class);
            i.putExtra("id", id);
            i.putExtra("type", type);
            i.putExtra("title", title);
            // Type 10 carries a nested extJson string. messageType 13 also forwards the sender as
            // targetId for the chat page. Types 10, 11, 13, 15, 16 and 17 trigger
            // sendBroadCastNotice and 12 triggers sendBroadCastSysMsgNotice, whatever the intent
            // action.
            if (type == 10) {
                if (!jsonObject.isNull("extJson")) {
                    JSONObject extJson = new JSONObject(jsonObject.getString("extJson"));
                    final int extMessageType = extJson.getInt("messageType");
                    i.putExtra("messageType",extMessageType);
                    if(extMessageType==13){
                        i.putExtra("targetId",extJson.getInt("sendUser"));
                    }
                    if (extMessageType == 10 || extMessageType == 15 || extMessageType == 11 ||
                            extMessageType == 17 || extMessageType == 13 || extMessageType == 16) {
                        UIHelper.sendBroadCastNotice(context);
                    }else if(extMessageType ==12){
                        UIHelper.sendBroadCastSysMsgNotice(context);
                    }
                }
            } else if (intent.getAction() != null && !intent.getAction().equals(noticeAction)) {
                return;
            }
            // Truncating the millisecond clock to int gives a per-notification id. Reusing it as
            // the PendingIntent request code keeps notifications apart, so FLAG_UPDATE_CURRENT on
            // one does not overwrite another's extras.
            int notifyId = (int) System.currentTimeMillis();

            PendingIntent contentIntent = PendingIntent.getBroadcast(AVOSCloud.applicationContext,
                    notifyId, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AVOSCloud
                    .applicationContext)
                    .setSmallIcon(R.mipmap.icon_push)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_vgtime))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setTicker("您有来自VGtime的消息，请点击查收");
            // 按推送指定的提示音选择对应的资源
            if(jsonObject.getString("sound").equals("Calypso.caf")){
                // A payload without a sound key throws from getString and posts nothing. Any name
                // other than the two matched ones falls through to the last resource.
                mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                        + "/2131558401"));
            }else if(jsonObject.getString("sound").equals("Victory_Fanfare.caf")){
                mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                        + "/2131558404"));
            }else{
                mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                        + "/2131558402"));
            }
            // Only vibration comes from the defaults, so the custom sound chosen above is kept.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

            mBuilder.setContentIntent(contentIntent);
            mBuilder.setAutoCancel(true);

            NotificationManager mNotifyMgr =
                    (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context
                            .NOTIFICATION_SERVICE);
            // 8.0起提示音和振动跟随通知渠道，每种提示音一个渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Building once reads back the chosen sound Uri. Naming the channel push_ plus its
                // last path segment gives one channel per sound resource. Re-creating an existing
                // channel id leaves its sound unchanged.
                Uri sound = mBuilder.build().sound;
                NotificationChannel channel = new NotificationChannel("push_" + sound.getLastPathSegment(), "推送消息", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.enableVibration(true);
                mNotifyMgr.createNotificationChannel(channel);
                mBuilder.setChannelId(channel.getId());
            }

            mNotifyMgr.notify(notifyId, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
