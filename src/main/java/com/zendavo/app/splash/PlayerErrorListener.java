/*
 * On a splash video playback error, opens MainActivity at once and clears pending handler messages
 * so no second redirect fires. It then closes the splash and deletes the file at getVideoPath. On
 * a later launch, playSplashVideo finds no file and goes straight to main.
 */
package com.zendavo.app.splash;

import android.content.Intent;

import com.zendavo.app.mainnew.MainActivity;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    final SplashActivity activity;

    PlayerErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (!activity.isFinishing()) {
            activity.context.startActivity(new Intent(activity.context, MainActivity.class));
            activity.handler.removeCallbacksAndMessages(null);
            activity.finish();
            File f = new File(activity.getVideoPath());
            if (f.exists() && f.isFile()) {
                f.delete();
            }
        }
        return true;
    }
}
