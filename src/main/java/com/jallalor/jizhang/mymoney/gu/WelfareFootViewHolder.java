/*
 * Footer row for a paged list: a progress bar and a message view are found once in the
 * constructor, then switched by setState according to a numeric state. Each of the seven handled
 * states pairs one progress-bar visibility with one message, and state 1 clears the message text.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevo.recycler.n.BaseFootViewHolder;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class WelfareFootViewHolder extends BaseFootViewHolder {

    public ProgressBar progressBar;
    public TextView messageView;

    public WelfareFootViewHolder(View root) {
        super(root);
        // Both views are looked up once here. setState calls setText on messageView directly, so
        // the footer layout must contain oe.
        progressBar = (ProgressBar) root.findViewById(R.id.od);
        messageView = (TextView) root.findViewById(R.id.oe);
    }

    @Override
    public void setState(int state) {
        // Only state 2 shows the spinner. State 3 uses makeInvisible, while states 1 and 4 to 7 use
        // makeGone. Values outside 1 to 7 leave the footer unchanged.
        if (state == 1) {
            SystemUtils.makeGone(progressBar);
            messageView.setText("");
        } else if (state == 2) {
            SystemUtils.makeVisible(progressBar);
            messageView.setText(R.string.m5);
        } else if (state == 3) {
            SystemUtils.makeInvisible(progressBar);
            messageView.setText(R.string.m1);
        } else if (state == 4) {
            SystemUtils.makeGone(progressBar);
            messageView.setText(R.string.p0);
        } else if (state == 5) {
            SystemUtils.makeGone(progressBar);
            messageView.setText(R.string.m4);
        } else if (state == 6) {
            SystemUtils.makeGone(progressBar);
            messageView.setText(R.string.pb);
        }else if (state == 7) {
            SystemUtils.makeGone(progressBar);
            messageView.setText(R.string.m3);
        }
    }
}
