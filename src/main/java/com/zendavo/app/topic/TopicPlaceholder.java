/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.zendavo.app.topic;

class TopicPlaceholder {
}
