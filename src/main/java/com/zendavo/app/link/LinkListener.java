/*
 * The callback contract that LinkModel calls for connection state transitions and for incoming
 * packets.
 */
package com.zendavo.app.link;

/**
 * Told by LinkModel of its state changes and of the frames that answer no pending request.
 */
public interface LinkListener {

    /**
     * Gives the state before and after the change, plus a reason code.
     */
    void onStateChanged(int oldState, int newState, int reason);

    void onPacketReceived(LinkProto proto);
}
