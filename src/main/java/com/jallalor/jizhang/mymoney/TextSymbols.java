package com.jallalor.jizhang.mymoney;

/**
 * Symbols of the ad source list AdLoader2 builds from the config's source order: the separator is
 * the one AdConfigReader.splitCodes splits on.
 */
public final class TextSymbols {
    public static final String listSeparator = StringConstants.SEPARATOR;
    public static final String listPrefix = "[";
    public static final String listSuffix = "]";

    private TextSymbols() {
    }
}
