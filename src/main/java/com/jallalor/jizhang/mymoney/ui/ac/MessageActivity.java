/*
 * Message detail screen. onCreate reads a position (EXTRA_POSITION, default -1) and a MessageBean
 * (EXTRA_MESSAGE) from the intent. A MessagePresenter is created only when the position is not
 * negative and the extra is a MessageBean. The screen binds its views, shows the bean's title and
 * loads a fixed avatar drawable. It then requests the message detail through the presenter's
 * cacheLoader, used as an AccountManager, with the reply going through ResponseCallback2 to a
 * MessageDetailCallback. Back press lets the presenter return a result first, and onDestroy clears
 * the share helper's handler.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AccountManager;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.MessageDataSource;
import com.jallalor.jizhang.mymoney.MessageDetailCallback;
import com.jallalor.jizhang.mymoney.MessagePresenter;
import com.jallalor.jizhang.mymoney.MessageBackListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResponseCallback2;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.enti.MessageBean;

import java.io.Serializable;

/**
 * 消息详情页面
 */
public class MessageActivity extends BaseActivity {
    /**
     * Null when either extra is missing or invalid; later methods check it.
     */
    public MessagePresenter messagePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater testInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View hierarchyView = testInflater.inflate(R.layout.ap, null);
        setContentView(hierarchyView);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.oo);
        Intent intent = getIntent();
        if (intent != null) {
            int messageId = intent.getIntExtra(Constants.EXTRA_POSITION, -1);
            Serializable messageExtra = intent.getSerializableExtra(Constants.EXTRA_MESSAGE);
            // A missing position gives -1, which fails isNegativeInt, so no presenter is created.
            // Position 0 passes.
            if (!AppUtils2.isNegativeInt(messageId) && (messageExtra instanceof MessageBean)) {
                MessageBean message = (MessageBean) messageExtra;
                messagePresenter = new MessagePresenter(MessageActivity.this, messageId, message);
            }
        }
        if (messagePresenter != null) {
            MessagePresenter tempPresenter = messagePresenter;
            tempPresenter.rootLayout = (ConstraintLayout) hierarchyView.findViewById(R.id.g7);
            tempPresenter.avatarView = (ImageView) hierarchyView.findViewById(R.id.wm);
            tempPresenter.titleView = (TextView) hierarchyView.findViewById(R.id.wo);
            tempPresenter.timeView = (TextView) hierarchyView.findViewById(R.id.wk);
            tempPresenter.contentView = (TextView) hierarchyView.findViewById(R.id.wl);
            JsonArrayUtil.loadImageResource(tempPresenter.appContext, tempPresenter.avatarView, R.drawable.td);
            if (tempPresenter.message != null) {
                tempPresenter.titleView.setText(tempPresenter.message.getTitle());
            }
            tempPresenter.rootLayout.setOnClickListener(new MessageBackListener(tempPresenter));
            // The request uses the bean's own getId, not the intent's position. It stays -1 when
            // there is no message.
            int messageId = -1;
            if (tempPresenter.message != null) {
                messageId = tempPresenter.message.getId();
            }
            // A negative id shows deleteText as a toast and sends no request.
            if (AppUtils2.isNegativeInt(messageId)) {
                CollectionUtil.showToast(tempPresenter.appContext, tempPresenter.deleteText);
                return;
            }
            // isRead is cleared before the request goes out.
            tempPresenter.isRead = false;
            MessageDataSource dataSource = tempPresenter.cacheLoader;
            MessageDetailCallback detailCallback = new MessageDetailCallback(tempPresenter);
            // The cast gives access to the credentials and requestClient; a cacheLoader of another
            // MessageDataSource type would raise ClassCastException here.
            AccountManager loader = (AccountManager) dataSource;
            // Without a phone that passes isPhoneFormat and a non-empty password, titleText
            // goes to the detail callback and no request is sent.
            if (!StringUtils2.isPhoneFormat(loader.primaryValue) || TextUtils.isEmpty(loader.secondaryValue)) {
                detailCallback.onFailure(loader.titleText);
                return;
            }
            try {
                // The request carries phone, password and the message id. A failure to send goes
                // to detailCallback.onError.
                loader.requestClient.requestMessageDetail(loader.primaryValue, loader.secondaryValue, messageId, new ResponseCallback2(loader, detailCallback));
            } catch (Exception e) {
                e.printStackTrace();
                detailCallback.onError(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (messagePresenter != null) {
            // The share helper's handler is cleared through JsonArrayUtil before super.onDestroy.
            JsonArrayUtil.clearHandler(messagePresenter.shareHelper.handler);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (messagePresenter != null) {
            // returnResult runs before super.onBackPressed, so any result it sets is in place
            // before the activity finishes.
            messagePresenter.returnResult();
        }
        super.onBackPressed();
    }
}
