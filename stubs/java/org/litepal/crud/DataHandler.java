// Stand-in for LitePal's storage engine (org.litepal:core is not served by Maven Central).
// A small reflection ORM over android.database.sqlite: one table per model class (lower-case simple
// name), one column per plain field, an auto-increment "id" column, and one-to-many lists of other
// models kept through a "<owner table>_id" column in the child table. Missing tables and columns are
// added when a class is first used, so a newer model version upgrades the table in place.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.parser.LitePalConfig;
import org.litepal.parser.LitePalParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every call goes through database() and ensure() before building SQL from the field lists
 * reflected into Table. The schema only grows: columns of removed fields stay, a changed field
 * type keeps its old column type, and nothing is dropped, unlike LitePal's version upgrade.
 */
public final class DataHandler {
    private static final String TAG = "LitePal";

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static final Set<Class<?>> ENSURED = new HashSet<>();

    private DataHandler() {
    }

    /** Column layout of one model class. */
    static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field idField;
        /** List/Set fields holding other models, with the element class. */
        final Map<Field, Class<? extends LitePalSupport>> children = new HashMap<>();

        Table(Class<?> type) {
            name = tableName(type);
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    if (column != null && column.ignore()) {
                        continue;
                    }
                    f.setAccessible(true);
                    String n = f.getName();
                    if (n.equalsIgnoreCase("id") || n.equalsIgnoreCase("_id")) {
                        if (sqlType(f.getType()) != null && f.getType() != String.class) {
                            idField = f;
                        }
                        continue;
                    }
                    if (sqlType(f.getType()) != null) {
                        columns.add(f);
                    } else if (Collection.class.isAssignableFrom(f.getType())) {
                        Class<? extends LitePalSupport> child = modelElement(f);
                        if (child != null) {
                            children.put(f, child);
                        }
                    }
                }
            }
        }
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    static String foreignKey(Class<?> owner) {
        return tableName(owner) + "_id";
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends LitePalSupport> modelElement(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) g).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<? extends LitePalSupport>) args[0];
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    static synchronized Table table(Class<?> type) {
        Table t = TABLES.get(type);
        if (t == null) {
            t = new Table(type);
            TABLES.put(type, t);
        }
        return t;
    }

    // ---------------------------------------------------------------- database and schema

    public static synchronized SQLiteDatabase database() {
        if (helper == null) {
            LitePalConfig config = LitePalParser.parseLitePalConfiguration();
            String file = config.getDbName().endsWith(".db") ? config.getDbName() : config.getDbName() + ".db";
            // Both callbacks are empty, so a higher version in litepal.xml changes only the file's
            // version number; tables come from ensure() for the mapped classes here and for any
            // other class on its first use.
            helper = new SQLiteOpenHelper(LitePal.getContext(), file, null, config.getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String className : config.getClassNames()) {
                try {
                    ensure(db, Class.forName(className, true, DataHandler.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "mapped class not found: " + className);
                }
            }
            return db;
        }
        return helper.getWritableDatabase();
    }

    public static synchronized void reset() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        ENSURED.clear();
    }

    /** Creates the table of a model class, or adds the columns it lacks; also its child tables. */
    private static synchronized void ensure(SQLiteDatabase db, Class<?> type) {
        if (!ENSURED.add(type)) {
            return;
        }
        Table t = table(type);
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + t.name + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field f : t.columns) {
            addColumn(db, t.name, f.getName(), sqlType(f.getType()));
        }
        for (Class<? extends LitePalSupport> child : t.children.values()) {
            ensure(db, child);
            addColumn(db, tableName(child), foreignKey(type), "INTEGER");
        }
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String sqlType) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(nameIndex))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + sqlType);
    }

    private static SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = database();
        ensure(db, type);
        return db;
    }

    // ---------------------------------------------------------------- writes

    static synchronized void save(LitePalSupport model) {
        Class<?> type = model.getClass();
        Table t = table(type);
        SQLiteDatabase db = db(type);
        db.beginTransaction();
        try {
            Object[] values = new Object[t.columns.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = toSql(t.columns.get(i).get(model));
            }
            boolean updated = false;
            if (model.isSaved()) {
                StringBuilder sql = new StringBuilder("UPDATE \"").append(t.name).append("\" SET ");
                for (int i = 0; i < values.length; i++) {
                    sql.append(i == 0 ? "" : ", ").append('"').append(t.columns.get(i).getName()).append("\" = ?");
                }
                if (values.length > 0) {
                    SQLiteStatement st = db.compileStatement(sql.append(" WHERE id = ?").toString());
                    bind(st, values);
                    st.bindLong(values.length + 1, model.getBaseObjId());
                    updated = st.executeUpdateDelete() > 0;
                } else {
                    updated = exists(db, t.name, model.getBaseObjId());
                }
            }
            if (!updated) {
                StringBuilder sql = new StringBuilder("INSERT INTO \"").append(t.name).append("\" (");
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < values.length; i++) {
                    sql.append(i == 0 ? "" : ", ").append('"').append(t.columns.get(i).getName()).append('"');
                    marks.append(i == 0 ? "?" : ", ?");
                }
                SQLiteStatement st = values.length == 0
                        ? db.compileStatement("INSERT INTO \"" + t.name + "\" DEFAULT VALUES")
                        : db.compileStatement(sql.append(") VALUES (").append(marks).append(')').toString());
                bind(st, values);
                long id = st.executeInsert();
                if (id < 0) {
                    throw new IllegalStateException("insert into " + t.name + " failed");
                }
                model.baseObjId = id;
            }
            writeIdField(t, model);
            for (Map.Entry<Field, Class<? extends LitePalSupport>> e : t.children.entrySet()) {
                Collection<?> list = (Collection<?>) e.getKey().get(model);
                if (list == null) {
                    continue;
                }
                ContentValues fk = new ContentValues();
                fk.put(foreignKey(type), model.getBaseObjId());
                ensure(db, e.getValue());
                for (Object child : list) {
                    if (child instanceof LitePalSupport && ((LitePalSupport) child).isSaved()) {
                        db.update("\"" + tableName(child.getClass()) + "\"", fk, "id = ?",
                                new String[]{String.valueOf(((LitePalSupport) child).getBaseObjId())});
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized boolean saveAll(Collection<? extends LitePalSupport> models) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                save(model);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveAll failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private static boolean exists(SQLiteDatabase db, String table, long id) {
        try (Cursor c = db.rawQuery("SELECT id FROM \"" + table + "\" WHERE id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst();
        }
    }

    /** Ids of the rows matching the conditions (LitePal style: clause, then its arguments). */
    static synchronized List<Long> ids(Class<?> type, String[] conditions) {
        Table t = table(type);
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db(type).query("\"" + t.name + "\"", new String[]{"id"}, clause(conditions), args(conditions),
                null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    static synchronized int delete(LitePalSupport model) {
        return deleteWhere(model.getClass(), new String[]{"id = ?", String.valueOf(model.getBaseObjId())});
    }

    /** Deletes the matching rows and the child rows that point at them. */
    public static synchronized int deleteWhere(Class<?> type, String[] conditions) {
        Table t = table(type);
        SQLiteDatabase db = db(type);
        String clause = clause(conditions);
        String[] args = args(conditions);
        db.beginTransaction();
        try {
            for (Class<? extends LitePalSupport> child : t.children.values()) {
                String owners = "SELECT id FROM \"" + t.name + "\"" + (clause == null ? "" : " WHERE " + clause);
                db.delete("\"" + tableName(child) + "\"", "\"" + foreignKey(type) + "\" IN (" + owners + ")", args);
            }
            int n = db.delete("\"" + t.name + "\"", clause == null ? "1" : clause, args);
            db.setTransactionSuccessful();
            return n;
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- reads

    public static synchronized <T> List<T> find(Class<T> type, String[] conditions, String order, String limit,
                                                boolean eager) {
        Table t = table(type);
        SQLiteDatabase db = db(type);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query("\"" + t.name + "\"", null, clause(conditions), args(conditions), null, null,
                order, limit)) {
            while (c.moveToNext()) {
                result.add(read(t, type, c));
            }
        }
        if (eager) {
            for (T owner : result) {
                for (Map.Entry<Field, Class<? extends LitePalSupport>> e : t.children.entrySet()) {
                    List<? extends LitePalSupport> kids = find(e.getValue(),
                            new String[]{"\"" + foreignKey(type) + "\" = ?", String.valueOf(((LitePalSupport) owner).getBaseObjId())},
                            "id", null, false);
                    Collection<Object> holder = Set.class.isAssignableFrom(e.getKey().getType())
                            ? new LinkedHashSet<>() : new ArrayList<>();
                    holder.addAll(kids);
                    try {
                        e.getKey().set(owner, holder);
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        }
        return result;
    }

    private static <T> T read(Table t, Class<T> type, Cursor c) {
        T model = newInstance(type);
        try {
            for (Field f : t.columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                if (c.isNull(i)) {
                    if (!f.getType().isPrimitive()) {
                        f.set(model, null);
                    }
                    continue;
                }
                f.set(model, fromSql(f.getType(), c, i));
            }
            ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndex("id"));
            writeIdField(t, (LitePalSupport) model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    private static void writeIdField(Table t, LitePalSupport model) throws IllegalAccessException {
        if (t.idField == null) {
            return;
        }
        Object v = fromLong(t.idField.getType(), model.getBaseObjId());
        if (v != null) {
            t.idField.set(model, v);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            // No default constructor: use the one with the fewest parameters, given default values.
            Constructor<?> best = null;
            for (Constructor<?> ctor : type.getDeclaredConstructors()) {
                if (best == null || ctor.getParameterCount() < best.getParameterCount()) {
                    best = ctor;
                }
            }
            try {
                Class<?>[] params = best.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    args[i] = params[i].isPrimitive() ? defaultPrimitive(params[i]) : null;
                }
                best.setAccessible(true);
                return (T) best.newInstance(args);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create " + type.getName(), ex);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Object defaultPrimitive(Class<?> t) {
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        return fromLong(t, 0);
    }

    // ---------------------------------------------------------------- value conversion

    private static Object toSql(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Character) {
            return String.valueOf(v);
        }
        return v;
    }

    private static void bind(SQLiteStatement st, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            int index = i + 1;
            if (v == null) {
                st.bindNull(index);
            } else if (v instanceof byte[]) {
                st.bindBlob(index, (byte[]) v);
            } else if (v instanceof Float || v instanceof Double) {
                st.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                st.bindLong(index, ((Number) v).longValue());
            } else {
                st.bindString(index, v.toString());
            }
        }
    }

    private static Object fromSql(Class<?> t, Cursor c, int i) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return fromLong(t, c.getLong(i));
    }

    private static Object fromLong(Class<?> t, long v) {
        if (t == long.class || t == Long.class) {
            return v;
        }
        if (t == int.class || t == Integer.class) {
            return (int) v;
        }
        if (t == short.class || t == Short.class) {
            return (short) v;
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) v;
        }
        if (t == boolean.class || t == Boolean.class) {
            return v != 0;
        }
        if (t == Date.class) {
            return new Date(v);
        }
        if (t == float.class || t == Float.class) {
            return (float) v;
        }
        if (t == double.class || t == Double.class) {
            return (double) v;
        }
        return null;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
