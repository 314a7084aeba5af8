/*
 * Stand-in for the QY ssp SDK's location (com.norvabex.sspsdk.QyLocation), not in the tree: the fields the SDK
 * code in the tree reads.
 */
package com.norvabex.sspsdk;

public class QyLocation {
    public double mLatitude;
    public double mLongitude;
}
