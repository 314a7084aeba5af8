/*
 * Builds JSON bodies for the app's server endpoints and sends them through requestData, inherited
 * from ServerDataLoader, passing each listener on to it. Every sending method takes a base URL
 * from ApiUrlProvider.randomApiUrl() on each call and appends a path constant. It then starts from
 * UiHelper.requestJson, which takes two credential strings, or from requestDefaultJson, which
 * takes none, and adds its own keys. With requestJson the same two strings are also passed to
 * requestData; with the default body the shorter requestData form is used. Methods calling
 * JSONObject.put either declare JSONException or are marked with Lombok's @SneakyThrows, which
 * rethrows it undeclared.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.FeedbackBean;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApiClient extends ServerDataLoader {

    public ServerApiClient(Context context) {
        super(context);
    }

    /**
     * The CommodityListener is cast to ResponseListener only when the request is sent, so it must
     * implement both or the call throws ClassCastException after the body is built;
     * submitTokenInfo and submitCheckInfo do the same.
     */
    public void submitUserInfo(String phone, String channel, String code, String sign, CommodityListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.USER_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        json.put(Constants.KEY_CODE, code);
        json.put(Constants.KEY_SIGN, sign);
        requestData(requestUrl, json.toString(), phone, channel, (ResponseListener) listener);
    }

    public void submitContactInfo(final String phone, String channel, String contact, final String sign, ResponseListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.CONTACT_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        json.put(Constants.KEY_PHONE, contact);
        json.put(Constants.KEY_CHANNEL, sign);
        requestData(requestUrl, json.toString(), phone, channel, listener);
    }

    /**
     * 可选参数为空时不提交
     */
    public void submitOptionalInfo(String phone, String channel, String name, String debtType, ResponseListener listener) throws JSONException {
        // For example, a null name with a non-empty debtType gives a body with only the debt-type
        // key added to the common fields.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.OPTIONAL_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        if (!TextUtils.isEmpty(name)) {
            json.put(Constants.KEY_NAME, name);
        }
        if (!TextUtils.isEmpty(debtType)) {
            json.put(Constants.KEY_DEBT_TYPE, debtType);
        }
        requestData(requestUrl, json.toString(), phone, channel, listener);
    }

    @SneakyThrows
    public void submitDeviceInfo(final String url, String channel, final String sign, final String signType, ResponseListener response) {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.DEVICE_INFO_PATH;
        JSONObject json = buildBaseParams(url, sign);
        json.put(Constants.KEY_SIGN_TYPE, signType);
        json.put(Constants.KEY_CHANNEL, channel);
        requestData(requestUrl, json.toString(), response);
    }

    /**
     * 构建带两个基本参数的请求json
     *
     * @param phone   电话号码
     * @param channel 渠道
     * @return 返回请求json
     */
    @SneakyThrows
    public final JSONObject buildBaseParams(String phone, String channel) {
        // Starts from the credential-free default body, not requestJson, so neither argument fills
        // the credential places.
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(Constants.KEY_PHONE, phone);
        json.put(Constants.KEY_STATUS, channel);
        return json;
    }

    public void submitTokenInfo(String phone, String channel, String tokenHttp, CommodityListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.TOKEN_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        json.put(Constants.KEY_TOKEN, tokenHttp);
        requestData(requestUrl, json.toString(), phone, channel, (ResponseListener) listener);
    }

    /**
     * 提交反馈信息
     *
     * @param phone        手机号
     * @param channel      渠道号
     * @param feedbackBean 反馈信息
     * @param listener     数据接口回调
     */
    public void submitFeedback(String phone, String channel, FeedbackBean feedbackBean, ResponseListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.FEEDBACK_PATH;

        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        // Android's JSONObject.put removes the key when the value is null, so a null title or
        // content is simply absent from the body.
        json.put(Constants.KEY_TITLE, feedbackBean.getTitle());
        json.put(Constants.KEY_CONTENT, feedbackBean.getContent());

        int type = feedbackBean.getType();
        // The type key is added only when AppUtils2.isPositiveInt accepts the value; otherwise the
        // body has no feedback-type key at all.
        if (AppUtils2.isPositiveInt(type)) {
            json.put(Constants.KEY_FEEDBACK_TYPE, type);
        }

        String contact = feedbackBean.getContactWay();
        if (!TextUtils.isEmpty(contact)) {
            // 联系方式
            json.put(Constants.KEY_CONTACT, contact);
        }

        requestData(requestUrl, json.toString(), phone, channel, listener);
    }

    public void requestMessageDetail(String phone, String token, int id, ResponseListener listener) throws JSONException {
        JSONObject json = UiHelper.requestJson(appContext, phone, token);
        // The id is stored as a number, and the request URL is built inline with the
        // message-detail path.
        json.put(Constants.KEY_ID, id);
        requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_MESSAGE_DETAIL, json.toString(), phone, token, listener);
    }

    @SneakyThrows
    public void submitLoginInfo(String phone, String channel, ResponseListener listener) {
        // Uses only the default body and the shorter requestData form, without the credential
        // pair.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.LOGIN_INFO_PATH;
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(Constants.KEY_PHONE, phone);
        json.put(Constants.KEY_CHANNEL, channel);
        requestData(requestUrl, json.toString(), listener);
    }

    @SneakyThrows
    public void submitIndexedInfo(String jsonData, String phone, int channel, final ResponseListener listener) {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.INDEXED_INFO_PATH;
        // jsonData and phone fill the two credential places of requestJson and are passed again to
        // requestData; the int argument is stored under KEY_UPLOAD_TYPE.
        JSONObject json = UiHelper.requestJson(appContext, jsonData, phone);
        json.put(Constants.KEY_UPLOAD_TYPE, channel);

        requestData(requestUrl, json.toString(), jsonData, phone, listener);
    }

    @SneakyThrows
    public void submitStatusCode(String jsonData, String phone, String status, ResponseListener listener) {
        // Same shape as submitIndexedInfo, with the status string under KEY_STATUS.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.STATUS_CODE_PATH;
        JSONObject json = UiHelper.requestJson(appContext, jsonData, phone);
        json.put(Constants.KEY_STATUS, status);

        requestData(requestUrl, json.toString(), jsonData, phone, listener);
    }


    /**
     * 提交记录信息
     *
     * @param phone     手机号码
     * @param channel   渠道号
     * @param type      事件类型
     * @param recordBag 记录包
     * @param listener  监听
     */
    public void submitRecordInfo(String phone, String channel, int type, String recordBag, ResponseListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.RECORD_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        // The event type is stored as a number, not a string.
        json.put(Constants.KEY_EVENT_TYPE, type);
        json.put(Constants.KEY_PHONE, recordBag);

        requestData(requestUrl, json.toString(), phone, channel, listener);
    }

    public void submitCheckInfo(final String phone, String channel, String sign, CommodityListener listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.CHECK_INFO_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, channel);
        json.put(Constants.KEY_SIGN_TYPE, sign);
        requestData(requestUrl, json.toString(), phone, channel, (ResponseListener) listener);
    }

    @SneakyThrows
    public void submitCountInfo(final String channel, int sign, ResponseListener listener) {
        // Credential-free like submitLoginInfo: the first argument goes under KEY_PHONE and the
        // int under KEY_EVENT_TYPE.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.COUNT_INFO_PATH;
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(Constants.KEY_PHONE, channel);
        json.put(Constants.KEY_EVENT_TYPE, sign);
        requestData(requestUrl, json.toString(), listener);
    }

    /**
     * The login body: the common body with the account and the password in its credential places.
     */
    public JSONObject buildLoginParams(String phone, String password) {
        // Sends nothing and adds no keys beyond those that requestJson puts in.
        return UiHelper.requestJson(appContext, phone, password);
    }

    /**
     * Asks the server to send an SMS code to phone for the given purpose (1 register, 2 reset).
     */
    public void requestCode(String phone, int type, ResponseCallback5 listener) throws JSONException {
        // Both overloads post to the same SMS-code path with phone and type. This one uses the
        // default body and no credential pair; the other adds the account and token.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.SMS_CODE_PATH;
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(Constants.KEY_PHONE, phone);
        json.put(Constants.KEY_TYPE, type);
        requestData(requestUrl, json.toString(), listener);
    }

    /**
     * The logged-in form (binding a phone): account and token are checked by the server.
     */
    public void requestCode(String account, String token, int type, String phone, ResponseCallback5 listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.SMS_CODE_PATH;
        JSONObject json = UiHelper.requestJson(appContext, account, token);
        json.put(Constants.KEY_PHONE, phone);
        json.put(Constants.KEY_TYPE, type);
        requestData(requestUrl, json.toString(), account, token, listener);
    }

    public void loginWithCode(String phone, String code, ResponseCallback5 listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.CODE_LOGIN_PATH;
        // The phone and the code are the only additions to the credential-free default body.
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(Constants.KEY_PHONE, phone);
        json.put(Constants.KEY_CODE, code);
        requestData(requestUrl, json.toString(), listener);
    }

    public void changePassword(String phone, String token, String oldPassword, String newPassword, ResponseCallback5 listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.CHANGE_PASSWORD_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, token);
        // The old password goes under KEY_PASSWORD and the new one under KEY_NEW_PASSWORD,
        // alongside the phone and token that fill the credential places.
        json.put(Constants.KEY_PASSWORD, oldPassword);
        json.put(Constants.KEY_NEW_PASSWORD, newPassword);
        requestData(requestUrl, json.toString(), phone, token, listener);
    }

    /**
     * Sends the new avatar (a Base64 JPEG) of the logged-in user.
     */
    public void uploadAvatar(String phone, String token, String avatarData, ResponseCallback5 listener) throws JSONException {
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.AVATAR_UPLOAD_PATH;
        JSONObject json = UiHelper.requestJson(appContext, phone, token);
        // avatarData is put into the body as given; any encoding is done before this call.
        json.put(Constants.KEY_AVATAR_DATA, avatarData);
        requestData(requestUrl, json.toString(), phone, token, listener);
    }

    /**
     * Checks the login password of the logged-in user (same request as the lock screens' check).
     */
    public void verify(String phone, String token, String password, ResponseCallback5 listener) throws JSONException {
        // Uses the API_TEXT_REQUEST path with the password under PARAM_TEXT rather than a separate
        // verify path.
        String requestUrl = ApiUrlProvider.randomApiUrl() + Constants.API_TEXT_REQUEST;
        JSONObject json = UiHelper.requestJson(appContext, phone, token);
        json.put(Constants.PARAM_TEXT, password);
        requestData(requestUrl, json.toString(), phone, token, listener);
    }
}
