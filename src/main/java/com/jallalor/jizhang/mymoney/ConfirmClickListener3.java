/*
 * Sends the address held by a presenter back to the screen that opened it. It puts the address in
 * the result intent as an OK result and then closes the presenter's activity.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

public class ConfirmClickListener3 implements View.OnClickListener {
    public final WeatherCardPresenter host;

    public ConfirmClickListener3(WeatherCardPresenter weatherCardPresenter) {
        this.host = weatherCardPresenter;
    }

    /**
     * The result is set before the activity is finished so that the caller sees it. Here -1 is
     * Activity.RESULT_OK, and the address travels under Constants.EXTRA_RESULT.
     */
    @Override
    public void onClick(View view) {
        WeatherCardPresenter host = this.host;
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_RESULT, host.addressBean);
        host.activity.setResult(-1, intent);
        CollectionUtil.finishActivity(this.host.activity);
    }
}
