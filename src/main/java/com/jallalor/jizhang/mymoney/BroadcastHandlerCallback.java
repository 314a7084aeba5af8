package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.OfflineBean;

/**
 * Message 1 carries the pushed OfflineBean json that BroadcastHelper received. Type 99 shows its
 * own message; any other type has already ended the session (the push receiver cleared it), so the
 * notice for it leads to the login screen.
 */
public class BroadcastHandlerCallback implements Handler.Callback {
    public final BroadcastHelper owner;

    public BroadcastHandlerCallback(BroadcastHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1 || !(message.obj instanceof String)) {
            return false;
        }
        OfflineBean bean = AppUtils2.parseOfflineBean((String) message.obj);
        if (bean == null || AppUtils2.isActivityGone(owner.activity)) {
            return false;
        }
        UiHelper.dismissDialog(owner.dialogHelper);
        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(owner.activity, R.layout.cd);
        builder.setTextViewText(R.id.mb, owner.text4);
        View cancel = builder.contentView.findViewById(R.id.mx);
        if (cancel != null) {
            SystemUtils.makeGone(cancel);
        }
        int type = bean.getType();
        if (type == 99) {
            builder.setTextViewText(R.id.ma, bean.getMessage());
            builder.setTextViewText(R.id.mz, owner.text5);
            builder.setOnClickListener2(R.id.mz, new ClickListener(owner));
        } else {
            String text = type == 0 ? owner.text1 : BillTypeUtils.isPending(type) ? owner.text2 : owner.text3;
            builder.setTextViewText(R.id.ma, text);
            builder.setTextViewText(R.id.mz, owner.text8);
            builder.setOnClickListener2(R.id.mz, new LoginButtonListener(owner));
        }
        owner.dialogHelper = builder.create();
        owner.dialogHelper.show();
        return false;
    }
}
