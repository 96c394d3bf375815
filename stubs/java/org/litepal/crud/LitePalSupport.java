// Stand-in for LitePal's model base class (org.litepal:core is not served by Maven Central).
// A model extends it and is stored by DataHandler: one row per instance, keyed by an auto-increment id.
package org.litepal.crud;

import android.util.Log;

import org.litepal.crud.async.SaveExecutor;

import java.util.List;

public class LitePalSupport {
    /** Row id; 0 while the instance is not stored. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the instance, or updates its row when it is already stored. False when the write fails. */
    public boolean save() {
        try {
            DataHandler.save(this);
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /**
     * Updates every row that matches the conditions ("name = ?", args...) with this instance's values,
     * or inserts the instance when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            List<Long> ids = DataHandler.ids(getClass(), conditions);
            if (ids.isEmpty()) {
                baseObjId = 0;
                DataHandler.save(this);
            } else {
                for (long id : ids) {
                    baseObjId = id;
                    DataHandler.save(this);
                }
            }
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "saveOrUpdate failed", e);
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(() -> saveOrUpdate(conditions));
    }

    /** Deletes the row (and the rows of its one-to-many children); returns the rows removed from this table. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int n = DataHandler.delete(this);
        baseObjId = 0;
        return n;
    }
}
