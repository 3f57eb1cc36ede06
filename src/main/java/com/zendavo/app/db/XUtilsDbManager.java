/*
 * A lazy singleton that opens the app's SQLite file zendavo.db and exposes a few DbUtils calls.
 * Every public method has the same shape: it gets a handle from db(), makes one DbUtils call, and
 * logs any DbException under TAG with the method's name. The class keeps no state besides the
 * singleton itself, so its methods can be called in any order.
 */
package com.zendavo.app.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zendavo.app.FLApplication;
import com.zendavo.app.Utils.Logger;

import java.util.List;

/**
 * The app's one local database (the music list and the followed users) over xutils' DbUtils.
 * Database errors are logged and swallowed: writes are dropped, reads answer null or false.
 */
public class XUtilsDbManager {

    private static final String TAG = "XUtilsDbManager";
    private static final String DB_NAME = "zendavo.db";

    private static XUtilsDbManager instance;

    private XUtilsDbManager() {
    }

    /**
     * Synchronized, so two threads that call this first at the same moment still get one shared
     * instance.
     */
    public static synchronized XUtilsDbManager getInstance() {
        if (instance == null) {
            instance = new XUtilsDbManager();
        }
        return instance;
    }

    /** Inserts an entity whose id is unset, else replaces its row. */
    public void saveOrUpdate(Object entity) {
        try {
            db().saveOrUpdate(entity);
        } catch (DbException e) {
            Logger.logError(TAG, "saveOrUpdate: " + e.getMessage());
        }
    }

    /** saveOrUpdate for each entity, in one transaction. */
    public void updateAll(List<?> entities) {
        try {
            db().saveOrUpdateAll(entities);
        } catch (DbException e) {
            Logger.logError(TAG, "updateAll: " + e.getMessage());
        }
    }

    /**
     * Removes every row of entityType that matches where. If the call fails, the rows stay and the
     * caller is not told.
     */
    public void deleteWhere(Class<?> entityType, WhereBuilder where) {
        try {
            db().delete(entityType, where);
        } catch (DbException e) {
            Logger.logError(TAG, "deleteWhere: " + e.getMessage());
        }
    }

    /** Writes only the named columns of the rows that match. */
    public void updateWhere(Object entity, WhereBuilder where, String... columns) {
        try {
            db().update(entity, where, columns);
        } catch (DbException e) {
            Logger.logError(TAG, "updateWhere: " + e.getMessage());
        }
    }

    /**
     * A null result means the read failed. It is not the answer for an empty table.
     */
    public <T> List<T> findAll(Class<T> entityType) {
        try {
            return db().findAll(entityType);
        } catch (DbException e) {
            Logger.logError(TAG, "findAll: " + e.getMessage());
            return null;
        }
    }

    public <T> List<T> findAllBySelector(Selector selector) {
        try {
            return db().findAll(selector);
        } catch (DbException e) {
            Logger.logError(TAG, "findAllBySelector: " + e.getMessage());
            return null;
        }
    }

    /**
     * Wraps where in a Selector on entityType's table. Both "no matching row" and a failed read
     * come back as null.
     */
    public <T> T findFirst(Class<T> entityType, WhereBuilder where) {
        try {
            return db().findFirst(Selector.from(entityType).where(where));
        } catch (DbException e) {
            Logger.logError(TAG, "findFirst: " + e.getMessage());
            return null;
        }
    }

    /**
     * Counts the matching rows and tests the count against 0. A failed count also gives false, so
     * a caller cannot tell an error from "no match".
     */
    public boolean existsWhere(Class<?> entityType, WhereBuilder where) {
        try {
            return db().count(Selector.from(entityType).where(where)) > 0;
        } catch (DbException e) {
            Logger.logError(TAG, "existsWhere: " + e.getMessage());
            return false;
        }
    }

    /**
     * Calls DbUtils.create on every use, with the application instance and the fixed DB_NAME, so
     * FLApplication.getInstance() must already return the app before any method here runs.
     */
    private static DbUtils db() {
        return DbUtils.create(FLApplication.getInstance(), DB_NAME);
    }
}
