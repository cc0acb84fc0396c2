package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for LeanCloud's user feedback (com.avos.avoscloud.feedback.FeedbackAgent), a hosted
 * service that no registry serves. It opens the stand-in's own feedback screen,
 * FeedbackThreadActivity, which keeps the thread on the device.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startDefaultThreadActivity() {
        Intent intent = new Intent(context, FeedbackThreadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
