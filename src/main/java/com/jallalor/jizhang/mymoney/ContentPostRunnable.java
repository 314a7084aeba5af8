package com.jallalor.jizhang.mymoney;

/**
 * Posted once the bill detail is laid out: the screen opens with no field focused, the keyboard
 * and the source row hidden.
 */
public class ContentPostRunnable implements Runnable {
    public final BillEditActivity owner;

    public ContentPostRunnable(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CollectionUtil.hideKeyboardForAll(owner.amountInput, owner.memoInput);
        SystemUtils.makeGone(owner.sourceLayout);
    }
}
