/*
 * Adapts a plain URL string to the SDK's QyImage type by returning it from getHttpUrl.
 */
package com.jallalor.jizhang.mymoney;

import com.norvabex.sspsdk.QyImage;

public final class HttpImage extends QyImage {
    public final String url;

    public HttpImage(String url) {
        this.url = url;
    }

    @Override
    public final String getHttpUrl() {
        return this.url;
    }
}
