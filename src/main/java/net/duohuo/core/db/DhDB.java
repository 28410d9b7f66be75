/*
 * Stores beans in one app-private SQLite file, one table per bean class and one column per
 * instance field, all by reflection. Each public entry point reaches ensureTable first, which
 * creates or widens the class's table once per DhDB instance, then builds SQL from the cached
 * field list. That list fixes both the column order and the placeholder order in bind. Writers
 * turn field values into SQLite types through bind, and read turns a cursor row back into a new
 * bean through set. All table work and cache access happen inside synchronized methods, so the two
 * caches need no other locking.
 */
package net.duohuo.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small ORM over SQLite (an Ioc singleton). A bean class gets a table named after it, made on first use,
 * with a column per field (numbers, booleans and strings as such, other types as JSON text). A field named
 * {@code id} is the key: an int/long id left 0 on save is numbered by the database and written back.
 * Where clauses are SQL fragments with {@code ?} placeholders (including order by / limit).
 */
public class DhDB {

    private final SQLiteDatabase db;
    /**
     * Classes whose table this instance has already checked; ensureTable returns at once for them,
     * so a table is created or altered at most once per class per instance.
     */
    private final Set<Class<?>> tables = new HashSet<Class<?>>();
    /**
     * Per class, its stored fields in walk order; the same list gives the column order of created
     * tables and the placeholder order of every insert and update.
     */
    private final Map<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();

    public DhDB(Context context) {
        db = context.openOrCreateDatabase("dhdb.db", Context.MODE_PRIVATE, null);
    }

