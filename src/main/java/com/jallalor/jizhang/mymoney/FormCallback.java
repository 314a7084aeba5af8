/*
 * Handles the outcome of saving an address for AddressFormHelper. On success it sets the helper's
 * saving flag, shows a toast, returns the last address as the result and closes the page after a
 * delay. Failure and error only show toasts built from the helper's message texts.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

public class FormCallback implements ResultCallback4 {
    public final AddressFormHelper host;

    public FormCallback(AddressFormHelper holder) {
        host = holder;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        // 若成功，将 holder 中的 saving 置为 true
        host.saving.set(true);
        AddressBean address = host.lastAddress;
        // 弹出保存成功的 toast
        CollectionUtil.showToast(host.context, host.longEmptyMessage);
        host.setResultAndFinish(address, true);
        // 关闭页面
        host.finisher.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        // 这里是失败，跳出一个 toast 消息
        AddressFormHelper holder = host;
        // The failure messages are joined with the helper's two invalid-address texts by
        // UiHelper.joinArgs.
        CollectionUtil.showToast(holder.context, UiHelper.joinArgs(
                holder.longInvalidMessage, holder.invalidAddressText,
                messages));
    }

    @Override
    public void onError(Exception e) {
        Context context = host.context;
        // The toast text starts with errorHeader followed by longInvalidMessage; the exception
        // itself is not shown.
        AppUtils.appendAndToast(new StringBuilder().append(host.errorHeader),
                host.longInvalidMessage, context);
    }
}
