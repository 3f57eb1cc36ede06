/*
 * Reply handler for a nickname change on MyInfoFragment that toasts the server message on failure.
 */
package com.zendavo.app.user.fragment;

import com.brarario.android.vl.ShareListener;

/**
 * Reports a failed nickname change; a success redraws through the user-changed event.
 */
class NicknameUpdateCallback extends ShareListener<Object> {
    final MyInfoFragment fragment;

    NicknameUpdateCallback(MyInfoFragment fragment, Object holder, int mode) {
        super(holder, mode);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(boolean success) {
        // getActivity returns null once the fragment is detached, so the toast is skipped then.
        if (!success && fragment.getActivity() != null) {
            fragment.showToast(getMessage());
        }
    }
}
