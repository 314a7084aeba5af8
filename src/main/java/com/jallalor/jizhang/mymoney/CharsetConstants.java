/*
 * A DEFAULT_CHARSET alias for TextConstants.CHARSET.
 */
package com.jallalor.jizhang.mymoney;

public class CharsetConstants {

    public static final String DEFAULT_CHARSET = TextConstants.CHARSET;
}
