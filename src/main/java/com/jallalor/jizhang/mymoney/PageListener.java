package com.jallalor.jizhang.mymoney;

/**
 * Told how the home list's data moves: a page refreshed, the data changed (the first sync ended),
 * and the upload of unsynced bills succeeded or ended. Each listener takes the calls it needs.
 */
public interface PageListener {
    default void onPageRefresh() {
    }

    default void onDataChanged() {
    }

    default void onUploadSuccess() {
    }

    default void onUploadEnd() {
    }
}
