/*
 * AlertDialog whose content view and window size come from a Builder. create uses the themed
 * constructor only when themeResId has been changed from its default of -1; otherwise it uses the
 * plain one. onCreate sets the content view, then writes gravity 17 and the stored height and
 * width into the window attributes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomAlertDialog extends AlertDialog {
    /**
     * Passed straight into the window's LayoutParams. A Builder that never sets height or width
     * leaves them at 0.
     */
    public int height;
    public int width;
    public View contentView;

    private CustomAlertDialog(Builder builder, int themeId) {
        super(builder.context, themeId);
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }

    private CustomAlertDialog(Builder builder) {
        super(builder.context);
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        attributes.height = this.height;
        attributes.width = this.width;
        window.setAttributes(attributes);
    }

    public static final class Builder {

        public int height;
        public int width;
        public View contentView;
        /**
         * The value -1 means no theme was chosen, and create compares against it to pick a
         * constructor.
         */
        public int themeResId = -1;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomAlertDialog create() {
            if (this.themeResId != -1) {
                return new CustomAlertDialog(this, this.themeResId);
            }
            return new CustomAlertDialog(this);
        }
    }
}
