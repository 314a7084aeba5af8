/*
 * Callback that opens BillActivity from the Mine screen once it is granted, passing the
 * presenter's bill summary and current year. Before launching, it checks the repository's primary
 * value for phone format, and reloads settings once when the check fails. If the value still
 * fails, it shows the login hint instead of starting the activity. onDenied does nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.ui.ac.BillActivity;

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
        // refreshing is set even when the launch is refused below.
        presenter.refreshing = true;
        Intent intent = new Intent(presenter.fragment.getActivity(), BillActivity.class);
        DateTotalBill dateTotalBill = presenter.billSummary;
        // A null summary is left out of the intent rather than added as an extra.
        if (dateTotalBill != null) {
            intent.putExtra(Constants.EXTRA_DATA, dateTotalBill);
        }
        // Fall back to the stored user when the presenter's repository has none yet
        if (!StringUtils2.isPhoneFormat(presenter.repository.primaryValue)) {
            presenter.repository.loadSettings();
        }
        if (!StringUtils2.isPhoneFormat(presenter.repository.primaryValue)) {
            CollectionUtil.showToast(presenter.context, presenter.loginHint);
        } else {
            intent.putExtra(Constants.EXTRA_YEAR, presenter.currentYear);
            presenter.fragment.startActivity(intent);
        }
    }
}
