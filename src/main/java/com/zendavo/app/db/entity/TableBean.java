/*
 * Gives every local table entity one shared id field to inherit.
 */
package com.zendavo.app.db.entity;

/**
 * Base of the local tables: the ORM takes the field named id as the row key, auto-incremented
 * while it is left 0.
 */
public class TableBean {

    public int id;
}
