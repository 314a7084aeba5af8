/*
 * Stand-in for the QY ssp SDK's image view (com.norvabex.sspsdk.component.imageview.QYNiceImageView), not in the
 * tree: an ImageView with the members the SDK code in the tree calls, under the names it writes (a(String) and
 * setImageUrl(String) both take the image URL). It keeps the URL and loads nothing (no network).
 */
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.widget.ImageView;

public class QYNiceImageView extends ImageView {
    public String imageUrl;
    public Object binder;
    public boolean f;
    public boolean hasImage;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public void a(String url) {
        imageUrl = url;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void a(Object binder) {
        this.binder = binder;
    }
}
