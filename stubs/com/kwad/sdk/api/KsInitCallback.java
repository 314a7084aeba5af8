/*
 * Stand-in for the kwad ad SDK's init callback (com.kwad.sdk.api.KsInitCallback), as the app implements it.
 */
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
