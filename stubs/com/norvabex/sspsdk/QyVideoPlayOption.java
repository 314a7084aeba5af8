/*
 * Stand-in for the QY ssp SDK's autoplay setting (com.norvabex.sspsdk.QyVideoPlayOption), not in the tree: the
 * values the app's code names.
 */
package com.norvabex.sspsdk;

public enum QyVideoPlayOption {
    ALWAYS,
    WIFI,
    MANUAL
}
