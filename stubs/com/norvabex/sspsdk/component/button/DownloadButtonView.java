/*
 * Stand-in for the QY ssp SDK's download button (com.norvabex.sspsdk.component.button.DownloadButtonView), not in
 * the tree: a TextView with the fields and calls the SDK code in the tree makes, under the names it writes (the
 * code uses both the SDK's short names and longer ones; each is kept as written).
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.widget.TextView;

public class DownloadButtonView extends TextView {
    public interface a {
    }

    public int a;
    public int b = 100;
    public int c;
    public int s;
    public String t;
    public boolean v;
    public a x;
    public float D;

    public int status;
    public int state;
    public int progress;
    public String buttonText;
    public String extraInfo;
    public float fontSize;
    public boolean initialized;
    public boolean overlayStyle;
    public boolean compactStyle;
    public a controller;
    public Object gradient;
    public int gradientColor;
    public int backgroundColor;
    public int progressColor;
    public int radius;

    public DownloadButtonView(Context context) {
        super(context);
    }

    public void b(int state) {
        s = state;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
