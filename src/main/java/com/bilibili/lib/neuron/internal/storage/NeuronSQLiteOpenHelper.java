/*
 * Creates and versions one SQLite file holding an event table, where each row has its own _sn, and
 * a key/value table for common values. A fresh install runs onCreate for schema version 3. An
 * upgrade adds the version 3 columns inside a transaction and then runs onCreate so any missing
 * table is created. A downgrade drops both tables and rebuilds them empty. A single helper is
 * shared through double-checked locking on a volatile field.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NeuronSQLiteOpenHelper extends SQLiteOpenHelper {
    static final String DB_TABLE = "neuron_report_data";
    static final String COMMON_TABLE = "neuron_common";
    private static final String DB_NAME = "neuron_report_data.db";
    static final String COLUMN_SN = "_sn";
    private static final String COLUMN_ID = "_id";
    static final String COLUMN_DATA = "_data";
    static final String COLUMN_FORCE_REPORT = "_force_report";
    static final String COLUMN_LOG_ID = "_logid";
    static final String COLUMN_EVENT_ID = "_eventid";
    static final String COLUMN_CATEGORY = "_category";
    static final String COLUMN_CTIME = "_ctime";
    static final String COLUMN_MID = "_mid";
    static final String COLUMN_KEY = "_key";
    static final String COLUMN_VALUE = "_value";

    private static final int VERSION = 3;
    /**
     * Because of UNIQUE ON CONFLICT REPLACE on _sn, inserting a row whose sn already exists
     * deletes the old row and inserts the new one, which gets a fresh _id.
     */
    static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + DB_TABLE + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_FORCE_REPORT + " INTEGER DEFAULT 0, " +
            COLUMN_SN + " INTEGER UNIQUE ON CONFLICT REPLACE, " +
            COLUMN_DATA + " BLOB, " +
            COLUMN_LOG_ID + " VARCHAR, " +
            COLUMN_EVENT_ID + " VARCHAR, " +
            COLUMN_CATEGORY + " SMALLINT, " +
            COLUMN_CTIME + " BIGINT, " +
            COLUMN_MID + " INTEGER " +
            ");";
    /**
     * _key is unique with no conflict clause, so SQLite's default ABORT applies when a duplicate
     * key is inserted.
     */
    static final String SQL_CREATE_COMMON_TABLE = "CREATE TABLE IF NOT EXISTS " + COMMON_TABLE + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_KEY + " VARCHAR UNIQUE, " +
            COLUMN_VALUE + " VARCHAR " +
            ");";
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + DB_TABLE;
    private static final String SQL_DROP_COMMON_TABLE = "DROP TABLE IF EXISTS " + COMMON_TABLE;

    private volatile static NeuronSQLiteOpenHelper INSTANCE;

    private NeuronSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Only the context passed on the very first call is used; contexts passed on later calls are
     * ignored.
     */
    public static NeuronSQLiteOpenHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NeuronSQLiteOpenHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NeuronSQLiteOpenHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_COMMON_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // From version 1, the common table is recreated, losing its rows, before the version 3
            // columns are added. From version 2, only the columns are added. Any other old version
            // adds nothing here.
            switch (oldVersion) {
                case 1:
                    db.execSQL(SQL_DROP_COMMON_TABLE);
                    db.execSQL(SQL_CREATE_COMMON_TABLE);
                    upgradeSqlFrom2to3(db);
                    break;
                case 2:
                    upgradeSqlFrom2to3(db);
                    break;
            }
            // If any ALTER throws, this line is skipped, the transaction rolls back, and the
            // exception propagates, so onCreate is not reached.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Safe to run after an upgrade because both CREATE statements use IF NOT EXISTS, so only a
        // missing table is created.
        onCreate(db);
    }

    private void upgradeSqlFrom2to3(SQLiteDatabase db) {
        // Rows already present get NULL in each added column.
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_LOG_ID + " VARCHAR ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_EVENT_ID + " VARCHAR ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_CATEGORY + " SMALLINT ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_CTIME + " BIGINT ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_MID + " INTEGER ");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Failures while dropping are swallowed, so onCreate still runs. Every stored event and
        // common value is lost.
        try {
            db.execSQL(SQL_DROP_TABLE);
            db.execSQL(SQL_DROP_COMMON_TABLE);
        } catch (Exception ignore) {
        }
        onCreate(db);
    }

    static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    static void closeQuietly(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }
}
