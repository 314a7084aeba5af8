/*
 * Builds the message list screen and starts loading its data at once. onCreate inflates the
 * layout, hands the empty-state views and the RecyclerView to a MessageListPresenter, and then
 * posts the message-list request. The request goes out only when the account's primary value
 * passes StringUtils2.isPhoneFormat and its secondary value is non-empty; otherwise
 * MessageListCallback.onFailure receives the account's titleText. Responses reach
 * MessageListCallback through a ResponseParseCallback that also holds the account object. When an
 * activity started with request code 33 returns a read flag, the message at the returned index is
 * marked read and the list is redrawn.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.MessageDataSource;
import com.jallalor.jizhang.mymoney.MessageListCallback;
import com.jallalor.jizhang.mymoney.MessageListPresenter;
import com.jallalor.jizhang.mymoney.ResponseParseCallback;
import com.jallalor.jizhang.mymoney.AccountManager;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.enti.MessageBean;

/**
 * 消息列表页
 */
public class MessageListActivity extends BaseActivity {

    /**
     * Shared with onActivityResult, which reads its messages, adapter and recyclerView. It is
     * assigned in onCreate, which runs before any result can arrive.
     */
    public MessageListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.aq, null);
        setContentView(rootView);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.mx);

        presenter = new MessageListPresenter(this);
        presenter.emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.q0);
        presenter.pointsView = (TextView) rootView.findViewById(R.id.q2);
        // The empty-state text comes from the presenter's actionText, so the presenter must
        // already exist here.
        presenter.pointsView.setText(presenter.actionText);
        presenter.recyclerView = (RecyclerView) rootView.findViewById(R.id.wn);

        // 请求消息列表，账号或 token 无效时直接回调失败
        MessageDataSource dataSource = presenter.dataSource;
        MessageListCallback callback = new MessageListCallback(presenter);
        // This cast assumes the presenter's data source is an AccountManager. Any other
        // implementation throws ClassCastException here.
        AccountManager repository = (AccountManager) dataSource;
        // Both conditions must hold. For example, an empty token sends nothing and goes straight
        // to onFailure.
        if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
            try {
                ServerDataLoader loader = repository.requestClient;
                String phone = repository.primaryValue;
                String token = repository.secondaryValue;
                ResponseParseCallback responseCallback = new ResponseParseCallback(repository, callback);
                // The URL is a base picked by ApiUrlProvider.randomApiUrl plus the fixed message
                // path. The body is UiHelper's JSON built from the context, phone and token, and
                // phone and token are also passed on separately.
                loader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_MESSAGE_LIST,
                        UiHelper.requestJson(loader.appContext, phone, token).toString(), phone, token, responseCallback);
            } catch (Exception e) {
                // Any exception from building or posting the request is reported through onError,
                // not through the failure callback.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(repository.titleText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回后将对应消息标记为已读
        if (data != null && requestCode == 33 && presenter.adapter != null
                && data.getBooleanExtra(Constants.EXTRA_IS_READ, false)) {
            // The extra is used as a list index. The default of -1, or any index past the end,
            // fails the range check and nothing changes.
            int position = data.getIntExtra(Constants.EXTRA_MESSAGE_ID, -1);
            if (!CollectionUtil.isIndexOutOfRange(presenter.messages, position)) {
                MessageBean message = presenter.messages.get(position);
                if (message != null) {
                    // Only this entry's flag changes. The same list is then handed back to the
                    // adapter, and the RecyclerView goes through UiHelper.scrollToTop.
                    message.setReadFlag(1);
                    presenter.adapter.setData(presenter.messages);
                    UiHelper.scrollToTop(presenter.recyclerView);
                }
            }
        }
    }
}
