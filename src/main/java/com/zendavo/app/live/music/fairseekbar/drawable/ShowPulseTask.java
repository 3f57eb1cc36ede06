/*
 * Delayed step queued by PulseCircleDrawable.scheduleShow. It marks the pulse shown, which stops
 * the dot being drawn, and clears running.
 */
package com.zendavo.app.live.music.fairseekbar.drawable;

class ShowPulseTask implements Runnable {
  final PulseCircleDrawable owner;

  ShowPulseTask(PulseCircleDrawable owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.visible = true;
    owner.invalidateSelf();
    owner.running = false;
  }
}
