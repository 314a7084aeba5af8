/*
 * Turns network connectivity changes into play and pause calls on a banner video player. When
 * connectivity returns it resumes playback, but only if shouldAutoPlay allows it. When
 * connectivity drops it pauses the player.
 */
package com.norvabex.sspsdk.component.event;

import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

public final class AutoPlayListener implements VolumeNetworkMonitor.ConnectivityListener {

  /**
   * The player to operate.
   */
  private final BannerVideoPlayer player;

  public AutoPlayListener(BannerVideoPlayer player) {
    this.player = player;
  }


  @Override
  public void onConnectivityChanged(boolean on) {
    if (on) {
      player.onPlayClicked(player.shouldAutoPlay());
    } else {
      BannerVideoPlayer.pausePlayer(player);
    }

  }
}
