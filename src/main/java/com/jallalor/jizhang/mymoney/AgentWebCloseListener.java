/*
 * Click handler that ends the page's web lifecycle when an agentWeb exists, then finishes the
 * page's activity through CollectionUtil.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 *  web页面关闭按钮
 */
public class AgentWebCloseListener implements View.OnClickListener {

    public final AgentWebPage page;

    public AgentWebCloseListener(AgentWebPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.agentWeb != null) {
            page.agentWeb.getWebLifeCycle().onDestroy();
        }
        CollectionUtil.finishActivity(page.activity);
    }
}
