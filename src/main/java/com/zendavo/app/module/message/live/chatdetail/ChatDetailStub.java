/*
 * Declares an empty package-private class with no members.
 */
package com.zendavo.app.module.message.live.chatdetail;

class ChatDetailStub {
}
