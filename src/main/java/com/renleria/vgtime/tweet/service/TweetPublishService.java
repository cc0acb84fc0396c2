/*
 * Receives publish requests through startService and queues a PublishTask for each on one
 * background thread. It keeps a map of uuids whose work has not finished. The PublishService
 * methods are what a task can call back into: register itself, save or drop the draft, show
 * notifications and broadcast the result. finishTask removes the uuid, deletes its cache folder
 * and stops the service once the map is empty.
 */
package com.renleria.vgtime.tweet.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renleria.vgtime.util.FileUtils;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.UIHelper;

import dxt.duke.union.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes posts and comments in the background, one PublishTask per PublishModel, with the
 * progress in a notification per post and the result sent as the publishReceiver broadcast.
 */
public class TweetPublishService extends Service implements TweetPublishContract.PublishService {
    private static final String ACTION_PUBLISH = "com.renleria.vgtime.tweet.service.action.PUBLISH";
    private static final String ACTION_SEARCH_FAILED = "com.renleria.vgtime.tweet.service.action.SEARCH_FAILED";
    private static final String EXTRA_MODEL = "com.renleria.vgtime.tweet.service.extra.MODEL";
    private static final String EXTRA_USER_ID = "com.renleria.vgtime.tweet.service.extra.USER_ID";

    // Tasks by uuid, from the start command until finishTask; the service stops when none is left.
    private final Map<String, TweetPublishContract.PublishListener> tasks = Collections.synchronizedMap(new HashMap<String, TweetPublishContract.PublishListener>());
    /**
     * One thread, so queued posts are published one after another in arrival order.
     */
    private ExecutorService executor;

    public static void startPublish(Context context, PublishModel model) {
        Intent intent = new Intent(context, TweetPublishService.class);
        intent.setAction(ACTION_PUBLISH);
        intent.putExtra(EXTRA_MODEL, model);
        context.startService(intent);
    }

    /**
     * The drafts live in DraftDbHelper; receivers of the SEARCH_FAILED broadcast read them from there.
     */
    public static void searchDrafts(Context context, String userId) {
        // This only sends a broadcast; the service is not started.
        Intent intent = new Intent(ACTION_SEARCH_FAILED);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    public static void log(String msg) {
        Logs.loge("TweetPublishService", msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here and shut down in onDestroy. shutdown lets tasks already queued finish but
        // accepts no new ones.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PUBLISH.equals(intent.getAction())) {
            PublishModel model = (PublishModel) intent.getSerializableExtra(EXTRA_MODEL);
            if (model != null) {
                // The uuid is recorded before the task runs, with a null listener until
                // registerTask replaces it. That way, when an earlier post calls finishTask, the
                // map is not empty and the service does not stop while this post waits.
                tasks.put(model.getUuid(), null);
                executor.execute(new PublishTask(model, this, startId));
                return START_NOT_STICKY;
            }
        }
        // A null intent, another action or a missing model starts no task. The service stops for
        // this id only when nothing is pending.
        if (tasks.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void registerTask(String uuid, TweetPublishContract.PublishListener task) {
        // tasks is a synchronized map, so writes from here and from onStartCommand stay consistent
        // when they come from different threads.
        tasks.put(uuid, task);
    }

    @Override
    public String getCachePath(String uuid) {
        // This is the same path that finishTask deletes, so files a task keeps here last until its
        // uuid is finished.
        File dir = new File(getCacheDir(), "tweet/" + uuid);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A post that went out leaves the drafts; one still unsent is kept with its progress.
     */
    @Override
    public void updateDraft(String uuid, PublishModel model, boolean done) {
        if (done) {
            DraftDbHelper.deleteDraft(this, uuid, model.getUserId());
        } else {
            DraftDbHelper.saveDraft(this, uuid, model, model.getUserId());
        }
    }

    @Override
    public void notifyProgress(int id, PublishModel model, boolean done, boolean ongoingDone, int resId, Object... args) {
        // The title and the ticker both format resId with args. ongoingDone makes the notification
        // dismissable, and done makes it close on tap and drops the indeterminate progress bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_push)
                .setContentTitle(getString(resId, args))
                .setContentText(model.getContent())
                .setTicker(getString(resId, args))
                .setOngoing(!ongoingDone)
                .setAutoCancel(done);
        if (!done) {
            builder.setProgress(0, 0, true);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    @Override
    public void notifyResult(boolean success, String msg) {
        UIHelper.sendBroadcastPublish(this, success, msg);
    }

    @Override
    public void cancelNotification(int id) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void finishTask(String uuid, int startId) {
        tasks.remove(uuid);
        // The folder from getCachePath is removed no matter how the task ended.
        FileUtils.delete(new File(getCacheDir(), "tweet/" + uuid).getAbsolutePath());
        // stopSelf without an id stops the service even if later start ids arrived. Any post from
        // those is still in tasks, so the map is not empty while it waits.
        if (tasks.isEmpty()) {
            stopSelf();
        }
    }
}