    /** Inserts the bean (replacing the row with the same id). */
    public synchronized void save(Object bean) {
        Class<?> clazz = bean.getClass();
        ensureTable(clazz);
        Field id = idField(clazz);
        // An id counts as unset only when it is integral and 0 or null; isNumber is tested first,
        // so toLong never sees a non-number, and a String id is always written as given.
        boolean autoId = id != null && isNumber(id.getType()) && toLong(get(id, bean)) == 0;
        List<Field> cols = new ArrayList<Field>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : fields(clazz)) {
            // Leaving the unset id out lets SQLite number the row instead of storing 0 as a key.
            if (autoId && f == id) {
                continue;
            }
            cols.add(f);
            names.append(names.length() == 0 ? "" : ",").append('"').append(f.getName()).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        // With no column to name, as for a bean whose only field is an unset id, DEFAULT VALUES is
        // the insert form SQLite accepts.
        String sql = cols.isEmpty() ? "INSERT INTO " + table(clazz) + " DEFAULT VALUES"
                : "INSERT OR REPLACE INTO " + table(clazz) + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, cols, bean);
            // An integer primary key is the row id itself, so if SQLite gives the new row 7, set
            // writes 7 into the bean's id.
            long rowId = st.executeInsert();
            if (autoId) {
                set(id, bean, rowId);
            }
        } finally {
            st.close();
        }
    }

    /** Writes every field of the bean to the row with its id. */
    public synchronized void update(Object bean) {
        Class<?> clazz = bean.getClass();
        ensureTable(clazz);
        Field id = requireId(clazz);
        List<Field> cols = new ArrayList<Field>();
        StringBuilder sets = new StringBuilder();
        for (Field f : fields(clazz)) {
            if (f != id) {
                cols.add(f);
                sets.append(sets.length() == 0 ? "" : ",").append('"').append(f.getName()).append("\"=?");
            }
        }
        // A bean holding only its id has nothing to set, and an empty SET list is not valid SQL.
        if (cols.isEmpty()) {
            return;
        }
        // The id goes last because its placeholder, in the WHERE, follows all the SET
        // placeholders.
        cols.add(id);
        SQLiteStatement st = db.compileStatement("UPDATE " + table(clazz) + " SET " + sets + " WHERE \"id\"=?");
        try {
            bind(st, cols, bean);
            st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** Deletes the row with the bean's id. */
    public synchronized void delete(Object bean) {
        Class<?> clazz = bean.getClass();
        ensureTable(clazz);
        Field id = requireId(clazz);
        // The id travels as a bind argument; a null id matches no row, since id = NULL is never
        // true in SQL.
        db.execSQL("DELETE FROM " + table(clazz) + " WHERE \"id\"=?", new Object[]{get(id, bean)});
    }

    public synchronized void delete(Class<?> clazz, String where, Object... args) {
        ensureTable(clazz);
        db.execSQL("DELETE FROM " + table(clazz) + where(where), args == null ? new Object[0] : args);
    }

    public synchronized void deleteAll(Class<?> clazz) {
        ensureTable(clazz);
        db.execSQL("DELETE FROM " + table(clazz));
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        return queryList(clazz, null);
    }

    public synchronized <T> List<T> queryList(Class<T> clazz, String where, Object... args) {
        ensureTable(clazz);
        // rawQuery binds only strings, so each argument becomes text, with Booleans turned into 1
        // and 0 to match how bind stores them.
        String[] strArgs = new String[args == null ? 0 : args.length];
        for (int i = 0; i < strArgs.length; i++) {
            strArgs[i] = args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]);
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table(clazz) + where(where), strArgs);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row matching, or null. */
    public <T> T queryFrist(Class<T> clazz, String where, Object... args) {
        // Reads every matching row and keeps the first; ending the fragment with limit 1 keeps the
        // read to one row.
        List<T> list = queryList(clazz, where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String table(Class<?> clazz) {
        // Only the simple class name, quoted, names the table; the package plays no part.
        return "\"" + clazz.getSimpleName() + "\"";
    }

    private static String where(String where) {
        if (where == null || where.trim().length() == 0) {
            return "";
        }
        String w = where.trim().toLowerCase();
        // Example: order by id desc becomes a leading space plus the fragment, while name=? order
        // by id gets WHERE in front; the test ignores case and surrounding spaces.
        return w.startsWith("order ") || w.startsWith("limit ") ? " " + where : " WHERE " + where;
    }

    /** Creates the table, or adds the columns of fields that are new since it was made. */
    private void ensureTable(Class<?> clazz) {
        if (tables.contains(clazz)) {
            return;
        }
        StringBuilder cols = new StringBuilder();
        for (Field f : fields(clazz)) {
            cols.append(cols.length() == 0 ? "" : ",").append(columnDef(f));
        }
        if (cols.length() == 0) {
            // SQLite needs at least one column, so a class without stored fields gets a
            // placeholder _row column that no field maps to.
            cols.append("\"_row\" INTEGER");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(clazz) + " (" + cols + ")");
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table(clazz) + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        for (Field f : fields(clazz)) {
            // A new field becomes a new nullable column, and old rows read it back as the field's
            // default; id is never added this way, because SQLite cannot add a PRIMARY KEY column
            // with ALTER TABLE. Columns of removed fields stay and read ignores them.
            if (!existing.contains(f.getName()) && !"id".equals(f.getName())) {
                db.execSQL("ALTER TABLE " + table(clazz) + " ADD COLUMN " + columnDef(f));
            }
        }
        tables.add(clazz);
    }

    private static String columnDef(Field f) {
        Class<?> t = f.getType();
        // Integral types and booleans are INTEGER, float and double REAL, any other type TEXT
        // holding a String or JSON.
        String type = isNumber(t) || isBoolean(t) ? "INTEGER" : isDecimal(t) ? "REAL" : "TEXT";
        String def = "\"" + f.getName() + "\" " + type;
        if ("id".equals(f.getName())) {
            // An integral primary key aliases SQLite's row id, which is what lets save write
            // executeInsert's result back as the id.
            def += isNumber(t) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
        }
        return def;
    }

    private List<Field> fields(Class<?> clazz) {
        List<Field> list = fieldCache.get(clazz);
        if (list == null) {
            list = new ArrayList<Field>();
            // Walks from the class up to, not including, Object, so subclass fields precede
            // inherited ones.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Static, transient and synthetic fields, such as an inner class's outer
                    // reference, are never stored.
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            fieldCache.put(clazz, list);
        }
        return list;
    }

    private Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if ("id".equals(f.getName())) {
                return f;
            }
        }
        return null;
    }

    private Field requireId(Class<?> clazz) {
        Field id = idField(clazz);
        if (id == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no id field");
        }
        return id;
    }

    private static boolean isNumber(Class<?> t) {
        return t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
    }

    private static boolean isDecimal(Class<?> t) {
        return t == float.class || t == double.class || t == Float.class || t == Double.class;
    }

    private static boolean isBoolean(Class<?> t) {
        return t == boolean.class || t == Boolean.class;
    }

    private static long toLong(Object v) {
        // null counts as 0, so an unset Integer or Long id is numbered by the database like a
        // primitive 0.
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object bean, Object value) {
        try {
            Class<?> t = f.getType();
            // Field.set does not narrow, so the long from a cursor or row id is first cast to the
            // field's own type, e.g. 7L becomes int 7; casts wrap, so 300 read into a byte field
            // gives 44.
            if (value instanceof Number && (isNumber(t) || isDecimal(t))) {
                Number n = (Number) value;
                if (t == int.class || t == Integer.class) {
                    value = n.intValue();
                } else if (t == long.class || t == Long.class) {
                    value = n.longValue();
                } else if (t == short.class || t == Short.class) {
                    value = n.shortValue();
                } else if (t == byte.class || t == Byte.class) {
                    value = n.byteValue();
                } else if (t == float.class || t == Float.class) {
                    value = n.floatValue();
                } else {
                    value = n.doubleValue();
                }
            }
            f.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bind(SQLiteStatement st, List<Field> cols, Object bean) {
        for (int i = 0; i < cols.size(); i++) {
            Field f = cols.get(i);
            Object v = get(f, bean);
            Class<?> t = f.getType();
            // Placeholders are 1-based; a null of any type binds NULL, which read later skips,
            // leaving the field at its constructor value.
            if (v == null) {
                st.bindNull(i + 1);
            } else if (isNumber(t)) {
                st.bindLong(i + 1, ((Number) v).longValue());
            } else if (isBoolean(t)) {
                st.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (isDecimal(t)) {
                st.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (t == String.class) {
                st.bindString(i + 1, (String) v);
            } else {
                st.bindString(i + 1, JSON.toJSONString(v));
            }
        }
    }

    private <T> T read(Cursor cursor, Class<T> clazz) {
        T bean;
        try {
            // Beans need a no-argument constructor of any visibility; failing that, the error is
            // rethrown unchecked with the class name.
            Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("DhDB: cannot create " + clazz.getName(), e);
        }
        for (Field f : fields(clazz)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (isNumber(t)) {
                set(f, bean, cursor.getLong(i));
            } else if (isBoolean(t)) {
                set(f, bean, cursor.getLong(i) != 0);
            } else if (isDecimal(t)) {
                set(f, bean, cursor.getDouble(i));
            } else if (t == String.class) {
                set(f, bean, cursor.getString(i));
            } else {
                set(f, bean, JSON.parseObject(cursor.getString(i), f.getGenericType()));
            }
        }
        return bean;
    }
}
