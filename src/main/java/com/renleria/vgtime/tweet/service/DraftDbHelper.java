/*
 * Stores each draft as a row keyed by uuid and user id. The timestamp is kept in its own column
 * for sorting, and the PublishModel is written into a blob with Java serialization. Every access
 * goes through static methods that share one helper built on the application context.
 */
package com.renleria.vgtime.tweet.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unsent and failed posts, one row per uuid and user, the PublishModel stored serialized.
 */
public class DraftDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tweet_draft.db";
    private static final String TABLE = "draft";
    private static DraftDbHelper instance;

    private DraftDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Synchronized so two threads cannot each create a helper. The application context keeps the
     * singleton from holding an Activity.
     */
    private static synchronized DraftDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DraftDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same uuid exist once per user.
        db.execSQL("CREATE TABLE " + TABLE + " (uuid TEXT NOT NULL, user_id TEXT NOT NULL, timestamp INTEGER, model BLOB,"
                + " PRIMARY KEY (uuid, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the draft or replaces the one saved under the same uuid.
     */
    public static void saveDraft(Context context, String uuid, PublishModel model, String userId) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(model);
            oos.close();
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("user_id", userId);
            values.put("timestamp", model.getTimestamp());
            values.put("model", bos.toByteArray());
            // Because the key is (uuid, user_id), a row is replaced only when both match. The same
            // uuid under another user becomes a new row.
            getInstance(context).getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDraft(Context context, String uuid, String userId) {
        // Deleting a row that does not exist removes nothing and is not an error.
        getInstance(context).getWritableDatabase().delete(TABLE, "uuid = ? AND user_id = ?", new String[]{uuid, userId});
    }

    /**
     * The user's drafts, newest first; empty, never null.
     */
    public static List<PublishModel> getDrafts(Context context, String userId) {
        List<PublishModel> list = new ArrayList<>();
        Cursor cursor = getInstance(context).getReadableDatabase().query(TABLE, new String[]{"model"}, "user_id = ?",
                new String[]{userId}, null, null, "timestamp DESC");
        try {
            while (cursor.moveToNext()) {
                // A row whose blob cannot be read back as a PublishModel is skipped, so the list
                // can be shorter than the row count.
                try {
                    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                    list.add((PublishModel) ois.readObject());
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Closed in finally, so the cursor is released whatever happens in the loop.
            cursor.close();
        }
        return list;
    }
}
