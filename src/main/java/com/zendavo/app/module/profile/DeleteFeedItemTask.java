package com.zendavo.app.module.profile;

import com.brarario.android.vl.ShareListener;

/**
 * Removes the item captured at creation once deletion reports success.
 */
class DeleteFeedItemTask extends ShareListener<Object> {
    final ProfileDataFragment fragment;
    final int position;
    private final Object item;

    DeleteFeedItemTask(ProfileDataFragment fragment1, Object object, int code, int pos) {
        super(object, code);
        fragment = fragment1;
        position = pos;
        item = fragment1.items.get(pos);
    }

    @Override
    protected void onResult(boolean result) {
        if (fragment.destroyed || !result) {
            return;
        }
        // The item was captured at creation and is removed by identity, since earlier removals
        // shift indices.
        fragment.items.remove(item);
        fragment.adapter.notifyDataSetChanged();
    }
}
