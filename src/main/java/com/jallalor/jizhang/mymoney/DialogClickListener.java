package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DialogClickListener implements View.OnClickListener    {
    public final SelectionDialog owner;

    public DialogClickListener(SelectionDialog owner) {
        this.owner = owner;
    }

    /**
     * Any click applies AppConstants.DEFAULT_ACTION to the owning dialog.
     */
    @Override
    public void onClick(View view) {
        SelectionDialog.applyAction(this.owner, AppConstants.DEFAULT_ACTION);
    }
}
