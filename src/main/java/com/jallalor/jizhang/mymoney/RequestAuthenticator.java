/*
 * Ignores the route and response and returns null for every call.
 */
package com.jallalor.jizhang.mymoney;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RequestAuthenticator {
    public static Request authenticate(Route route, Response response) {
        return null;
    }
}
