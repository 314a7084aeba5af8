/*
 * Page holder that keeps the activity, the target url and title, and the views and AgentWeb
 * instance used to show them. release() ends the web view's lifecycle.
 */
package com.jallalor.jizhang.mymoney;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.just.agentweb.AgentWeb;

public class AgentWebPage extends ActivityHolder2 implements Releasable2 {

    public ConstraintLayout container;
    public TextView titleView;
    public FrameLayout webContainer;

    public String url;
    public String title;

    public AgentWeb agentWeb;

    public AgentWebPage(AppCompatActivity activity, String url, String title) {
        super(activity);

        this.url = url;
        this.title = title;
    }

    @Override
    public void release() {
        // agentWeb is not assigned in the constructor, so it can still be null here.
        if (this.agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
