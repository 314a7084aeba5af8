/*
 * Fills the message screen from the result of the detail request: a MessageBean fills the views,
 * while a failure or an error only shows a toast.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.MessageBean;

/** The message detail answer: shows time and content and marks the message read. */
public class MessageDetailCallback implements ResultCallback4 {
    public final MessagePresenter owner;

    public MessageDetailCallback(MessagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        MessageBean bean = (MessageBean) data;
        // A null answer leaves the views untouched and isRead unchanged.
        if (bean == null) {
            return;
        }
        owner.timeView.setText(bean.getPublishTime());
        owner.contentView.setText(bean.getContent());
        owner.isRead = true;
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.okText, owner.titleText, messages));
    }

    @Override
    public void onError(Exception e) {
        // The exception's own message is not shown; every error shows the same fixed text.
        CollectionUtil.showToast(owner.appContext, owner.cancelText);
    }
}
