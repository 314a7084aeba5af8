/*
 * Stand-in for the QY ssp SDK's log switch holder (com.norvabex.sspsdk.ssp.provider.LogControllerProvider), not in
 * the tree: the static slot and the interface the SDK code in the tree sets (names as it writes them).
 */
package com.norvabex.sspsdk.ssp.provider;

public class LogControllerProvider {
    public interface a {
    }

    public static a b;
}
