package com.jallalor.jizhang.mymoney;

public class ViewHolderTask extends AbstractStub {
    public final ViewHolderHost source;

    public ViewHolderTask(ViewHolderHost source) {
        this.source = source;
    }
}
