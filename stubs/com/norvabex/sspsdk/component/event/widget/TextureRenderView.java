/*
 * Stand-in for the QY ssp SDK's video surface (com.norvabex.sspsdk.component.event.widget.TextureRenderView), not
 * in the tree: a plain TextureView.
 */
package com.norvabex.sspsdk.component.event.widget;

import android.content.Context;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    public TextureRenderView(Context context) {
        super(context);
    }
}
