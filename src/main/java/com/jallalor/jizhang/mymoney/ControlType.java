/*
 * Lists ad control kinds, each pairing a string label with an int kept in screenOrientation: most
 * use 3, SWITCH_FULL_SCREEN uses 0, and NEGATIVE and CLOSE use 8. RestrictTo limits its use to
 * library scope.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum ControlType {

  CLICK_AREA_PLAYER("player", 3),
  BUTTON("button", 3),
  SWITCH_FULL_SCREEN("switch_full", 0),
  GRAPHIC("graphic", 3),
  LAYER_BUTTON("layer_button", 3),
  LAYER_GRAPHIC("layer_graphic", 3),
  NEGATIVE("negative", 8),
  CLOSE("close", 8),
  HALF_WEBVIEW("half_webview", 3),
  ;

  public final String label;
  public final int screenOrientation;

  ControlType(String label, int screenOrientation) {
    this.label = label;
    this.screenOrientation = screenOrientation;
  }
}
