/*
 * Stand-in for the baidu mobads SDK internal string table the app's copy of the SDK init reads as StringTable
 * (FileUtils.initAdSdks). The table is not here, so every lookup gives "".
 */
package com.jallalor.jizhang.mymoney;

public class StringTable {
    public static String lookup(String key) {
        return "";
    }
}
