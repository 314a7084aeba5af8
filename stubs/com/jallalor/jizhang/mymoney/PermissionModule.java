/*
 * Stand-in for the baidu mobads SDK internal permission report PermissionCheckCallback sends through the SDK's
 * script bridge: toJson gives an empty report.
 */
package com.jallalor.jizhang.mymoney;

import org.json.JSONObject;

public class PermissionModule {
    public static JSONObject toJson() {
        return new JSONObject();
    }
}
