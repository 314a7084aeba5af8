/*
 * Stand-in for the QY ssp SDK's image reference (com.norvabex.sspsdk.QyImage), not in the tree: the base that
 * HttpImage in the tree extends.
 */
package com.norvabex.sspsdk;

public abstract class QyImage {
    public abstract String getHttpUrl();
}
