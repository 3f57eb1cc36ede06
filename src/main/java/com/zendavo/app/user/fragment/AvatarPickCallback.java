/*
 * Photo picker callback for MyInfoFragment that uploads the chosen file path through
 * UserManager.uploadAvatar; success needs no work here.
 */
package com.zendavo.app.user.fragment;

import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.ShareListener;

/**
 * Uploads the picked photo as the new avatar; the header redraws on the user-changed event.
 */
class AvatarPickCallback implements PhotoPicker.PhotoCallback {
    final MyInfoFragment fragment;

    AvatarPickCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoSelected(String path) {
        fragment.getModel(UserManager.class).uploadAvatar(path, new ShareListener<Object>(fragment, 0) {
            @Override
            protected void onResult(boolean success) {
                // The toast appears only on failure and only while getActivity is non-null, since
                // a detached fragment has no activity to show it in.
                if (!success && fragment.getActivity() != null) {
                    fragment.showToast("头像修改失败");
                }
            }
        });
    }
}
