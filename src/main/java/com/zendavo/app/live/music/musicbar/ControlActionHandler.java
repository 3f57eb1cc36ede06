/*
 * Turns control-bar button codes into the MusicPlayer's dispatch codes and, when a play press is
 * not handled by dispatch, falls back on the player's own state.
 */
package com.zendavo.app.live.music.musicbar;

class ControlActionHandler implements MusicPlayerControl.ControlActionListener {

    final MusicPlayer player;

    ControlActionHandler(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onAction(int action) {
        // Codes map PREV 1→8, PLAY 2→4, NEXT 3→7 and SOUND 4→3; an unknown code dispatches 0.
        int dispAction = 0;
        switch (action) {
            case ACTION_PREV :
                dispAction = 8;
                break;
            case ACTION_PLAY :
                dispAction = 4;
                break;
            case ACTION_NEXT :
                dispAction = 7;
                break;
            case ACTION_SOUND :
                dispAction = 3;
                break;
        }

        boolean handled = player.dispatchAction(dispAction);
        // With no player set, the press does nothing; a player that is neither playing nor paused
        // gets playFirst().
        if (!handled && action==ACTION_PLAY) {
            if (player.player!=null) {
                if (player.player.isPlaying()) {
                    player.player.isStopped();
                } else if (player.player.isPaused()) {
                    player.player.isReady();
                } else {
                    player.playFirst();
                }
            }
        }
        // Always reports the click as consumed, even when nothing handled it.
        return true;
    }
}
