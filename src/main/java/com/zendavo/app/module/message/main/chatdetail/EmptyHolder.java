/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zendavo.app.module.message.main.chatdetail;

class EmptyHolder { }
