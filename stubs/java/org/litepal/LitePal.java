// Stand-in for LitePal's static entry point (org.litepal:core is not served by Maven Central).
// initialize(Context) remembers the application; the database named in assets/litepal.xml opens on first use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {
    private static Context context;

    /** A new application (e.g. the next test's) closes the database opened for the previous one. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (context != null && context != app) {
            DataHandler.reset();
        }
        context = app;
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return context;
    }

    public static SQLiteDatabase getDatabase() {
        return DataHandler.database();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return findAll(modelClass, false);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return DataHandler.find(modelClass, null, "id", null, isEager);
    }

    /** Deletes the rows matching the conditions ("name = ?", args...), all rows when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteWhere(modelClass, conditions);
    }

    /** Saves every model in one transaction; a failure leaves none of them written. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return DataHandler.saveAll(collection);
    }
}
