/*
 * Image target whose onDestroy does nothing, so subclasses need not override it.
 */
package com.jallalor.jizhang.mymoney;

@Deprecated
public abstract class DeprecatedResourceTarget<Z> implements ImageTarget<Z> {
    @Override
    public void onDestroy() {}
}
