/*
 * Stand-in for the QY ssp SDK's video end card (com.norvabex.sspsdk.ssp.view.EndCardView), not in the tree: a
 * FrameLayout that keeps what the SDK code in the tree binds to it (its click handler is a type the tree lacks, so
 * any object is taken).
 */
package com.norvabex.sspsdk.ssp.view;

import android.content.Context;
import android.widget.FrameLayout;

public class EndCardView extends FrameLayout {
    public Object clickHandler;
    public boolean directDownload;
    public String appName;
    public String apkName;
    public String landingUrl;
    public String appIcon;
    public String appDescription;

    public EndCardView(Context context) {
        super(context);
    }

    public void bind(boolean directDownload, String appName, String apkName, String landingUrl, String appIcon,
                     String appDescription) {
        this.directDownload = directDownload;
        this.appName = appName;
        this.apkName = apkName;
        this.landingUrl = landingUrl;
        this.appIcon = appIcon;
        this.appDescription = appDescription;
    }
}
