/*
 * Footer row for the home bill list that turns a numeric load state into the progress spinner's
 * visibility and a status text.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevo.recycler.n.BaseFootViewHolder;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class HomeBillFootViewHolder extends BaseFootViewHolder {
    public ProgressBar progressBar;
    public TextView statusText;

    public HomeBillFootViewHolder(View rootView) {
        super(rootView);
        progressBar = (ProgressBar) getView(R.id.od);
        statusText = (TextView) getView(R.id.oe);
    }

    @Override
    public void setState(int status) {
        // Both views come from the ids read in the constructor; if either is missing, every state
        // change is ignored.
        if (progressBar == null || statusText == null) {
            return;
        }

        // States 1 and 4 to 6 pass the spinner to makeGone, state 2 passes it to makeVisible and
        // state 3 to makeInvisible. State 1 clears the text, while each other state sets its own
        // string resource. Any other value leaves the footer as it is.
        switch (status) {
            case 1:
                SystemUtils.makeGone(progressBar);
                statusText.setText("");
                break;
            case 2:
                SystemUtils.makeVisible(progressBar);
                statusText.setText(R.string.m5);
                break;
            case 3:
                SystemUtils.makeInvisible(progressBar);
                statusText.setText(R.string.m1);
                break;
            case 4:
                SystemUtils.makeGone(progressBar);
                statusText.setText(R.string.p0);
                break;
            case 5:
                SystemUtils.makeGone(progressBar);
                statusText.setText(R.string.m4);
                break;
            case 6:
                SystemUtils.makeGone(progressBar);
                statusText.setText(R.string.pb);
                break;
            default:
                break;
        }
    }
}
