/*
 * Supplies gesture lock views through the Provider interface: each provide() call builds a new
 * QQLockView on the Context given to the constructor.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.seri.gesture.u.GestureLockLayout;
import com.seri.gesture.u.QQLockView;

//手势锁创建工厂
public class GestureLockViewFactory implements Provider {

    public final Context context;

    public GestureLockViewFactory(GestureLockLayout layout, Context context) {
        this.context = context;
    }

    @Override
    public QQLockView provide() {
        QQLockView gestureLockView = new QQLockView(context);
        return gestureLockView;
    }
}
