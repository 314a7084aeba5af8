/*
 * Holds the views and texts of the invite records screen. The constructor fixes every string from
 * resources, with the count placed in the title. updateState records the last message and switches
 * between the record list and the empty view.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.InviteListBean;
import com.jallalor.jizhang.mymoney.gu.InviteListAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.InviteListActivity;

import java.util.List;

/**
 * The invite records screen: the records of one kind (1 successful, 2 failed invites) and their
 * count, as the invite screen shows it.
 */
public class InviteListPresenter {
    public InviteListActivity activity;
    public Context context;
    /**
     * 1 for successful, 2 for failed invites, the value InviteRecordRequest sends as the type.
     */
    public int inviteType;
    /**
     * Fixed at construction; only titleText uses it, so a later change of count leaves the title
     * as it was.
     */
    public int count;
    public MemoryAwareView loader;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView;
    public TextView titleView;
    public String titleText;
    public String successMessage;
    public String emptyMessage;
    public String failureMessage;
    public String defaultErrorMessage;
    public String errorPrefix;
    /** The message of the last result. */
    public String state;

    /**
     * Texts come from the application context's resources, read once here. For example, count 3
     * fills R.string.invite_list_count's placeholder with 3.
     */
    public InviteListPresenter(InviteListActivity activity, int inviteType, int count) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.inviteType = inviteType;
        this.count = count;
        Resources resources = context.getResources();
        titleText = resources.getString(R.string.invite_list_count, count);
        successMessage = resources.getString(R.string.settings_invite_success);
        emptyMessage = resources.getString(R.string.p1);
        failureMessage = resources.getString(R.string.settings_invite_failed);
        defaultErrorMessage = resources.getString(R.string.hg);
        errorPrefix = resources.getString(R.string.hh);
        loader = new MemoryAwareView(context);
    }

    /**
     * Records show in the list; none (null on the empty and failure paths) show the empty view.
     */
    public static void updateState(InviteListPresenter presenter, String state, List<InviteListBean> records) {
        presenter.state = state;
        // A null or empty list hides the list and shows the empty view. It returns before the
        // adapter is touched.
        if (CollectionUtil.isEmptyCollection(records)) {
            SystemUtils.makeGone(presenter.recyclerView);
            SystemUtils.makeVisible(presenter.emptyView);
            return;
        }
        // Each call with records sets a new layout manager and a new InviteListAdapter, replacing
        // whatever the list showed before.
        presenter.recyclerView.setLayoutManager(new LinearLayoutManager(presenter.context));
        presenter.recyclerView.setAdapter(new InviteListAdapter(presenter.context, records));
        // The empty view is hidden before the list is shown, so at most one of the two is visible
        // afterward.
        SystemUtils.makeGone(presenter.emptyView);
        SystemUtils.makeVisible(presenter.recyclerView);
    }
}
