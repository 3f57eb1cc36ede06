package com.zendavo.app.module.profile;

import com.brarario.android.vl.ShareListener;

/**
 * Removes the item at a fixed position once deletion reports back, whatever the result.
 */
class DeleteFeedItemTask extends ShareListener<Object> {
    final ProfileDataFragment fragment;
    final int position;

    DeleteFeedItemTask(ProfileDataFragment fragment1, Object object, int code, int pos) {
        super(object, code);
        fragment = fragment1;
        position = pos;
    }

    @Override
    protected void onResult(boolean result) {
        if (fragment.destroyed) {
            return;
        }
        // The position was captured at creation, so it must still match the list; earlier removals
        // shift indices.
        fragment.items.remove(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
