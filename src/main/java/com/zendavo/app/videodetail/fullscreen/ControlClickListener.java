/*
 * Click listener for a BarragePlayer.PauseView control; each click pauses the owning BarragePlayer
 * with pause(1).
 */
package com.zendavo.app.videodetail.fullscreen;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

    final BarragePlayer.PauseView owner;

    ControlClickListener(BarragePlayer.PauseView owner) {

        this.owner = owner;

    }



    @Override
    public void onClick(View view) {

        owner.barragePlayer.pause(1);

    }

}
