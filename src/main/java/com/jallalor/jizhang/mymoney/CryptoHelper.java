/*
 * Pairs two strings with AdUtils2's cached-file read and save calls; both methods lock on the
 * class object, so calls through every instance run one at a time.
 */
package com.jallalor.jizhang.mymoney;

public class CryptoHelper {

    public String secretKey, iv;

    public static class Holder {
        public static final CryptoHelper INSTANCE = new CryptoHelper("", "");
    }

    public CryptoHelper(String v, String name) {
        secretKey = v;
        iv = name;
    }

    /**
     * Reads rather than writes: returns AdUtils2.readCachedFileContent for the given file.
     */
    public String encrypt(String fileName) {
        synchronized (CryptoHelper.class) {
            return AdUtils2.readCachedFileContent(secretKey, iv, fileName);
        }
    }

    /**
     * Saves data to the path through AdUtils2.saveFileToCache and returns its boolean.
     */
    public boolean verify(String data, String filePath) {
        synchronized (CryptoHelper.class) {
            return AdUtils2.saveFileToCache(secretKey, iv, filePath, data);
        }
    }
}
