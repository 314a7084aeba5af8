/*
 * Builds the personal-profile screen. onCreate inflates the layout and hands every row's views to
 * a PersonalInfoPresenter, which holds all state the screen shares. It then attaches one click
 * listener per row. If the account's primaryValue passes the phone-format check and secondaryValue
 * is non-empty, it requests the profile from a server; otherwise it reports titleText to the
 * ProfileCallback2 failure path. Child screens return through onActivityResult, which dispatches
 * on request code: 188 carries a cropped image that is downsampled, JPEG-compressed,
 * Base64-encoded and uploaded; 27 updates the nickname; 31 stores a bound phone; 32 applies a bind
 * code.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.jallalor.jizhang.mymoney.AccountManager;
import com.jallalor.jizhang.mymoney.ApiCallbackAdapter;
import com.jallalor.jizhang.mymoney.AvatarClickListener;
import com.jallalor.jizhang.mymoney.BindPhoneClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ErrorMessages;
import com.jallalor.jizhang.mymoney.FileSaveCallback;
import com.jallalor.jizhang.mymoney.BindInvitationClickListener;
import com.jallalor.jizhang.mymoney.MessageDataSource;
import com.jallalor.jizhang.mymoney.NicknameClickListener;
import com.jallalor.jizhang.mymoney.PersonalInfoClickListener;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.PersonalInfoPresenter;
import com.jallalor.jizhang.mymoney.PickImagePermissionClickListener;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.ProfileCallback2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.ServerApiClient;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.ShowPickerClickListener;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.UnregisterClickListener;
import com.jallalor.jizhang.mymoney.UrlUtils;
import com.jallalor.jizhang.mymoney.UserInfoCallback2;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.UiHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity {
    /**
     * Created in onCreate. onDestroy, onActivityResult, onRequestPermissionsResult and
     * onBackPressed all dereference it without a null check.
     */
    public PersonalInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. The same view tree is searched below for every view the
        // presenter needs.
        View contentView = inflater.inflate(R.layout.bc, null);
        setContentView(contentView);

        setTitleBackground(R.color.jm);
        setTitleResource(R.string.qz);

        presenter = new PersonalInfoPresenter(this);
        PersonalInfoPresenter presenter = this.presenter;
        if (presenter == null) {
            throw null;
        }

        // Each id must exist in layout bc. Otherwise findViewById returns null and the setText or
        // setOnClickListener calls below throw.
        presenter.avatarLayout = contentView.findViewById(R.id.g7);
        presenter.avatarPickLayout = contentView.findViewById(R.id.adr);
        presenter.avatarImage = contentView.findViewById(R.id.adc);
        presenter.avatarText = contentView.findViewById(R.id.adj);
        presenter.nicknameLayout = contentView.findViewById(R.id.ads);
        presenter.nicknameText = contentView.findViewById(R.id.adl);
        presenter.genderLayout = contentView.findViewById(R.id.adq);
        presenter.genderText = contentView.findViewById(R.id.adg);
        presenter.phoneLayout = contentView.findViewById(R.id.adt);
        presenter.phoneText = contentView.findViewById(R.id.adn);
        presenter.accountText = contentView.findViewById(R.id.adx);
        presenter.bindLayout = contentView.findViewById(R.id.adk);
        presenter.bindText = contentView.findViewById(R.id.ade);
        presenter.bindIcon = contentView.findViewById(R.id.adf);
        presenter.unregisterLayout = contentView.findViewById(R.id.adu);
        presenter.loadingLayout = contentView.findViewById(R.id.vr);
        presenter.loadingText = contentView.findViewById(R.id.vs);
        presenter.inviteLayout = contentView.findViewById(R.id.adp);

        // The loading text is set once here. The loading layout itself is only made visible later,
        // when an avatar upload starts.
        presenter.loadingText.setText(R.string.a1m);

        // Each listener wraps the presenter rather than the activity, so all row actions read and
        // write presenter state.
        presenter.avatarLayout.setOnClickListener(new AvatarClickListener(presenter));
        presenter.avatarPickLayout.setOnClickListener(new PickImagePermissionClickListener(presenter));
        presenter.nicknameLayout.setOnClickListener(new NicknameClickListener(presenter));
        presenter.genderLayout.setOnClickListener(new ShowPickerClickListener(presenter));
        presenter.phoneLayout.setOnClickListener(new BindPhoneClickListener(presenter));
        presenter.unregisterLayout.setOnClickListener(new UnregisterClickListener(presenter));
        presenter.inviteLayout.setOnClickListener(new BindInvitationClickListener(presenter));

        MessageDataSource dataSource = presenter.dataSource;
        ProfileCallback2 callback = new ProfileCallback2(presenter);
        // The cast has no instanceof check. A MessageDataSource of any other class throws
        // ClassCastException here.
        AccountManager accountManager = (AccountManager) dataSource;
        // Both credentials are required: primaryValue must pass isPhoneFormat and secondaryValue,
        // used as the token, must be non-empty. If either fails, no request is made and the
        // callback gets titleText.
        if (StringUtils2.isPhoneFormat(accountManager.primaryValue) && !TextUtils.isEmpty(accountManager.secondaryValue)) {
            try {
                ServerDataLoader loader = accountManager.requestClient;
                String phone = accountManager.primaryValue;
                String token = accountManager.secondaryValue;
                // Wraps the ProfileCallback2 together with the account manager, so the server's
                // answer reaches the presenter through callback.
                UserInfoCallback2 userInfoCallback2 = new UserInfoCallback2(accountManager, callback);
                if (loader == null) {
                    throw null;
                }
                // The base URL comes from ApiUrlProvider.randomApiUrl, so separate requests may go
                // to different hosts; the profile path is appended.
                String url = ApiUrlProvider.randomApiUrl() + Constants.API_PATH_PERSONAL_INFO;
                // The JSON body is built from the app context, phone and token. Phone and token
                // are also passed to requestData as separate arguments.
                JSONObject stringBuilder = UiHelper.requestJson(loader.appContext, phone, token);
                loader.requestData(url, stringBuilder.toString(), phone, token, userInfoCallback2);
            } catch (Exception e) {
                // Any exception while building or sending the request is logged and passed to
                // callback.onError, so the screen still receives an outcome.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(accountManager.titleText);
        }
        // Created last in onCreate. onActivityResult and onRequestPermissionsResult call into it
        // directly.
        presenter.permissionHelper = new PermissionHelper(presenter.activity);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PersonalInfoPresenter presenter = this.presenter;
        // Runs for every request code, before the null check on data, so results that carry no
        // data still reach the permission helper.
        presenter.permissionHelper.onPermissionRetry(requestCode);
        if (data != null) {
            // Request 188 is read with PictureSelector.obtainSelectorList. Only the first selected
            // item is used.
            if (requestCode == 188) {
                ArrayList<LocalMedia> obtainSelectorList = PictureSelector.obtainSelectorList(data);
                if (!CollectionUtil.isEmptyCollection(obtainSelectorList)) {
                    LocalMedia localMedia = obtainSelectorList.get(0);
                    if (localMedia != null) {
                        String cutPath = localMedia.getCutPath();
                        // Only the crop path is used. A selection with an empty crop path does
                        // nothing at all, not even showing the loading layout.
                        if (!TextUtils.isEmpty(cutPath)) {
                            if (presenter.preferenceStore == null) {
                                presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
                            }

                            // Shown before the credential check. Every later outcome, success or
                            // failure, is reported through fileCallback.
                            SystemUtils.makeVisible(presenter.loadingLayout);
                            MessageDataSource dataSource = presenter.dataSource;
                            FileSaveCallback fileCallback = new FileSaveCallback(presenter, cutPath);
                            AccountManager accountManager = (AccountManager) dataSource;
                            if (StringUtils2.isPhoneFormat(accountManager.primaryValue) && !TextUtils.isEmpty(accountManager.secondaryValue)) {
                                // timeoutSeconds is passed below as the quality argument of
                                // Bitmap.compress, whose range is 0 to 100. maxWidth and maxHeight
                                // bound the sampled size.
                                int timeoutSeconds = accountManager.timeoutSeconds;
                                int maxWidth = accountManager.maxWidth;
                                int maxHeight = accountManager.maxHeight;
                                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                                // 从文件路径加载位图并进行压缩.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // With inJustDecodeBounds set, this first decode only fills
                                // outWidth and outHeight and allocates no pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(cutPath, options);
                                // Holds the inSampleSize, despite its name. It stays 1, meaning
                                // full size, when either maximum is 0 or the image already fits
                                // both bounds.
                                int outWidth = 1;
                                if (!(maxWidth == 0 || maxHeight == 0)) {
                                    int outW = options.outWidth;
                                    int outH = options.outHeight;
                                    if (outW > maxWidth || outH > maxHeight) {
                                        int outHalfWidth = outW / 2;
                                        int outHalfHeight = outH / 2;
                                        outWidth = 1;
                                        // Doubles the sample while both halved dimensions, divided
                                        // by it, still reach the maximums. Example: a 4000x3000
                                        // image with max 1000x1000 gives halves 2000 and 1500. At
                                        // 1 both pass, so it becomes 2. At 2, 1500/2 = 750 < 1000,
                                        // so it stops at 2 and decodes about 2000x1500.
                                        while (outHalfWidth / outWidth >= maxWidth && outHalfHeight / outWidth >= maxHeight) {
                                            outWidth *= 2;
                                        }
                                    }
                                }
                                options.inSampleSize = outWidth;
                                options.inJustDecodeBounds = false;
                                // The second decode returns pixels at the chosen sample size. If
                                // it yields null, compress throws, the catch below logs it, and
                                // data2 stays null.
                                Bitmap bitmap = BitmapFactory.decodeFile(cutPath, options);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] data2 = null;
                                try {
                                    bitmap.compress(format, timeoutSeconds, byteArrayOutputStream);
                                    data2 = byteArrayOutputStream.toByteArray();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The stream is closed in every case, including after a
                                    // compress failure.
                                    CollectionUtil.closeQuietly(byteArrayOutputStream);
                                }

                                // Null or zero-length bytes end the flow with EMPTY_IMAGE and no
                                // upload.
                                if (CollectionUtil.isEmptyBytes(data2)) {
                                    fileCallback.onFailure(ErrorMessages.EMPTY_IMAGE);
                                } else {
                                    byte[] tempBytes = data2;
                                    // Base64编码（base64）、稍后上传到服务器.
                                    String encode = Base64.encodeToString(tempBytes, Base64.DEFAULT);
                                    if (TextUtils.isEmpty(encode)) {
                                        fileCallback.onFailure(ErrorMessages.ENCODE_FAILED);
                                    } else {
                                        try {
                                            ServerApiClient loader = accountManager.requestClient;
                                            String str = accountManager.primaryValue;
                                            String token = accountManager.secondaryValue;
                                            // The adapter gets the account manager, the file
                                            // callback and the encoded image. Exceptions from the
                                            // upload call itself go to fileCallback.onError.
                                            ApiCallbackAdapter apiCallbackAdapter = new ApiCallbackAdapter(accountManager, fileCallback, encode);
                                            loader.uploadAvatar(str, token, encode, apiCallbackAdapter);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            fileCallback.onError(e2);
                                        }
                                    }
                                }
                            } else {
                                // 判断手机号和Token.
                                fileCallback.onFailure(accountManager.titleText);
                            }
                        }
                    }
                }
            } else if (requestCode == 27) {
                // Request 27 acts only when the child set EXTRA_FLAG to true.
                if (data.getBooleanExtra(Constants.EXTRA_FLAG, false)) {
                    String stringExtra = data.getStringExtra(Constants.EXTRA_NICKNAME);
                    // A nickname is accepted only if it is non-empty, passes isLengthValid and
                    // differs from the current trimmed text. Returning the same name leaves
                    // nicknameChanged and pendingNickname untouched.
                    if (!TextUtils.isEmpty(stringExtra) && StringUtils2.isLengthValid(stringExtra) && !TextUtils.equals(stringExtra, presenter.nicknameText.getText().toString().trim())) {
                        presenter.nicknameText.setText(stringExtra);
                        if (!presenter.nicknameChanged) {
                            presenter.nicknameChanged = true;
                        }
                        // Stored only on the presenter. This method sends no request for the new
                        // nickname.
                        presenter.pendingNickname = stringExtra;
                    }
                }
            } else if (requestCode != 31) {
                if (requestCode == 32 && data.getBooleanExtra(Constants.EXTRA_FLAG, false)) {
                    String stringExtra = data.getStringExtra(Constants.EXTRA_CODE);
                    // An invalid code shows bindErrorMessage and keeps BindInvitationClickListener
                    // so the user can retry. A valid code is shown, the icon hidden, and the click
                    // switched to PersonalInfoClickListener.
                    if (!UrlUtils.isValidInput(stringExtra)) {
                        CollectionUtil.showToast(presenter.context, presenter.bindErrorMessage);
                        presenter.bindLayout.setOnClickListener(new BindInvitationClickListener(presenter));
                    } else {
                        presenter.bindText.setText(stringExtra);
                        SystemUtils.makeVisible(presenter.bindText);
                        SystemUtils.makeGone(presenter.bindIcon);
                        presenter.bindLayout.setOnClickListener(new PersonalInfoClickListener(presenter));
                    }
                }
            } else if (data.getBooleanExtra(Constants.EXTRA_FLAG, false)) {
                // Request 31 with the flag set stores the phone on the presenter and shows it
                // through ErrorHandler.setTextSafe.
                String stringExtra = data.getStringExtra(Constants.EXTRA_PHONE);
                presenter.boundPhone = stringExtra;
                ErrorHandler.setTextSafe(presenter.phoneText, stringExtra);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers are forwarded so the helper can continue the action that
        // asked for them.
        presenter.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The presenter's back handling runs before super.onBackPressed, which closes the screen.
        presenter.handleBack();
        super.onBackPressed();
    }
}
