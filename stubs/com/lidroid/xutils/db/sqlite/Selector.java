// Stands in for xutils' com.lidroid.xutils.db.sqlite.Selector: a query over one entity table.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) orderBy.append(", ");
        orderBy.append('"').append(column).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The part after the table name: WHERE, ORDER BY and LIMIT, with '?' for each value. */
    public String toClauses() {
        StringBuilder sb = new StringBuilder();
        if (where != null) sb.append(" WHERE ").append(where.toSql());
        if (orderBy.length() > 0) sb.append(" ORDER BY ").append(orderBy);
        if (limit >= 0) sb.append(" LIMIT ").append(limit);
        return sb.toString();
    }

    public Object[] args() {
        return where == null ? new Object[0] : where.args();
    }
}
