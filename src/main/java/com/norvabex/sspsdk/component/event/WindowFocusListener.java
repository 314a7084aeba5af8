package com.norvabex.sspsdk.component.event;

import android.view.View;
import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

  /**
   * The player to operate.
   */
  private final BannerVideoPlayer player;

  public WindowFocusListener(BannerVideoPlayer player) {
    this.player = player;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Losing focus or window visibility pauses playback, saving the furthest position, and stops
    // visibility monitoring.
    if (!hasFocus || player.getWindowVisibility() != View.VISIBLE) {
      BannerVideoPlayer.pausePlayer(player);
      player.stopProgressTimer();
    } else if (!player.videoState.isCompleted() && !player.callback.needsRestart()) {
      player.startProgressTimer();
    } else {
      player.replay();
    }
  }
}
