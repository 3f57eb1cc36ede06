// Stands in for xutils' com.lidroid.xutils.DbUtils: maps plain entity classes to SQLite tables (android.database.sqlite).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As in xutils: the table is the class name with '.' as '_'; the field named "id" (or "_id") is
 * the key, auto-incremented when it is an int or a long and left 0; every other non-static,
 * non-transient field of a simple type (of the class and its superclasses) is a column.
 */
public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context context;
    private final SQLiteDatabase database;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    private DbUtils(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    /** One instance per database name and application. */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext();
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || db.context != app || !db.database.isOpen()) {
            db = new DbUtils(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    /** Inserts when the key is unset (binding the new key back), else replaces the row with that key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            saveOrUpdateRow(entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) saveOrUpdateRow(entity);
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        Table table = table(entityType);
        String sql = "DELETE FROM " + table.quotedName;
        exec(where == null ? sql : sql + " WHERE " + where.toSql(), where == null ? new Object[0] : where.args());
    }

    /** Writes the named columns (all columns when none are named) of the rows matching where. */
    public synchronized void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        Table table = table(entity.getClass());
        List<Field> fields = new ArrayList<Field>();
        if (columns == null || columns.length == 0) {
            fields.addAll(table.columns);
        } else {
            for (String column : columns) {
                Field field = table.column(column);
                if (field == null) throw new DbException("no column " + column + " in " + table.name);
                fields.add(field);
            }
        }
        if (fields.isEmpty()) return;
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.quotedName).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) sql.append(", ");
            sql.append(quote(fields.get(i).getName())).append(" = ?");
            args.add(get(fields.get(i), entity));
        }
        if (where != null) {
            sql.append(" WHERE ").append(where.toSql());
            for (Object arg : where.args()) args.add(arg);
        }
        exec(sql.toString(), args.toArray());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // xutils' findAll returns null when the entity's table does not exist yet; here table()
        // creates it and an empty list comes back.
        Table table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM " + table.quotedName + selector.toClauses(),
                    toStrings(selector.args()));
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = findAll(selector.limit(1));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized long count(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + table.quotedName + selector.toClauses(),
                    toStrings(selector.args()));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void saveOrUpdateRow(Object entity) {
        Table table;
        try {
            table = table(entity.getClass());
        } catch (DbException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        ContentValues values = new ContentValues();
        for (Field field : table.columns) put(values, field.getName(), get(field, entity));
        Object id = table.idValue(entity);
        if (id == null) {
            long rowId = database.insertOrThrow(table.name, null, values);
            if (table.autoId) table.setId(entity, rowId);
        } else {
            put(values, table.id.getName(), id);
            database.replaceOrThrow(table.name, null, values);
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private synchronized Table table(Class<?> type) throws DbException {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            try {
                database.execSQL(table.createSql());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            tables.put(type, table);
        }
        return table;
    }

    private static String[] toStrings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        return strings;
    }

    static String quote(String name) {
        return '"' + name + '"';
    }

    private static Object get(Field field, Object entity) {
        try {
            Object value = field.get(entity);
            if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
            if (value instanceof Date) return ((Date) value).getTime();
            if (value instanceof Character) return String.valueOf(value);
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof Integer || value instanceof Short || value instanceof Byte) values.put(key, ((Number) value).intValue());
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else values.put(key, value.toString());
    }

    /** The mapping of one entity class. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final String quotedName;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<Field>();

        Table(Class<?> type) throws DbException {
            this.type = type;
            // xutils annotations such as @Table, @Id, @Column and @Transient are not read here,
            // whereas xutils uses them for the table, key and column names.
            this.name = type.getName().replace('.', '_');
            this.quotedName = quote(name);
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !isSimple(field.getType()) || column(field.getName()) != null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        id = field;
                        Class<?> t = field.getType();
                        autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    } else {
                        columns.add(field);
                    }
                }
            }
            if (id == null) throw new DbException(type + " has no id field");
        }

        Field column(String name) {
            if (id != null && id.getName().equals(name)) return id;
            for (Field field : columns) {
                if (field.getName().equals(name)) return field;
            }
            return null;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (")
                    .append(quote(id.getName())).append(autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(id.getType()) + " PRIMARY KEY");
            for (Field field : columns) sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            return sql.append(')').toString();
        }

        /** The key, or null when unset (null, or 0 for an auto-incremented key). */
        Object idValue(Object entity) {
            Object value = get(id, entity);
            if (value == null) return null;
            if (autoId && ((Number) value).longValue() == 0) return null;
            return value;
        }

        void setId(Object entity, long rowId) {
            try {
                Class<?> t = id.getType();
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object read(Cursor cursor) {
            try {
                Object entity = type.getDeclaredConstructor().newInstance();
                readField(cursor, id, entity);
                for (Field field : columns) readField(cursor, field, entity);
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void readField(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0) return;
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) field.set(entity, null);
                return;
            }
            if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
            else if (t == short.class || t == Short.class) field.set(entity, cursor.getShort(index));
            else if (t == byte.class || t == Byte.class) field.set(entity, (byte) cursor.getInt(index));
            else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(index));
            else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(index));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
            else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s.length() > 0) field.set(entity, s.charAt(0));
            } else if (t == Date.class) field.set(entity, new Date(cursor.getLong(index)));
            else if (t == byte[].class) field.set(entity, cursor.getBlob(index));
            else field.set(entity, cursor.getString(index));
        }

        private static boolean isSimple(Class<?> t) {
            return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                    || t == Short.class || t == Byte.class || t == Double.class || t == Float.class
                    || t == Boolean.class || t == Character.class || t == Date.class || t == byte[].class;
        }

        private static String sqlType(Class<?> t) {
            if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
            if (t == String.class || t == char.class || t == Character.class) return "TEXT";
            if (t == byte[].class) return "BLOB";
            return "INTEGER";
        }
    }
}
