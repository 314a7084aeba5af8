/*
 * AbstractStub subclass that only stores the RecyclerView it is given.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderTask extends AbstractStub {
    public final RecyclerView source;

    public ViewHolderTask(RecyclerView source) {
        this.source = source;
    }
}
