/*
 * Holds string constants that name ad failure reasons, such as a missing ad, view or container, an
 * empty code id, an invalid id or a banner timeout, for use as error messages.
 */
package com.jallalor.jizhang.mymoney;

public class AdErrors {

    /**
     * The upper-case constants spell each word with spaced letters; the lower-case group at the
     * end holds plain forms of some of the same reasons, as NO_AD and noAd.
     */
    public static final String AD_NOT_READY = "a d  n o t  r e a d y";
    public static final String AD_NULL = "a d  n u l l";
    public static final String AD_VIEW_NULL = "a d  v i e w  n u l l";
    public static final String BANNER_TIMEOUT = "b a n n e r  t i m e o u t";
    public static final String CONTAINER_NULL = "c o n t a i n e r  n u l l";
    public static final String EMPTY_CODE_ID = "e m p t y  c o d e  i d";
    public static final String EXCEPTION = "e x c e p t i o n";
    public static final String INVALID_ID = "i n v a l i d  i d";
    public static final String NO_AD = "n o  a d";
    public static final String SDK_NOT_READY = "s d k  n o t  r e a d y";
    public static final String adInvalid = "ad invalid";
    public static final String adMissing = "ad missing";
    public static final String emptyCodeId = "empty code id";
    public static final String noAd = "no ad";
    public static final String showFailed = "show failed";
}
