// Stands in for xutils' com.lidroid.xutils.db.sqlite.WhereBuilder: a WHERE clause whose values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** column op value, e.g. b("mid", "=", 12). */
    public static WhereBuilder b(String column, String op, Object value) {
        // Even IN or BETWEEN get a single '?' and one value here, while xUtils expands their
        // collection values.
        WhereBuilder where = new WhereBuilder();
        where.sql.append(column).append(' ').append(op).append(" ?");
        where.args.add(toSqlValue(value));
        return where;
    }

    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        return value;
    }

    public String toSql() {
        return sql.toString();
    }

    public Object[] args() {
        return args.toArray();
    }
}
