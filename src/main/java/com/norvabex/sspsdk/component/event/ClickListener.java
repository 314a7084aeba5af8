/*
 * Adapts the end card's result callback to BannerVideoPlayer.handleAdClick by casting the result
 * to an AdClickEvent. Any other object type throws ClassCastException.
 */
package com.norvabex.sspsdk.component.event;

import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.BannerBinder;

public final class ClickListener implements BannerBinder {


  /**
   * The player to process handleAdClick.
   */
  private final BannerVideoPlayer player;

  public ClickListener(BannerVideoPlayer p) {
    this.player = p;
  }

  @Override
  public void onResult(Object clickEvent) {
    BannerVideoPlayer.handleAdClick(player, (AdClickEvent) clickEvent);
  }
}
