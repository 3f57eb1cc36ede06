package com.zendavo.app.module.profile;

import android.view.View;

import com.zendavo.app.module.profile.view.StickyNavLayout;

/**
 * Fades the title bar in as the sticky header scrolls.
 */
class StickyScrollListener implements StickyNavLayout.ScrollListener {
    final ProfileActivity profileActivity;

    StickyScrollListener(ProfileActivity profileActivity1) {
        profileActivity = profileActivity1;
    }

    @Override
    public void onStickyStateChanged(boolean sticky) {
    }

    @Override
    public void onScrollProgress(float percent) {
        profileActivity.titleBar.setVisibility(View.VISIBLE);
        // percent runs 0 to 1 and maps to alpha 0 to 255 (the title's View alpha takes percent itself); 0.5 gives 127 after truncation.
        profileActivity.titleBar.getBackground().setAlpha((int) (255 * percent));
        profileActivity.titleText.setAlpha(percent);
        profileActivity.backButton.setAlpha((int) (255 * percent));
        profileActivity.rightButton.setAlpha((int) (255 * percent));
    }
}
