/*
 * Handles the submit click on a RecordEditPanel by checking its typed fields and sending an
 * account request. The trimmed text of amountInput goes through validateCode, must equal the
 * trimmed text of noteInput, and then the panel's stored initialAmount must pass validatePassword.
 * The panel's mode then picks a register request, which takes an optional code from dateInput, or
 * a reset-password request. Every check and the request read the shared state of the one page held
 * here.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class FormSubmitListener implements View.OnClickListener
{
    /**
     * The panel whose inputs, mode, stored values, data source and layout are read on every click.
     */
    public final RecordEditPanel page;

    public FormSubmitListener(RecordEditPanel page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the keyboard for all three inputs before any error toast or loading block can
        // appear.
        CollectionUtil.hideKeyboardForAll(new EditText[] {this.page.amountInput, this.page.noteInput, this.page.dateInput});
        RecordEditPanel page = this.page;
        // This trimmed value is validated, compared with the confirmation, and then sent as the
        // third register argument or the second reset-body argument.
        String monty = AppUtils.trimmedText(page.amountInput);

        // When validateCode rejects the value, the click ends here and no request is made.
        if (page.inputController.validateCode(monty))
        {
            String note = AppUtils.trimmedText(page.noteInput);
            LoginHelper validator = page.inputController;
            // Starts false and is set only by the matching branch below, so an empty or different
            // confirmation stops the click.
            boolean isNoteValid = false;

            // The confirmation must be filled in and match the first entry
            if (TextUtils.isEmpty(note))
            {
                CollectionUtil.showToast(validator.mContext, validator.mEmptyCodeError);
            }
            else if (!TextUtils.equals(note, monty))
            {
                CollectionUtil.showToast(validator.mContext, validator.mNoSmsCodeError);
            }
            else
            {
                isNoteValid = true;
            }

            // The && skips validatePassword when the confirmation failed. That check applies to
            // page.initialAmount, which comes from the panel, not from this form.
            if (isNoteValid && page.inputController.validatePassword(page.initialAmount))
            {
                // A mode that is neither register nor reset passes all the checks but sends
                // nothing.
                if (BillTypeUtils.isRegister(page.mode))
                {
                    String date = AppUtils.trimmedText(page.dateInput);
                    LoginHelper codeValidator = page.inputController;
                    // Starts true, so an empty code still lets the request go ahead.
                    boolean isDateValid = true;

                    // The code is optional, but must be valid when given
                    if (!TextUtils.isEmpty(date))
                    {
                        boolean valid = StringUtils2.isInviteCode(date);

                        if (!valid)
                        {
                            CollectionUtil.showToast(codeValidator.mContext, codeValidator.mAreadyHasCodeError);
                            isDateValid = valid;
                        }
                    }

                    if (isDateValid)
                    {
                        String value = page.initialAmount;
                        MessageDataSource provider = page.dataSource;
                        // The SMS code from step 1 (initialNote) is passed separately from the
                        // invite code typed into dateInput.
                        String typeId = page.initialNote;
                        // Built before the request so that the catch below can report a thrown
                        // failure to the same listener.
                        ActionCallback2 listener = new ActionCallback2(page, value, monty);

                        // The data source must be an AccountManager. This cast sits outside the
                        // try, so another implementation throws here instead of reaching the
                        // listener.
                        AccountManager manager = (AccountManager) provider;

                        try
                        {
                            new AccountApi(manager.context).register(value, typeId, monty, date, new RegisterResponseHandler(manager, listener));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Exceptions thrown while building or starting the request reach the
                            // listener instead of escaping onClick.
                            listener.onError(e);
                        }
                    }
                }
                else if (BillTypeUtils.isResetPassword(page.mode))
                {
                    String value = page.initialAmount;
                    // Only the reset branch shows the loading block before its request.
                    SystemUtils.makeVisible(page.contentLayout);
                    MessageDataSource provider = page.dataSource;
                    // The reset branch gives the page to a LoginRedirectHandler in place of an
                    // ActionCallback2.
                    LoginRedirectHandler listener = new LoginRedirectHandler(page);

                    AccountManager manager = (AccountManager) provider;

                    try
                    {
                        AccountApi client = new AccountApi(manager.context);
                        ResponseCallbackAdapter callback = new ResponseCallbackAdapter(manager, listener);
                        // The URL is the result of randomApiUrl with the fixed reset path
                        // appended, and the JSON-like body from buildPasswordBody is sent as its
                        // string form.
                        client.requestData(ApiUrlProvider.randomApiUrl() +
                                Constants.RESET_PASSWORD_PATH, client.buildPasswordBody(value, monty).toString(), callback);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        listener.onError(e);
                    }
                }
            }
        }
    }
}
