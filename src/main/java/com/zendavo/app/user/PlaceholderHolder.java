/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.zendavo.app.user;

class PlaceholderHolder {
}
