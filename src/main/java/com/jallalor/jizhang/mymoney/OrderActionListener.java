/*
 * Listener for item clicks and long clicks, ad click events, player state and progress updates.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public interface OrderActionListener {
    void onItemClick(int position);

    void onEvent(@NonNull AdClickEvent event);

    void onItemLongClick(int position);

    void onPlayerStateChanged(int state);

    void onProgressUpdate(int position);
}
