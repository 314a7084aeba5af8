/*
 * Checks the code typed into input when the view is clicked. An empty or invalid code only shows a
 * toast. A valid code hides the keyboard, dismisses the popup and sends the code, with the
 * account's phone and account values, to ServerApiClient.verify. The result reaches a RequestTask2
 * built on the owner, either through ResponseCallbackAdapter4 or directly on error.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class PasswordConfirmListener implements View.OnClickListener {
  public final AdPopupPresenter owner;
  public final EditText input;

  public PasswordConfirmListener(AdPopupPresenter owner, EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void onClick(View v) {
    AdPopupPresenter dialogModule = owner;
    EditText verifyCode = input;
    if (dialogModule == null) {
      // A null owner raises NullPointerException.
      throw null;
    }
    String text = AppUtils.trimmedText(verifyCode);
    if (TextUtils.isEmpty(text)) {
      CollectionUtil.showToast(dialogModule.appContext, dialogModule.emptyText);
    } else if (!ErrorHandler.isValidCode(dialogModule.appContext, text)) {
      CollectionUtil.showToast(dialogModule.appContext, dialogModule.invalidText);
    } else {
      CollectionUtil.hideKeyboardForAll(new EditText[]{verifyCode});
      dialogModule.popupWindow.dismiss();
      MessageDataSource loginModel = dialogModule.dataSource;
      RequestTask2 confirmDialogListener = new RequestTask2(dialogModule);
      // The data source must be an AccountManager; any other type throws ClassCastException.
      AccountManager accountModel = (AccountManager) loginModel;
      // Without a phone-format number and a non-empty account, verification is skipped and
      // defaultResult goes straight to onFailure.
      if (StringUtils2.isPhoneFormat(accountModel.primaryValue) && !TextUtils.isEmpty(accountModel.secondaryValue)) {
        try {
          ServerApiClient rankApi = accountModel.requestClient;
          String userPhone = accountModel.primaryValue;
          String accountNumber = accountModel.secondaryValue;
          ResponseCallbackAdapter4 rankCallback = new ResponseCallbackAdapter4(accountModel, confirmDialogListener);
          rankApi.verify(userPhone, accountNumber, text, rankCallback);
        } catch (Exception e) {
          e.printStackTrace();
          confirmDialogListener.onError(e);
        }
      } else {
        confirmDialogListener.onFailure(new String[] { accountModel.titleText });
      }
    }
  }
}
