/*
 * Plain holder with public, mutable fields and no logic. Unset numbers stay 0 and unset strings
 * stay null.
 */
package com.zendavo.app.module.im;

/**
 * A push carried in the extra of a notice from the push account: its object type, type, text and
 * value (an id or a path).
 */
public class PushBean {
    public int otype;
    public int type;
    public String content;
    public String ovalue;
}
