/*
 * Stand-in for a baidu oauth SDK internal listener (com.baidu.oauth.sdkbqt.view.a, name as the app's code writes
 * it): the close call the app's code makes.
 */
package com.baidu.oauth.sdkbqt.view;

public interface a {
    void onClose();
}
