/*
 * Click handler that dismisses the music list layout's dialog, if one is open, and then shows the
 * music list container.
 */
package com.zendavo.app.live.music;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zendavo.app.live.music.musiclist.MusicListContainerFragment;

class ContainerOpenClickListener implements View.OnClickListener {
	final MusicListLayout layout;
	
	ContainerOpenClickListener(MusicListLayout l) {
		this.layout = l;
	}

	@Override
    public void onClick(View v) {
        if (layout.dialog != null)
            layout.dialog.dismiss();
        // The cast requires the layout's context to be a FragmentActivity.
        MusicListContainerFragment.showMusicList((FragmentActivity) layout.getContext());
    }
}
