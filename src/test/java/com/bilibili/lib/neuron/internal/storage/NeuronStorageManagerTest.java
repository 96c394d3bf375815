/*
 * Robolectric tests for NeuronStorageManager. Saved events are retrieved by policy. A successful
 * update removes sent events from the database, and a failed update counts a retry. The open
 * helper's upgrade from version 2 adds new columns. Events are made by event() and found by
 * sequence number with find(), so the checks depend on neither other rows nor their order.
 */
package com.bilibili.lib.neuron.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.CustomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeuronStorageManagerTest {

    /**
     * Forced events get policy 1 and unforced ones policy 0, as the tests below check. The
     * sequence number is also put in the event id.
     */
    private static NeuronEvent event(boolean force, long sn) {
        NeuronEvent e = new NeuronEvent(new CustomModel(force, 5, "t" + sn + ".track", null, 1));
        e.setSn(sn);
        return e;
    }

    /**
     * Linear search by sn. Returns null when no event has it.
     */
    private static NeuronEvent find(List<NeuronEvent> events, long sn) {
        for (NeuronEvent e : events) {
            if (e.getSn() == sn) return e;
        }
        return null;
    }

    @Test
    public void retrievesByPolicyAndDeletesWhatWasSent() {
        NeuronStorageManager storage = new NeuronStorageManager();
        // Sequence numbers 9001 and 9003 are unforced, and 9002 is forced.
        storage.save(Arrays.asList(event(false, 9001), event(true, 9002), event(false, 9003)));

        // Policy 1 with a limit of 100, so the forced 9002 must be among the results and the
        // unforced 9001 must not.
        List<NeuronEvent> realtime = storage.retrieve(1, 100);
        assertTrue(find(realtime, 9002) != null);
        assertTrue(find(realtime, 9001) == null);
        // Every returned event must have policy 1, not only the ones this test saved.
        for (NeuronEvent e : realtime) assertEquals(1, e.mPolicy);
        List<NeuronEvent> batch = storage.retrieve(0, 100);
        assertTrue(find(batch, 9001) != null && find(batch, 9003) != null);

        // true marks a successful post, so the events are deleted. 9002 then disappears from both
        // retrieve and the raw query, while the unsent 9001 stays.
        storage.update(realtime, true);
        assertTrue(find(storage.retrieve(1, 100), 9002) == null);
        List<NeuronEvent> stored = storage.getDBStorage().query(100);
        assertTrue(find(stored, 9002) == null);
        assertFalse(find(stored, 9001) == null);
    }

    @Test
    public void failedPostCountsARetry() {
        NeuronStorageManager storage = new NeuronStorageManager();
        NeuronEvent e = event(false, 9011);
        storage.save(Arrays.asList(e));
        // false marks a failed post. The stored retry count of the just-saved event reads 1
        // afterwards.
        storage.update(Arrays.asList(e), false);
        assertEquals(1, find(storage.getDBStorage().query(100), 9011).getRetry());
    }

    @Test
    public void upgradeFromVersion2AddsTheNewColumns() {
        // In-memory database holding the version-2 table, which has no _eventid or _mid columns.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE neuron_report_data(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_force_report INTEGER DEFAULT 0, _sn INTEGER UNIQUE ON CONFLICT REPLACE, _data BLOB)");
        // as SQLiteOpenHelper runs it: inside its own transaction, then sets the version
        db.beginTransaction();
        try {
            // Only the helper's onUpgrade is used, run against this separate database rather than
            // the helper's own.
            NeuronSQLiteOpenHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(db, 2, 3);
            db.setVersion(3);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The query throws if either column is missing, so reaching the assert shows the upgrade
        // added both.
        Cursor c = db.rawQuery("SELECT _eventid, _mid FROM neuron_report_data", null);
        c.close();
        assertEquals(3, db.getVersion());
    }
}
