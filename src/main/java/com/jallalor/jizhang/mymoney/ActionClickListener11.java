/*
 * Handles a click that first dismisses the presenter's tip dialog, then opens the video center,
 * shows a toast, or sends a sign-in request for the chosen calendar day. The request goes through
 * the presenter's signInModel cast to ListAdapter, whose primaryValue and secondaryValue are sent
 * with the date, and its answer reaches SignInCallback wrapped in JsonResponseCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

public class ActionClickListener11 implements View.OnClickListener {

  public final SignInPresenter owner;

  public final CalendarDay option;

  public final boolean enabled;

  public ActionClickListener11(SignInPresenter ad, CalendarDay vh, boolean b) {
    owner = ad;
    option = vh;
    enabled = b;
  }

  @Override
  public void onClick(View v) {
    SignInPresenter presenter = owner;
    CalendarDay selected = option;
    boolean canSignIn = enabled;
    UiHelper.dismissDialog(presenter.tipDialog);
    // When sign-in is not allowed, the video center opens instead and this screen finishes soon
    // after.
    if (!canSignIn) {
      CollectionUtil.startActivityAndFinish(presenter.activity, VideoCenterActivity.class, false);
      presenter.adHelper.finishDelayed();
      return;
    }
    // A false requesting flag only shows the rules text; nothing is sent.
    if (!presenter.requesting.get()) {
      CollectionUtil.showToast(presenter.appContext, presenter.rulesText);
      return;
    }
    String date = DateUtils.formatYearMonthDay(selected.year, selected.month, selected.day);
    if (TextUtils.isEmpty(date) || !CollectionUtil.isDateText(date)) {
      CollectionUtil.showToast(presenter.appContext, presenter.errorMessage);
      return;
    }

    SignInCallback handler = new SignInCallback(presenter, date);
    ListAdapter model = (ListAdapter) presenter.signInModel;
    String phone = model.primaryValue;
    // A non-phone primaryValue or empty secondaryValue fails through the handler with the model's
    // title text and makes no request.
    if (!StringUtils2.isPhoneFormat(phone) || TextUtils.isEmpty(model.secondaryValue)) {
      handler.onFailure(model.titleText);
      return;
    }
    try {
      model.api.signIn(phone, model.secondaryValue, date, new JsonResponseCallback(model, handler));
    } catch (Exception e) {
      e.printStackTrace();
      handler.onError(e);
    }
  }

}
