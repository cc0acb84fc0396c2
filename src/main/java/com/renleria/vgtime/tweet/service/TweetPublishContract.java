package com.renleria.vgtime.tweet.service;

/**
 * What a PublishTask and the service that runs it see of each other.
 */
interface TweetPublishContract {

    interface PublishListener {
        void stop();
    }

    interface PublishService {
        void registerTask(String uuid, PublishListener task);

        String getCachePath(String uuid);

        void updateDraft(String uuid, PublishModel model, boolean done);

        void notifyProgress(int id, PublishModel model, boolean done, boolean ongoingDone, int resId, Object... args);

        void notifyResult(boolean success, String msg);

        void cancelNotification(int id);

        void finishTask(String uuid, int startId);
    }
}
