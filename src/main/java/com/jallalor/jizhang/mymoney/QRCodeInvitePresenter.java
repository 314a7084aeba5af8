package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.ui.ac.QRCodeInviteActivity;

/**
 * The QR invite screen: the invite code, the page its QR code opens, and the code's size in pixels
 * with the share of it the logo covers.
 */
public class QRCodeInvitePresenter {
    public QRCodeInviteActivity activity;
    public Resources resources;
    public String inviteCode;
    public String baseUrl;
    public int qrSize;
    public float logoScale = 0.2f;
    public ImageView qrImageView;
    public TextView inviteText;

    public QRCodeInvitePresenter(QRCodeInviteActivity activity, String inviteCode, String baseUrl) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.inviteCode = inviteCode;
        this.baseUrl = baseUrl;
        qrSize = (int) (200 * resources.getDisplayMetrics().density);
    }
}
