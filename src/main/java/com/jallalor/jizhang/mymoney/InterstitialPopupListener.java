/*
 * Implements PopupConfig.PopupListener with no members; InterstitialAdController creates one as
 * its loaderListener.
 */
package com.jallalor.jizhang.mymoney;

public class InterstitialPopupListener implements PopupConfig.PopupListener {
}
