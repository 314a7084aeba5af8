/*
 * An AlertDialog whose content view, window gravity, width and height are fixed by a
 * DialogBuilder. The builder holds the content view, so its setters fill in child views before
 * create() is called. create() picks one of four constructors according to whether a theme and a
 * gravity were given. onCreate then sets the content view and copies gravity, width and height
 * into the window's layout parameters.
 */
package com.jallalor.jizhang.mymoney;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends AlertDialog {
    /**
     * Stays Gravity.CENTER unless the builder supplies a gravity other than -1.
     */
    public int gravity = Gravity.CENTER;
    public View contentView;
    public int height;
    public int width;

    private CustomDialog(DialogBuilder builder, int themeResId) {
        super(builder.context, themeResId);
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }

    private CustomDialog(DialogBuilder builder, int themeResId, int gravity) {
        super(builder.context, themeResId);
        this.gravity = gravity;
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }
    private CustomDialog(DialogBuilder builder) {
        super(builder.context);
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }
    private CustomDialog(int gravity, DialogBuilder builder) {
        super(builder.context);
        this.gravity = gravity;
        this.height = builder.height;
        this.width = builder.width;
        this.contentView = builder.contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Width and height are applied as the builder held them, 0 when never set, after the base
        // onCreate and setContentView.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.height = height;
        lp.width = width;
        window.setAttributes(lp);
    }


    public static final class DialogBuilder {
        public Context context;
        public int gravity = -1;// 默认为居中，Gravity.CENTER
        public int height;
        public int width;
        /**
         * -1 marks an unset theme, just as gravity's -1 marks an unset gravity; create() tests
         * both.
         */
        public int themeResId = -1;
        public View contentView;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setOnClickListener2(int viewId, View.OnClickListener listener) {
            // contentView must be set before any setter is called; an id missing from it makes
            // findViewById return null and this call throw.
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public DialogBuilder setTextViewText(int viewId, String str) {
            View textView = contentView.findViewById(viewId);
            // An id that is missing or not a TextView is skipped; Button is a TextView subclass,
            // so this also sets button text.
            if (textView instanceof TextView){
                ((TextView)textView).setText(str);
            }
            return this;
        }
        public DialogBuilder setButtonText(int viewId, String str) {
            View textView = contentView.findViewById(viewId);
            // Unlike setTextViewText, this accepts only a Button.
            if (textView instanceof Button){
                ((Button)textView).setText(str);
            }
            return this;
        }

        public DialogBuilder setTextViewResId(int viewId, int strId) {
            View textView = contentView.findViewById(viewId);
            if (textView instanceof TextView){
                ((TextView)textView).setText(strId);
            }
            return this;
        }

        public View findView(int viewId) {
            return contentView.findViewById(viewId);
        }

        public CustomDialog create() {
            // For example, a theme with gravity left at -1 uses the theme-only constructor, so the
            // dialog keeps Gravity.CENTER.
            boolean hasTheme = themeResId != -1;
            boolean hasGravity = gravity != -1;
            if (hasTheme && hasGravity) {
                return new CustomDialog(this, themeResId, gravity);
            } else if (hasTheme) {
                return new CustomDialog(this, themeResId);
            } else if (hasGravity) {
                return new CustomDialog(gravity, this);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
