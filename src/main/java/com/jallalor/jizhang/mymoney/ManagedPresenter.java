/*
 * Presenter base that builds a BudgetDao, a ContextBoundHelper and a MineApi, and passes a null
 * handler to HandlerUtils on release.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;

public class ManagedPresenter extends SettingsHelper implements Releasable {

    /**
     * Field initializers run after super(context) returns, so they see the context field that
     * SettingsHelper has set.
     */
    public BudgetDao budgetDao = new BudgetDao(context);
    public ContextBoundHelper helper = new ContextBoundHelper(context);
    public MineApi mediaCache = new MineApi(context);

    public ManagedPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {
        HandlerUtils.release((Handler) null);
    }
}
