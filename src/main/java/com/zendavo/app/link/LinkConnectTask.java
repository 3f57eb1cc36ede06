/*
 * Delayed retry posted by LinkModel.disconnect. It first removes any other queued copy of itself,
 * then connects if user id, token, host and port are all set, and otherwise goes idle through
 * REASON_RECONNECT.
 */
package com.zendavo.app.link;

class LinkConnectTask implements Runnable {

    final LinkModel linkModel;

    LinkConnectTask(LinkModel linkModel) {
        this.linkModel = linkModel;
    }

    @Override
    public void run() {
        this.linkModel.mainHandler.removeCallbacks(this.linkModel.connectTask);
        if (this.linkModel.userId <= 0 || this.linkModel.token.length() <= 0 || this.linkModel.host.length()//
                <= 0 || this.linkModel.port <= 0) {
            this.linkModel.disconnect(LinkModel.REASON_RECONNECT);
        } else {
            this.linkModel.connect();
        }
    }

}
