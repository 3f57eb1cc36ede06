/*
 * Handles photo wall clicks for the user profile fragment. Selecting a photo sends its URL to
 * UserManager.uploadAvatarUrl, with a PhotoDeleteTask reporting the outcome. This happens only
 * when both a user manager and a current user exist. The add tile opens the photo source chooser
 * with cropping requested.
 */
package com.zendavo.app.module.profile;

import android.content.Intent;

import com.zendavo.app.FLApplication;
import com.zendavo.app.module.profile.photowall.PhotoWallAdapter;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.userauth.ActivityPhotoSourceChoose;

class PhotoWallCallback implements PhotoWallAdapter.OnPhotoClickListener {
    final ProfileUserFragment profileFragment;

    PhotoWallCallback(ProfileUserFragment pf) {
        profileFragment = pf;
    }

    @Override
    public void onPhotoSelected(String photoUrl) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null && userManager.getUser() != null) {
            userManager.uploadAvatarUrl(photoUrl, new PhotoDeleteTask(this, profileFragment.getActivity(), 0));
        }
    }

    @Override
    public void onAddPhotoClicked() {
        Intent intent = new Intent(profileFragment.getActivity(), ActivityPhotoSourceChoose.class);
        intent.putExtra("crop", true);
        // Started from the fragment, so the chooser's result returns to the fragment under request
        // code 4101.
        profileFragment.startActivityForResult(intent, 4101);
    }
}
