/*
 * Supplies header maps of string pairs; defaultInstance is created once, at interface
 * initialization, from a fresh DefaultHeaders.Builder's headers with nothing added.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Map;

public interface HeaderProvider {
    HeaderProvider defaultInstance = createDefaultInstance();

    Map<String, String> getHeaders();

    static HeaderProvider createDefaultInstance() {
        DefaultHeaders.Builder builder = new DefaultHeaders.Builder();
        return new DefaultHeaders(builder.headers);
    }
}
