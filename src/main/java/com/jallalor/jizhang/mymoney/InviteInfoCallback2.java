/*
 * Fills a BannerPresenter from an invite-info result: the invite code and its layout's visibility,
 * the success and fail counts, and the share link. Failures and errors appear as toasts built from
 * the page's texts.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.MyInviteInfoBean;

public class InviteInfoCallback2 implements ResultCallback4 {

  public final BannerPresenter page;

  public InviteInfoCallback2(BannerPresenter banner) {
    this.page = banner;
  }

  @Override
  public void onSuccess(Object obj, Object[] extras) {
    final MyInviteInfoBean bean = (MyInviteInfoBean) obj;
    BannerPresenter page = this.page;
    // The code is shown even when empty, and in that case its layout is hidden.
    String inviteCode = page.inviteCode = bean.getInviteCode();
    page.titleView.setText(inviteCode);
    if (TextUtils.isEmpty(page.inviteCode)) {
      SystemUtils.makeGone(page.inviteCodeLayout);
    } else {
      SystemUtils.makeVisible(page.inviteCodeLayout);
    }
    page.successCount = bean.getSuccessNum();
    page.failCount = bean.getFailNum();
    // displayIndex picks which count hintView shows; any other index leaves it unchanged.
    if (BillTypeUtils.isFirstType(page.displayIndex)) {
      page.hintView.setText(String.valueOf(page.successCount));
    } else if (BillTypeUtils.isSecondType(page.displayIndex)) {
      page.hintView.setText(String.valueOf(page.failCount));
    }
    page.shareLink = bean.getShareLink();
  }

  @Override
  public void onFailure(String... messages) {
    CollectionUtil.showToast(page.appContext, UiHelper.joinArgs(page
        .hintText, page.titleText, messages));
  }

  @Override
  public void onError(Exception e) {
    Context context = page.appContext;
    AppUtils.appendAndToast(new StringBuilder().append(page.subtitleText), page
        .hintText, context);
  }

  @Override
  public void onComplete() {
    CallbackHelper.onComplete(this);
  }
}
