/*
 * Holds string constants used as request keys. Most are built at class load through the
 * String(byte[]) constructor, which decodes with the platform default charset. Three arrays group
 * some of them: commonParamKeys, allParamKeys and signParamKeys. Each key must be declared above
 * any array that lists it, because a forward reference by simple name in a static initializer does
 * not compile.
 */
package com.jallalor.jizhang.mymoney;

public class RequestKeys {

    public static final String baiduProviderKey = new String(new byte[]{66, 68});

    public static final String slotPrefixYmmKey = new String(new byte[]{121, 109, 109, 95, 108, 99, 95, 98, 95});

    public static final String appIdKey = new String(new byte[]{97, 112, 112, 73, 100});

    public static final String timestampKey = new String(new byte[]{116, 105, 109, 101, 115, 116, 97, 109, 112});

    public static final String sysTypeKey = new String(new byte[]{115, 121, 115, 95, 116, 121, 112, 101});

    public static final String hsKey = new String(new byte[]{104, 115});

    public static final String biKey = new String(new byte[]{98, 105});

    public static final String coKey = new String(new byte[]{99, 111});

    public static final String locaKey = new String(new byte[]{108, 111, 99, 97});

    /**
     * Built from the same bytes as locaKey, so the two compare equal with equals. commonParamKeys
     * lists only locaKey.
     */
    public static final String localeKey = new String(new byte[]{108, 111, 99, 97});

    /**
     * Element order differs from declaration order, for example biKey comes before hsKey, so code
     * that relies on position must follow this array.
     */
    public static final String[] commonParamKeys = new String[]{
        appIdKey, timestampKey, biKey, hsKey, coKey, sysTypeKey, locaKey};

    /**
     * A plain literal, so unlike the byte-built keys it is a compile-time constant the compiler
     * may inline into other classes, and changing it means recompiling them.
     */
    public static final String encryptKey = "YOUR_ENCRYPT_KEY";

    public static final String adIdKey = new String(new byte[]{97, 100, 73, 100});

    public static final String pdKey = new String(new byte[]{112, 100});

    public static final String bsKey = new String(new byte[]{98, 115});

    public static final String modelKey = new String(new byte[]{109, 111, 100, 101, 108});

    public static final String idKey = new String(new byte[]{105, 100});

    public static final String pKey = new String(new byte[]{112});

    public static final String typeKey = new String(new byte[]{116, 121, 112, 101});

    public static final String signatureSaltA = "YOUR_SIGNATURE_SALT_A";

    public static final String mTypeKey = new String(new byte[]{109, 95, 116, 121, 112, 101});

    public static final String responseKeyR = new String(new byte[]{114});

    public static final String signatureSaltB = "YOUR_SIGNATURE_SALT_B";

    public static final String viKey = new String(new byte[]{118, 105});

    public static final String boKey = new String(new byte[]{98, 111});

    public static final String vnKey = new String(new byte[]{118, 110});

    public static final String sbsKey = new String(new byte[]{115, 95, 98, 95, 115, 95, 112});

    public static final String eoKey = new String(new byte[]{101, 111});

    /**
     * Thirteen entries that mix byte-built keys with the literals encryptKey and signatureSaltA,
     * which sit first and tenth.
     */
    public static final String[] allParamKeys = new String[]{
        encryptKey, adIdKey, mTypeKey, idKey, typeKey, pdKey, responseKeyR, bsKey, modelKey, signatureSaltA,
        viKey, boKey, vnKey
    };
    /**
     * Seven entries with signatureSaltB fourth. typeKey, boKey, vnKey and modelKey also appear in
     * allParamKeys.
     */
    public static final String[] signParamKeys = new String[]{
        typeKey, boKey, vnKey, signatureSaltB, modelKey, sbsKey, eoKey};

    /**
     * This key and those declared after it belong to no array in this class.
     */
    public static final String signKey = new String(new byte[]{115, 105, 103, 110});
    public static final String lbModelKey = new String(new byte[]{108, 98, 95, 109, 111, 100, 101, 108});
    public static final String clientSecret = "YOUR_CLIENT_SECRET";
    public static final String pkgKey = new String(new byte[]{112, 107, 103});
    public static final String p12Key = new String(new byte[]{112, 49, 50});

    public static final String userIdKey = new String(new byte[]{117, 115, 101, 114, 73, 100});
    public static final String customDataKey = new String(new byte[]{99, 117, 115, 116, 111, 109, 68, 97, 116, 97});
    public static final String raBaKey = new String(new byte[]{114, 95, 98, 97});
    public static final String ndWKey = new String(new byte[]{110, 100, 95, 119});
    public static final String oIRKey = new String(new byte[]{111, 95, 105, 82});
    public static final String emHKey = new String(new byte[]{101, 109, 95, 104});
    public static final String wsKKey = new String(new byte[]{119, 115, 95, 107});
    public static final String ccOKey = new String(new byte[]{99, 99, 95, 111});
    public static final String pnSKey = new String(new byte[]{112, 110, 95, 83});
    public static final String oBDKey = new String(new byte[]{111, 95, 66, 68});
    public static final String ddEKey = new String(new byte[]{100, 100, 69});
    public static final String isLYKey = new String(new byte[]{105, 115, 76, 95, 89});
    public static final String rptKey = new String(new byte[]{114, 112, 95, 116});
    public static final String hdBKey = new String(new byte[]{104, 100, 66});
    public static final String pOuKey = new String(new byte[]{112, 95, 79, 117});
    public static final String raSnoKey = new String(new byte[]{114, 97, 95, 115, 78, 111});
    public static final String tMiKey = new String(new byte[]{116, 77, 95, 105});
    public static final String yDEKey = new String(new byte[]{121, 68, 95, 69});
    public static final String osHKey = new String(new byte[]{111, 115, 95, 72});
    public static final String taSKey = new String(new byte[]{116, 97, 83, 95});
    public static final String vcnEKey = new String(new byte[]{118, 99, 95, 110, 69});
    public static final String eonDKey = new String(new byte[]{101, 111, 110, 95, 100});
    public static final String cbsIKey = new String(new byte[]{99, 95, 98, 115, 95, 105});
}
