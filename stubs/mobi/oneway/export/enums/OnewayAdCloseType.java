/*
 * Stand-in for the OneWay ad SDK's close reason (mobi.oneway.export.enums.OnewayAdCloseType): the value the app
 * compares against.
 */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED
}
