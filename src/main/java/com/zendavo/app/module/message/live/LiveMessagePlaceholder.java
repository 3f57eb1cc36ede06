/*
 * Declares an empty class with no fields or methods.
 */
package com.zendavo.app.module.message.live;

public class LiveMessagePlaceholder {
}
