/*
 * Callback pair reporting whether an action produced a CachedFileInfo or failed.
 */
package com.jallalor.jizhang.mymoney;

public interface ActionListener {
    void onFailed();

    void onSuccess(CachedFileInfo cachedFileInfo);
}
