/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.zendavo.app.module.message.main;

public class MessageMainPlaceholder {
}
