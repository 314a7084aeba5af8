/*
 * Interface extending MarkerInterface that declares the Type2 enum: normal, video and HTML.
 */
package com.jallalor.jizhang.mymoney;

public interface MediaItem extends MarkerInterface {
    enum Type2 {
        NORMAL("normal"),
        VIDEO("video"),
        HTML("html");

        Type2(String type) {
        }
    }
}
