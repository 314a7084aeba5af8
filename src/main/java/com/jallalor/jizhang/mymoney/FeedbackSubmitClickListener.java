/*
 * Validates and sends the feedback form when submit is clicked. Both fields are read trimmed from
 * the presenter. Empty content stops with the empty hint before any request. Otherwise a
 * FeedbackBean goes out through the AccountManager's request client together with its two stored
 * values. The anonymous ResponseListener turns the reply into a toast and, on success, the
 * presenter's delayed finish.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.FeedbackBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Sends the feedback (ServerApiClient.submitFeedback); on success a toast and the screen closes, a
 * refusal shows the server's message.
 */
public class FeedbackSubmitClickListener implements View.OnClickListener {
    public final FeedbackPresenter owner;

    public FeedbackSubmitClickListener(FeedbackPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = AppUtils.trimmedText(owner.contentEdit);
        // Only the content is required; an empty contact is still sent as it is.
        if (TextUtils.isEmpty(content)) {
            CollectionUtil.showToast(owner.appContext, owner.emptyHint);
            return;
        }
        FeedbackBean bean = new FeedbackBean();
        bean.content = content;
        bean.contactWay = AppUtils.trimmedText(owner.contactEdit);
        AccountManager account = owner.accountManager;
        try {
            // The account's primaryValue and secondaryValue go first, exactly as AccountManager
            // holds them.
            account.requestClient.submitFeedback(account.primaryValue, account.secondaryValue, bean, new ResponseListener() {
                @Override
                public void onResponse(ResponseBaseBean resBean) {
                    if (!resBean.isSuccess()) {
                        CollectionUtil.showToast(owner.appContext, resBean.getMessage());
                        return;
                    }
                    CollectionUtil.showToast(owner.appContext, owner.doneText);
                    owner.finisher.finishDelayed();
                }

                @Override
                public void onFailure(String code, String message, Exception e) {
                    CollectionUtil.showToast(owner.appContext, message);
                }
            });
        } catch (Exception e) {
            // An exception thrown while sending is only logged, so the user sees no toast.
            e.printStackTrace();
        }
    }
}
