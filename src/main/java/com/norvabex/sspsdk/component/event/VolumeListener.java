/*
 * Mirrors volume changes into the player. A volume of exactly 0 marks it muted in both the player
 * field and the shared video state, the output follows the new volume, and the mute icon is
 * updated to match.
 */
package com.norvabex.sspsdk.component.event;

import com.jallalor.jizhang.mymoney.ResourceIds;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

public final class VolumeListener implements VolumeNetworkMonitor.VolumeListener {

  /**
   * The player to operate.
   */
  private final BannerVideoPlayer player;

  public VolumeListener(BannerVideoPlayer player) {
    this.player = player;
  }

  @Override
  public void onVolumeChanged(float volume) {
    player.muted = volume == 0.0f;
    player.videoState.muted = player.muted;
    player.callback.setVolume(volume, volume);
    player.volumeButton.setImageResource(
        player.muted ? ResourceIds.qy_ic_player_mute : ResourceIds.qy_ic_player_unmute);
  }
}
