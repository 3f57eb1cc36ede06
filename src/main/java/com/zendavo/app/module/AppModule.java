/*
 * Empty class with no members or behaviour.
 */
package com.zendavo.app.module;

public class AppModule {
}
