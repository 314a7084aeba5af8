/*
 * Stand-in for the OneWay ad SDK's error kind (mobi.oneway.export.enums.OnewaySdkError): the stand-in only ever
 * reports that there is no ad.
 */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NO_AD
}
