// Stands in for xutils' com.lidroid.xutils.exception.DbException (the local DB ORM's checked error).
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
