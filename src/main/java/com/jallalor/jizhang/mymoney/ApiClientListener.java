/*
 * Holds a PreferenceStore2 and a ProgressCallback for an AdConfig3.AdListener; the class body adds
 * no methods of its own.
 */
package com.jallalor.jizhang.mymoney;

public final class ApiClientListener implements AdConfig3.AdListener {
    public final PreferenceStore2 client;
    public final ProgressCallback callback;

    public ApiClientListener(PreferenceStore2 client, ProgressCallback callback) {
        this.client = client;
        this.callback = callback;
    }

}
