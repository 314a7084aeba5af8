/*
 * Builds the invite-friends screen. Views are bound into a BannerPresenter, and every click
 * listener receives that presenter, so all actions work on shared state. onCreate also sets up a
 * marquee holder and a PermissionHelper, then sends two server requests through the presenter's
 * adLoader and its ServerDataLoader. The first fetches the invite code and needs stored
 * credentials; the second fetches invite info with default parameters. Callbacks carry the replies
 * back to the presenter, and an exception while building a request goes to the matching error
 * handler. Permission and activity results are forwarded to the PermissionHelper, and onDestroy
 * releases the presenter.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.BannerHolder;
import com.jallalor.jizhang.mymoney.BannerPresenter;
import com.jallalor.jizhang.mymoney.ClearClickListener;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CopyCodeListener;
import com.jallalor.jizhang.mymoney.EmptyListener;
import com.jallalor.jizhang.mymoney.InviteBtnListener;
import com.jallalor.jizhang.mymoney.InviteCodeCallback;
import com.jallalor.jizhang.mymoney.InviteInfoCallback;
import com.jallalor.jizhang.mymoney.InviteInfoCallback2;
import com.jallalor.jizhang.mymoney.InviteInfoErrorHandler;
import com.jallalor.jizhang.mymoney.InviteRecordCallback;
import com.jallalor.jizhang.mymoney.InviteRecordRequest;
import com.jallalor.jizhang.mymoney.InviteRuleListener;
import com.jallalor.jizhang.mymoney.MemoryAwareView;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResetClickListener;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.StringUtils2;
import org.json.JSONObject;

/**
 * 邀请好友页面
 */
public class InviteFriendsActivity extends BaseActivity {

    /**
     * Holds the view references, the loader and the permission helper; it is created in onCreate.
     */
    public BannerPresenter inviteModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.al, null);
        setContentView(contentView);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.lk);

        inviteModel = new BannerPresenter(InviteFriendsActivity.this);

        BannerPresenter inviteModelTemp = inviteModel;
        inviteModelTemp.inviteCodeLayout = contentView.findViewById(R.id.r_);
        inviteModelTemp.marqueeSwitcher = contentView.findViewById(R.id.r7);
        inviteModelTemp.actionButton = contentView.findViewById(R.id.rb);
        inviteModelTemp.titleView = contentView.findViewById(R.id.rd);
        inviteModelTemp.subtitleView = contentView.findViewById(R.id.r4);
        inviteModelTemp.ctaView = contentView.findViewById(R.id.re);
        inviteModelTemp.closeView = contentView.findViewById(R.id.rf);
        inviteModelTemp.hintView = contentView.findViewById(R.id.rc);
        inviteModelTemp.secondaryButton = contentView.findViewById(R.id.r6);
        // Each listener gets the same presenter, so one click's changes are visible to the others.
        inviteModelTemp.actionButton.setOnClickListener(new InviteBtnListener(inviteModelTemp));
        inviteModelTemp.titleView.setOnClickListener(new CopyCodeListener(inviteModelTemp));
        inviteModelTemp.ctaView.setOnClickListener(new ResetClickListener(inviteModelTemp));
        inviteModelTemp.closeView.setOnClickListener(new ClearClickListener(inviteModelTemp));
        inviteModelTemp.secondaryButton.setOnClickListener(new InviteRuleListener(inviteModelTemp));
        // The marquee cycles its switcher at the presenter's intervalMillis.
        inviteModelTemp.bannerHolder = new BannerHolder(inviteModelTemp.activity, inviteModelTemp.marqueeSwitcher, inviteModelTemp.intervalMillis);
        // adInfo is the helper that the permission and activity results below are forwarded to.
        inviteModelTemp.adInfo = new PermissionHelper(inviteModelTemp.activity);
        // adLoader supplies the stored phone (primaryValue), the password (secondaryValue), the
        // failure text (titleText) and the memoryCache loader.
        MemoryAwareView loader = inviteModelTemp.adLoader;
        InviteInfoCallback2 infoCallback2 = new InviteInfoCallback2(inviteModelTemp);
        // The code request is sent only when the stored phone passes isPhoneFormat and the
        // password is non-empty; otherwise the loader's titleText goes to the failure callback.
        boolean validInput = StringUtils2.isPhoneFormat(loader.primaryValue) && !TextUtils.isEmpty(loader.secondaryValue);
        if (!validInput) {
            infoCallback2.onFailure(loader.titleText);
        } else {
            try{
                ServerDataLoader dataLoader = loader.memoryCache;
                String phone = loader.primaryValue;
                String password = loader.secondaryValue;
                // InviteCodeCallback wraps the loader and infoCallback2, so the server reply
                // reaches the presenter through it.
                InviteCodeCallback inviteCodeCallback = new InviteCodeCallback(loader, infoCallback2);
                if (dataLoader == null) throw null;
                // The base URL is chosen by ApiUrlProvider.randomApiUrl on each request, and the
                // invite-code path is appended. The body is JSON built from the app context, phone
                // and password, and is sent as a string.
                String baseUrl = ApiUrlProvider.randomApiUrl() + Constants.INVITE_CODE_PATH;
                JSONObject argsBuilder = UiHelper.requestJson(dataLoader.appContext, phone, password);
                dataLoader.requestData(baseUrl, argsBuilder.toString(), phone, password, inviteCodeCallback);
            }catch (Exception e){
                e.printStackTrace();
                // After the stack trace is printed, the exception goes to infoCallback2.onError so
                // the screen learns of the failure.
                infoCallback2.onError(e);
            }
        }
        MemoryAwareView loader1 = inviteModelTemp.adLoader;
        // The info request needs no credentials. InviteInfoCallback handles its reply and
        // InviteInfoErrorHandler handles its failures.
        InviteInfoErrorHandler infoErrorHandler = new InviteInfoErrorHandler(inviteModelTemp);
        if (loader1 == null) {
            throw null;
        }
        try {
            ServerDataLoader dataLoader = loader1.memoryCache;
            InviteInfoCallback infoCallback = new InviteInfoCallback(loader1, infoErrorHandler);
            if (dataLoader == null) {
                throw null;
            }
            String baseUrl = ApiUrlProvider.randomApiUrl() + Constants.INVITE_INFO_PATH;
            // Unlike the code request, this body is built from the app context alone.
            JSONObject argsBuilder = UiHelper.requestDefaultJson(dataLoader.appContext);
            dataLoader.requestData(baseUrl, argsBuilder.toString(), infoCallback);
        } catch (Exception e) {
            e.printStackTrace();
            infoErrorHandler.onError(e);
        }
        MemoryAwareView loader2 = inviteModelTemp.adLoader;
        EmptyListener emptyListener = new EmptyListener(inviteModelTemp);
        if (loader2 == null) {
            throw null;
        }
        try {
            InviteRecordRequest recordRequest = loader2.memoryCache;
            new InviteRecordCallback(loader2, emptyListener);
            if (recordRequest == null) {
                throw null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on after super, so the base activity sees them first.
        inviteModel.adInfo.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded; the result code and data are not passed on.
        inviteModel.adInfo.onPermissionRetry(requestCode);
    }

    @Override
    public void onDestroy() {
        // Release runs before super.onDestroy.
        inviteModel.release();
        super.onDestroy();
    }
}
