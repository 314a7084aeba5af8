package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.ui.ac.BillActivity;

/**
 * Opens the bill screen from the mine fragment, but only once a valid user id is known.
 */
public class BillJumpHandler implements ActionCallback3 {

    public final MineFragmentPresenter presenter;

    public BillJumpHandler(MineFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        MineFragmentPresenter presenter = this.presenter;
        // mRefrsing is set even when the launch is refused below.
        presenter.mRefrsing = true;
        Intent intent = new Intent(presenter.fragment.getActivity(), BillActivity.class);
        DateTotalBill dateTotalBill = presenter.dateTotalBill;
        // The bill extra is added only when one is loaded, so the target must handle its absence.
        if (dateTotalBill != null) {
            intent.putExtra(Constants.EXTRA_DATE_TOTAL_BILL, dateTotalBill);
        }
        // Fall back to the stored user when the presenter has none yet
        if (!UserUtils.isValidUserId(presenter.userId)) {
            UserInfo user = UserUtils.getCurrentUser();
            if (user != null) {
                presenter.userId = user.userId;
                presenter.token = user.token;
            }
        }
        // Rechecked after the fallback. With no stored user, the launch is replaced by the login
        // hint toast.
        if (!UserUtils.isValidUserId(presenter.userId)) {
            CollectionUtil.showToast(presenter.context, presenter.loginHintText);
        } else {
            intent.putExtra(Constants.EXTRA_USER_ID, presenter.userId);
            presenter.fragment.startActivity(intent);
        }
    }
}
