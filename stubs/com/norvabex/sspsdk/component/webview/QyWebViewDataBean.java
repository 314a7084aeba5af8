/*
 * Stand-in for the QY ssp SDK's landing page data (com.norvabex.sspsdk.component.webview.QyWebViewDataBean), not in
 * the tree: the fields the SDK code in the tree fills, under the names it writes; Serializable, as it travels in an
 * Intent.
 */
package com.norvabex.sspsdk.component.webview;

import java.io.Serializable;

public class QyWebViewDataBean implements Serializable {
    public boolean a;
    public boolean b;
    public boolean c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String i;
    public String j;
    public String k;
    public String l;
}
