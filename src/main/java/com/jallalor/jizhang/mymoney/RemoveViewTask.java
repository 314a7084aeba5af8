package com.jallalor.jizhang.mymoney;

public class RemoveViewTask implements Runnable {
    public final BasePickerDialog owner;

    public RemoveViewTask(BasePickerDialog dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    public void run() {
        this.owner.host.container.removeView(this.owner.contentView);
        this.owner.dismissing = false;
        this.owner.showing = false;
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss(this.owner);
        }
    }
}
