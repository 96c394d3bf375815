/*
 * Reaches the database lazily through db(), which initializes the helper on first use if init was
 * not called. Each of the three list writers wraps its whole list in one transaction and returns
 * false after rolling back on a RuntimeException. Both readers share the private query, which
 * rebuilds events from their stored proto blobs, lowest sn first. saveSn and retriveSn keep one
 * key/value row in the common table, independent of the event rows.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * Events kept in SQLite until they are posted: one row per event, keyed by its sn, holding the
 * event as an InfoRawProto.AppEvent blob; the send policy is in _force_report. The last sn is kept
 * in the common table.
 */
class NeuronDBStorage {
    private static final String TAG = "neuron.db";
    private static final String KEY_SN = "sn";

    /**
     * Null until init runs, whether called directly or through db().
     */
    private NeuronSQLiteOpenHelper mHelper;

    NeuronDBStorage() {
    }

    void init() {
        mHelper = NeuronSQLiteOpenHelper.getInstance(BiliContext.application());
    }

    /**
     * Every database operation goes through here, so none of them depends on init having been
     * called first.
     */
    private SQLiteDatabase db() {
        if (mHelper == null) {
            init();
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * The whole event is stored as proto bytes in the data column, and only that blob is read
     * back. The other columns hold copies of single fields, so rows can be matched by sn and
     * filtered by policy without parsing the blob.
     */
    private static ContentValues valuesOf(NeuronEvent e) {
        ContentValues values = new ContentValues();
        values.put(NeuronSQLiteOpenHelper.COLUMN_SN, e.getSn());
        values.put(NeuronSQLiteOpenHelper.COLUMN_DATA, e.toProto().toByteArray());
        values.put(NeuronSQLiteOpenHelper.COLUMN_FORCE_REPORT, e.mPolicy);
        values.put(NeuronSQLiteOpenHelper.COLUMN_LOG_ID, e.mLogId);
        values.put(NeuronSQLiteOpenHelper.COLUMN_EVENT_ID, e.mEventId);
        values.put(NeuronSQLiteOpenHelper.COLUMN_CATEGORY, e.getEventCategory());
        values.put(NeuronSQLiteOpenHelper.COLUMN_CTIME, e.mCTime);
        return values;
    }

    boolean insertList(List<NeuronEvent> events) {
        SQLiteDatabase db = db();
        // SQLiteDatabase.insert reports a row it cannot add by returning -1, not by throwing, so
        // the other rows still commit. Only a thrown RuntimeException makes endTransaction roll
        // back the whole list.
        db.beginTransaction();
        try {
            for (NeuronEvent e : events) {
                db.insert(NeuronSQLiteOpenHelper.DB_TABLE, null, valuesOf(e));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException ex) {
            BLog.e(TAG, "insert failed", ex);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    boolean updateWithList(List<NeuronEvent> events) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (NeuronEvent e : events) {
                // Rewrites every column, including the blob, of the row whose sn matches. An event
                // with no stored row changes nothing and does not fail the batch.
                db.update(NeuronSQLiteOpenHelper.DB_TABLE, valuesOf(e),
                        NeuronSQLiteOpenHelper.COLUMN_SN + " = ?", new String[]{String.valueOf(e.getSn())});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException ex) {
            BLog.e(TAG, "update failed", ex);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    boolean deleteWithList(List<NeuronEvent> events) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (NeuronEvent e : events) {
                // Deletes by sn alone. Listing an sn twice, or one that is already gone, deletes
                // nothing extra.
                db.delete(NeuronSQLiteOpenHelper.DB_TABLE, NeuronSQLiteOpenHelper.COLUMN_SN + " = ?",
                        new String[]{String.valueOf(e.getSn())});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException ex) {
            BLog.e(TAG, "delete failed", ex);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Oldest events that are not timed (policy 0 and 1). */
    ArrayList<NeuronEvent> query(int count) {
        // Both filters bind the single argument "2" that the private query supplies. So this one
        // selects rows whose policy is not 2, and queryTimed selects rows whose policy is 2.
        return query(NeuronSQLiteOpenHelper.COLUMN_FORCE_REPORT + " != ?", count);
    }

    /** Oldest timed events (policy 2). */
    ArrayList<NeuronEvent> queryTimed(int count) {
        return query(NeuronSQLiteOpenHelper.COLUMN_FORCE_REPORT + " = ?", count);
    }

    private ArrayList<NeuronEvent> query(String where, int count) {
        ArrayList<NeuronEvent> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads only the blob column, in ascending sn order, limited to count rows. For
            // example, count 50 returns the 50 lowest sn values that match, and count 0 returns an
            // empty list.
            cursor = db().query(NeuronSQLiteOpenHelper.DB_TABLE, new String[]{NeuronSQLiteOpenHelper.COLUMN_DATA},
                    where, new String[]{"2"}, null, null, NeuronSQLiteOpenHelper.COLUMN_SN + " ASC",
                    String.valueOf(count));
            while (cursor.moveToNext()) {
                try {
                    // The try is per row, so one blob that cannot be parsed is logged and skipped
                    // without losing the rest of the batch.
                    events.add(NeuronEvent.fromBytes(cursor.getBlob(0)));
                } catch (Exception e) {
                    BLog.w(TAG, "skip unreadable event", e);
                }
            }
        } catch (RuntimeException ex) {
            // On failure, returns whatever rows were read before it. The result is never null.
            BLog.e(TAG, "query failed", ex);
        } finally {
            NeuronSQLiteOpenHelper.closeQuietly(cursor);
        }
        return events;
    }

    boolean saveSn(long sn) {
        try {
            ContentValues values = new ContentValues();
            values.put(NeuronSQLiteOpenHelper.COLUMN_KEY, KEY_SN);
            values.put(NeuronSQLiteOpenHelper.COLUMN_VALUE, String.valueOf(sn));
            // Writes the sn as text under the key "sn", with replace on conflict. Returns true
            // unless insertWithOnConflict yields -1.
            return db().insertWithOnConflict(NeuronSQLiteOpenHelper.COMMON_TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (RuntimeException ex) {
            BLog.e(TAG, "save sn failed", ex);
            return false;
        }
    }

    /**
     * Returns 0 when there is no stored row or the query fails. A stored value that is not a
     * number makes parseLong throw NumberFormatException; that exception is caught here, so the
     * result is also 0.
     */
    long retriveSn() {
        Cursor cursor = null;
        try {
            cursor = db().query(NeuronSQLiteOpenHelper.COMMON_TABLE, new String[]{NeuronSQLiteOpenHelper.COLUMN_VALUE},
                    NeuronSQLiteOpenHelper.COLUMN_KEY + " = ?", new String[]{KEY_SN}, null, null, null);
            if (cursor.moveToFirst()) {
                return Long.parseLong(cursor.getString(0));
            }
        } catch (RuntimeException ex) {
            BLog.e(TAG, "read sn failed", ex);
        } finally {
            NeuronSQLiteOpenHelper.closeQuietly(cursor);
        }
        return 0;
    }
}
