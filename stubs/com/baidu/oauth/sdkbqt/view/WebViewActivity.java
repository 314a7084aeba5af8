/*
 * Stand-in for the baidu oauth SDK's web page screen (com.baidu.oauth.sdkbqt.view.WebViewActivity): the type the
 * app's code refers to; an empty activity.
 */
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
