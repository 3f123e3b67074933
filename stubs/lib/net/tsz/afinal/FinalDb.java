// Stand-in for the afinal library's FinalDb, written for this app: a small object store over
// android.database.sqlite. Each entity class gets one table (its class name with '.' turned into
// '_'), with a column per declared field and an autoincrement integer primary key field "id".
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Saves, updates, deletes and finds plain objects in an SQLite database. Fields of type String,
 * int, long, short, byte, boolean, float, double (or their boxes) and Date (stored as epoch
 * millis) become columns; other fields are not stored. Values always go in as SQL parameters;
 * where and order-by strings from callers are used as given.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final String DEFAULT_DB_NAME = "finaldb.db";
    private static final String ID = "id";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    /** The database dbName in the app's database dir, opened once per name; isDebug logs the SQL. */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
        FinalDb finalDb = INSTANCES.get(dbName);
        if (finalDb == null || !finalDb.db.isOpen()) {
            SQLiteDatabase db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            finalDb = new FinalDb(db, isDebug);
            INSTANCES.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Same as create(context, "finaldb.db", isDebug). */
    public static FinalDb create(Context context, boolean isDebug) {
        return create(context, DEFAULT_DB_NAME, isDebug);
    }

    /** Inserts entity and sets the new row id on its id field; false when the insert fails. */
    public synchronized boolean saveBindId(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        ContentValues values = toValues(entity, false);
        Object id = get(idField(clazz), entity);
        if (id != null && ((Number) id).longValue() != 0) {
            values.put(ID, ((Number) id).longValue());
        }
        log("INSERT INTO " + tableName(clazz) + " " + values);
        long rowId = db.insert(tableName(clazz), null, values);
        if (rowId == -1) {
            return false;
        }
        Field idField = idField(clazz);
        Class<?> type = idField.getType();
        if (type == int.class || type == Integer.class) {
            set(idField, entity, (int) rowId);
        } else {
            set(idField, entity, rowId);
        }
        return true;
    }

    /** Writes all columns of entity to the row with its id. */
    public synchronized void update(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        String id = idOf(entity);
        log("UPDATE " + tableName(clazz) + " SET " + toValues(entity, true) + " WHERE id=" + id);
        db.update(tableName(clazz), toValues(entity, true), ID + "=?", new String[]{id});
    }

    /** Deletes the row with entity's id. */
    public synchronized void delete(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        String id = idOf(entity);
        log("DELETE FROM " + tableName(clazz) + " WHERE id=" + id);
        db.delete(tableName(clazz), ID + "=?", new String[]{id});
    }

    public synchronized void deleteById(Class<?> clazz, Object id) {
        checkTable(clazz);
        log("DELETE FROM " + tableName(clazz) + " WHERE id=" + id);
        db.delete(tableName(clazz), ID + "=?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching strWhere (SQL condition; empty or null deletes all). */
    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        String where = isEmpty(strWhere) ? null : strWhere;
        log("DELETE FROM " + tableName(clazz) + (where == null ? "" : " WHERE " + where));
        db.delete(tableName(clazz), where, null);
    }

    public synchronized <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    /** Rows matching strWhere (SQL condition, null for all), in orderBy order (SQL, may be null). */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        checkTable(clazz);
        String where = isEmpty(strWhere) ? null : strWhere;
        String order = isEmpty(orderBy) ? null : orderBy;
        log("SELECT * FROM " + tableName(clazz) + (where == null ? "" : " WHERE " + where)
                + (order == null ? "" : " ORDER BY " + order));
        Cursor cursor = db.query(tableName(clazz), null, where, null, null, null, order);
        try {
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, clazz));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /** The row with this id, or null. */
    public synchronized <T> T findById(Object id, Class<T> clazz) {
        checkTable(clazz);
        log("SELECT * FROM " + tableName(clazz) + " WHERE id=" + id);
        Cursor cursor = db.query(tableName(clazz), null, ID + "=?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor, clazz) : null;
        } finally {
            cursor.close();
        }
    }

    private void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(clazz)) {
            if (!ID.equals(field.getName())) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        sql.append(')');
        log(sql.toString());
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    private static String tableName(Class<?> clazz) {
        // Only the class name decides the table here; afinal also lets a @Table annotation on the
        // entity name its table, and this stub ignores that annotation.
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    /** Stored fields of clazz and its superclasses. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // A field is dropped only for being static, transient, synthetic or of an unmapped
                // type; afinal's own @Transient annotation is not looked at in this stub, so
                // fields marked with it are still stored as columns.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        for (Field field : columns(clazz)) {
            Class<?> type = field.getType();
            // The key has to be a field named exactly id with an int or long type; afinal also
            // takes a field marked with its @Id annotation or one named _id, and this stub finds
            // neither and throws instead.
            if (ID.equals(field.getName()) && (type == int.class || type == Integer.class
                    || type == long.class || type == Long.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no int or long field \"id\"");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object entity, boolean withNulls) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            String name = field.getName();
            if (ID.equals(name)) {
                continue;
            }
            Object value = get(field, entity);
            if (value == null) {
                if (withNulls) {
                    values.putNull(name);
                }
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        T entity;
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
        for (Field field : columns(clazz)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = new Date(cursor.getLong(index));
            }
            set(field, entity, value);
        }
        return entity;
    }

    private static String idOf(Object entity) {
        Object id = get(idField(entity.getClass()), entity);
        if (id == null) {
            throw new IllegalArgumentException(entity.getClass().getName() + " has no id set");
        }
        return String.valueOf(id);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
