/*
 * Stand-in for a baidu mobads SDK internal record (com.baidu.mobads.sdk.internal.by, name as the app's code writes
 * it): the remote plugin description ApkLoaderCallback reads, parsed from the JSON it is given. Field c is the
 * version, a() says whether the record is usable, b() hands the record on to the download thread.
 */
package com.baidu.mobads.sdk.internal;

import org.json.JSONObject;

public class by {
    public final JSONObject json;
    public double c;

    public by(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        json = parsed;
        c = json.optDouble("version", 0);
    }

    public boolean a() {
        return json.length() > 0;
    }

    public by b() {
        return this;
    }
}
