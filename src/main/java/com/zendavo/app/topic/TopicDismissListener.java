/*
 * Listens for the topic selection dialog being dismissed; it keeps a reference to that dialog but
 * does nothing on dismiss.
 */
package com.zendavo.app.topic;

import android.content.DialogInterface;

class TopicDismissListener implements DialogInterface.OnDismissListener {
    final TopicSelectDialog dialog;

    TopicDismissListener(TopicSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
