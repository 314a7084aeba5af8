/*
 * Reacts to the outcome of a request made for a RecordEditPanel, and reads all its texts, context
 * and views from that panel. Success chains into a login through the panel's data source. Failure
 * and error only show toasts. Completion is handed to CallbackHelper.handleEmpty.
 */
package com.jallalor.jizhang.mymoney;

public class ActionCallback2 implements ResultCallback4 {

    public final RecordEditPanel request;

    public final String eventName;

    public final String eventData;

    public ActionCallback2(RecordEditPanel request, String eventName, String eventData) {
        this.request = request;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    /**
     * The UI is updated first: toast and the loading block shown. Login with the stored
     * event name and data runs last and reports to a LoginCallback2.
     */
    @Override
    public void onSuccess(Object result, Object... extra) {
        final RecordEditPanel request = this.request;
        final String eventName = this.eventName;
        final String eventData = this.eventData;
        CollectionUtil.showToast(request.appContext, request.incomeAddText);
        SystemUtils.makeVisible(request.contentLayout);
        ((AccountManager) request.dataSource).login(eventName, eventData, new LoginCallback2(request));
    }

    @Override
    public void onFailure(String... errors) {
        final RecordEditPanel request = this.request;
        final String requestId = request.addAmountTitle;
        // The toast text joins expenseAddText, addAmountTitle and every error string through
        // UiHelper.joinArgs.
        final String text = UiHelper.joinArgs(request.expenseAddText, requestId, errors);
        //Toast失败
        CollectionUtil.showToast(request.appContext, text);
    }

    @Override
    public void onError(Exception e) {
        final RecordEditPanel request = this.request;
        // The exception is not inspected; the toast is always editAmountTitle followed by
        // expenseAddText.
        final StringBuilder sb = new StringBuilder();
        sb.append(request.editAmountTitle);
        AppUtils.appendAndToast(sb, request.expenseAddText, request.appContext);
    }

    @Override
    public void onComplete() {
        CallbackHelper.handleEmpty(this);
    }
}
