/*
 * Shows one web page in an AgentWeb placed inside the inflated layout, with the URL and the title
 * taken from the intent. The activity creates an AgentWebPage from those two extras, gives it the
 * root, title and content views, and wires the close button to an AgentWebCloseListener on the
 * same presenter. The AgentWeb is created last, after webContainer has been set. On destroy the
 * presenter is released before the activity goes.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.just.agentweb.AgentWeb;
import com.jallalor.jizhang.mymoney.AgentWebCloseListener;
import com.jallalor.jizhang.mymoney.AgentWebPage;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.R;

/**
 * 网页（用户协议、隐私政策、儿童政策）: shows the page of EXTRA_URL under the title EXTRA_TITLE
 * (UiHelper.openWebs); AgentWebPage is its presenter.
 */
public class WebsActivity extends AppBaseActivity {
    public AgentWebPage presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated by hand so that every lookup below can run on contentView itself.
        View contentView = LayoutInflater.from(this).inflate(R.layout.start_webs, null);
        setContentView(contentView);
        Intent intent = getIntent();
        // A missing extra passes null for the URL or the title.
        presenter = new AgentWebPage(this, intent.getStringExtra(Constants.EXTRA_URL), intent.getStringExtra(Constants.EXTRA_TITLE));
        presenter.container = (ConstraintLayout) contentView.findViewById(R.id.start_webs_root);
        presenter.titleView = (TextView) contentView.findViewById(R.id.start_webs_title);
        presenter.webContainer = (FrameLayout) contentView.findViewById(R.id.start_webs_content);
        // The title shown is the one the presenter stored from EXTRA_TITLE.
        presenter.titleView.setText(presenter.title);
        contentView.findViewById(R.id.start_webs_close).setOnClickListener(new AgentWebCloseListener(presenter));
        // Needs webContainer and url to be set first, which is why it follows the view lookups.
        presenter.agentWeb = new AgentWeb(presenter.webContainer, presenter.url);
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
