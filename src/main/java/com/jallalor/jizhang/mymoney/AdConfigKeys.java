/*
 * Holds the string constants used as ad configuration keys: preference names, hex-encoded AES
 * keys, two secret keys and two prefixes. The prefixes are built in the static initializer, which
 * runs once when the class is first loaded, so every final field is assigned before other code can
 * read it.
 */
package com.jallalor.jizhang.mymoney;

public class AdConfigKeys {

    public static final String secretKeyA;

    public static final String secretKeyB;

    public static final String keyPrefixTe;

    public static final String keyPrefixEw;

    // the preference that HomeStartupTask encrypts at start
    public static final String KEY_PRIMARY = "adPrimaryKey";

    // AES keys of 16 bytes, as hex (AppUtils2.encryptHex, CollectionUtil.hexToBytes)
    public static final String KEY_SECONDARY = "a66479e80b188645c3d3fd46d052d4dc";

    public static final String AES_KEY = "e1fb870cf598e11c45cb58d4ef27e504";

    static {
        new String(new byte[]{100,105});
        new String(new byte[]{115,105});
        new String(new byte[]{105,100});
        new String(new byte[]{100,114});
        secretKeyA = "YOUR_SECRET_KEY_A";
        secretKeyB = "YOUR_SECRET_KEY_B";
        // Both prefixes are decoded with the platform default charset, but every byte is below
        // 128, so the result does not depend on that charset.
        keyPrefixTe = new String(new byte[]{116,101,95,110,95,85});
        new String(new byte[]{105,100,78,95,120,116});
        new String(new byte[]{108,114,95,107,95,68});
        new String(new byte[]{103,121,107,95});
        keyPrefixEw = new String(new byte[]{115,95,101,95,101,119,95});
        new String(new byte[]{115,105,103,110,73,108,108,101,103,97,108});
        new String(new byte[]{100,101,98,117,103,73,108,108,101,103,97,108});
    }

}
