package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/**
 * 关闭按钮点击监听器
 * 功能：设置结果并关闭
 */
public class DialogCloseClickListener implements View.OnClickListener {
    public final PinLockPresenter host;

    public DialogCloseClickListener(PinLockPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Returns RESULT_OK (-1) with a pin result of 0, then closes the lock screen.
        Intent intent = new Intent();
        intent.putExtra(Constants.PIN_RESULT_KEY, 0);
        host.activity.setResult(-1, intent);
        host.activity.finish();
    }
}
