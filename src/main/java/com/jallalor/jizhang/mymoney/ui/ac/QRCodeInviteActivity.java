/*
 * Shows an invite QR code. onCreate reads an invite code and a base URL from intent extras and
 * joins them with UrlUtils.buildH5Url. It encodes the result with ZXing's QRCodeWriter into a
 * square bitmap of presenter.qrSize pixels, then overlays the f7 logo scaled by logoScale. The
 * bitmap and the invite code text are shown, and tapping the text fires ShareClickListener2.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jallalor.jizhang.mymoney.BitmapUtils;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.QRCodeInvitePresenter;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ShareClickListener2;
import com.jallalor.jizhang.mymoney.UrlUtils;

import java.util.Hashtable;

public class QRCodeInviteActivity extends BaseActivity {
    public QRCodeInvitePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.ay, null);
        setContentView(contentView);

        setTitleBackground(android.R.color.transparent);
        setTitleIcon(R.drawable.n1);
        setTitleColor(R.color.ku);
        setTitleResource(R.string.u3);

        Intent intent = getIntent();
        if (intent != null) {
            String inviteCode = intent.getStringExtra(Constants.EXTRA_CODE);
            // The base URL is stored under the EXTRA_FLAG key.
            String url = intent.getStringExtra(Constants.EXTRA_FLAG);
            presenter = new QRCodeInvitePresenter(this, inviteCode, url);
        }

        QRCodeInvitePresenter presenter = this.presenter;
        if (presenter != null) {
            if (presenter == null) {
                throw null;
            }

            presenter.qrImageView = contentView.findViewById(R.id.a3l);
            presenter.inviteText = contentView.findViewById(R.id.a3k);

            presenter.inviteText.setOnClickListener(new ShareClickListener2(presenter));

            // 创建默认的二维码.
            String defaultQr = UrlUtils.buildH5Url(presenter.baseUrl, presenter.inviteCode);
            // decodeResource returns null if the image cannot be decoded. In that case the code is
            // shown without a logo.
            Bitmap iconBitmap = BitmapFactory.decodeResource(presenter.resources, R.drawable.f7);
            int qrSize = presenter.qrSize;
            float logoSize = presenter.logoScale;
            String charset = BitmapUtils.utf8Charset;
            String hEncode = BitmapUtils.hPrefix;
            String version = BitmapUtils.versionTwo;

            Bitmap qrCode = null;
            // An empty URL or a non-positive size skips encoding. qrCode stays null and
            // setImageBitmap(null) leaves the view empty.
            if (!TextUtils.isEmpty(defaultQr) && qrSize > 0) {
                try {
                    Hashtable<EncodeHintType, Object> hashtable;
                    hashtable = new Hashtable<>();
                    // Each hint is added only when its string is non-empty, so empty values fall
                    // back to ZXing's defaults.
                    if (!TextUtils.isEmpty(charset)) {
                        hashtable.put(EncodeHintType.CHARACTER_SET, charset);   // 设置字符集.
                    }
                    if (!TextUtils.isEmpty(hEncode)) {
                        hashtable.put(EncodeHintType.ERROR_CORRECTION, hEncode);    // 设置纠错等级.
                    }
                    if (!TextUtils.isEmpty(version)) {
                        hashtable.put(EncodeHintType.MARGIN, version);
                    }

                    QRCodeWriter qrCodeWriter = new QRCodeWriter();
                    // The matrix is requested at qrSize by qrSize, so it has one cell per bitmap
                    // pixel.
                    BitMatrix encode = qrCodeWriter.encode(defaultQr, BarcodeFormat.QR_CODE, qrSize, qrSize, hashtable);

                    // 将二位码数据转换为数组.
                    int[] pixelArray = new int[qrSize * qrSize];
                    for (int i = 0; i < qrSize; i++) {
                        for (int j = 0; j < qrSize; j++) {
                            if (encode.get(j, i)) {
                                pixelArray[i * qrSize + j] = Color.BLACK;
                            } else {
                                pixelArray[i * qrSize + j] = Color.WHITE;
                            }
                        }
                    }

                    // ARGB_8888 uses 4 bytes per pixel, so a 300-pixel code needs 360000 bytes.
                    qrCode = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
                    qrCode.setPixels(pixelArray, 0, qrSize, 0, 0, qrSize, qrSize);
                    if (iconBitmap != null) {
                        // 加载logo图片.
                        qrCode = BitmapUtils.overlayBitmap(qrCode, iconBitmap, logoSize);
                    }
                } catch (WriterException qrEx) {
                    // An encoding failure is only logged. qrCode is still null if encode threw, so
                    // the image view is cleared.
                    qrEx.printStackTrace();
                }
            }
            presenter.qrImageView.setImageBitmap(qrCode);
            // The invite code is shown as plain text beneath the code, whether or not encoding
            // succeeded.
            presenter.inviteText.setText(presenter.inviteCode);
        }

    }
}
