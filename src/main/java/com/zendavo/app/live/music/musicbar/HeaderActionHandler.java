/*
 * Routes header button codes to MusicPlayer dispatch: stop becomes code 5 and my-lib code 2.
 */
package com.zendavo.app.live.music.musicbar;

class HeaderActionHandler implements MusicPlayerHeader.HeaderActionListener {

    final MusicPlayer player;

    HeaderActionHandler(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onAction(int action) {
        // Returns true only when dispatch handles stop; an unhandled stop touches the player
        // directly if one exists, and my-lib always returns false.
        if (action == ACTION_STOP) {
            if (player.dispatchAction(5)) {
                return true;
            }
            if (player.player!=null) {
                player.player.isBuffering();
            }
        } else if (action == ACTION_MY_LIB) {
            player.dispatchAction(2);
        }
        return false;
    }
}
