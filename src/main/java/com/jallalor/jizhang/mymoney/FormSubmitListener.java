package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class FormSubmitListener implements View.OnClickListener
{
    public final PasswordPage page;

    public FormSubmitListener(PasswordPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        // The keyboard is hidden on every tap, before any check, so it also closes when validation
        // fails below.
        CollectionUtil.hideKeyboardForAll(new EditText[] {this.page.passwordInput, this.page.confirmInput, this.page.codeInput});
        PasswordPage page = this.page;
        String monty = AppUtils.trimmedText(page.passwordInput);

        // Each check gates the next one. A failure ends the tap without sending any request.
        if (page.validator.validatePassword(monty))
        {
            String note = AppUtils.trimmedText(page.confirmInput);
            InputValidator validator = page.validator;
            boolean isNoteValid = false;

            // The confirmation must be filled in and match the first entry
            if (TextUtils.isEmpty(note))
            {
                CollectionUtil.showToast(validator.context, validator.emptyConfirmMessage);
            }
            else if (!TextUtils.equals(note, monty))
            {
                CollectionUtil.showToast(validator.context, validator.mismatchMessage);
            }
            else
            {
                isNoteValid = true;
            }

            // Only the register and reset modes send anything; in any other mode a valid form does
            // nothing.
            if (isNoteValid && page.validator.validateAccount(page.account))
            {
                if (BillTypeUtils.isRegister(page.mode))
                {
                    String date = AppUtils.trimmedText(page.codeInput);
                    InputValidator codeValidator = page.validator;
                    boolean isDateValid = true;

                    // The code is optional, but must be valid when given
                    if (!TextUtils.isEmpty(date))
                    {
                        boolean valid = CodeValidator.isValid(date);

                        if (!valid)
                        {
                            CollectionUtil.showToast(codeValidator.context, codeValidator.invalidCodeMessage);
                            isDateValid = valid;
                        }
                    }

                    if (isDateValid)
                    {
                        String value = page.account;
                        AccountPresenter provider = page.presenter;
                        // verifyCode is passed separately from the code typed into codeInput.
                        String typeId = page.verifyCode;
                        RegisterCallback listener = new RegisterCallback(page, value, monty);

                        // The presenter must be an AccountPresenterImpl. This cast sits outside
                        // the try, so another implementation throws here instead of reaching the
                        // listener.
                        AccountPresenterImpl manager = (AccountPresenterImpl) provider;

                        try
                        {
                            manager.api.register(value, typeId, monty, date, new RegisterResponseHandler(manager, listener));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                    }
                }
                else if (BillTypeUtils.isResetPassword(page.mode))
                {
                    String value = page.account;
                    // Only the reset branch shows the loading dialog before its request.
                    DialogHelper.showDialog(page.loadingDialog);
                    AccountPresenter provider = page.presenter;
                    ResetPasswordCallback listener = new ResetPasswordCallback(page);

                    AccountPresenterImpl manager = (AccountPresenterImpl) provider;

                    try
                    {
                        AccountApi client = manager.api;
                        ResetResponseHandler callback = new ResetResponseHandler(manager, listener);
                        // The reset request sends just the account and the new password; the
                        // confirmation and code fields are not included.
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
