/*
 * Builds JSON request bodies for the account, commodity, paging and registration endpoints, and
 * hands each one to the inherited requestData. Each method joins a base URL from
 * ApiUrlProvider.randomApiUrl with its endpoint path. It starts from a UiHelper body, which is the
 * default body when no credentials are used and the credentialed body otherwise, then adds its own
 * fields. The credentialed requestData overload is used only when the body carries account and
 * password.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends ServerDataLoader {

    public AccountApi(Context context) {
        super(context);
    }

    /**
     * Chooses between the anonymous info endpoint and the user-info endpoint. The body and the
     * requestData overload follow the same choice, so credentials are never sent to the anonymous
     * path.
     */
    public void fetchInfo(String account, String password, ResponseListener responseListener) {
        String url;
        String params;
        // Both values must be non-empty to count as logged in. A non-empty account with an empty
        // password still takes the anonymous branch.
        boolean logged = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
        if (!logged) {
            url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_INFO;
            params = UiHelper.requestDefaultJson(appContext).toString();
        } else {
            url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_USER_INFO;
            params = UiHelper.requestJson(appContext, account, password).toString();
        }
        if (!logged) {
            requestData(url, params, responseListener);
        } else {
            requestData(url, params, account, password, responseListener);
        }
    }

    public void sendWithExtra(String account, String password, String extra, CommodityListener commodityListener) {
        try {
            String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_EXTRA_COMMODITY;
            JSONObject json = UiHelper.requestJson(appContext, account, password);
            json.put(ApiConstants.KEY_EXTRA, extra);
            requestData(url, json.toString(), account, password, commodityListener);
        } catch (Throwable th) {
            // The throw keyword only satisfies the compiler, because rethrow always throws. A
            // JSONException from put reaches the caller unwrapped, even though this method
            // declares no checked exception.
            throw rethrow(th);
        }
    }

    public void sendWithParam(String account, String password, String extra, ResponseListener responseListener) throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_EXTRA;
        JSONObject json = UiHelper.requestJson(appContext, account, password);
        json.put(ApiConstants.KEY_EXTRA, extra);
        requestData(url, json.toString(), account, password, responseListener);
    }

    /**
     * Sends the commodity id and the end value, with end forced to 1 whenever
     * AppUtils2.isNotPositiveInt(end) holds. The start value is included only when
     * AppUtils2.isPositiveInt(start) holds.
     */
    public void submitCommodity(String account, String password, CommodityBean commodityBean, int start, int end, CommodityListener commodityListener) throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_SUBMIT_COMMODITY;
        JSONObject json = UiHelper.requestJson(appContext, account, password);
        json.put(ApiConstants.KEY_ID, commodityBean.getId());
        if (AppUtils2.isNotPositiveInt(end)) {
            end = 1;
        }
        json.put(ApiConstants.KEY_END, end);
        int shippingMethod = commodityBean.getShippingMethod();
        // For commodity types that ResultChecker reports as having no shipping, the shipping
        // method is sent as 0, whatever the bean holds.
        if (ResultChecker.isNoShippingType(commodityBean.getType())) {
            shippingMethod = 0;
        }
        json.put(ApiConstants.KEY_SHIPPING_METHOD, shippingMethod);
        if (AppUtils2.isPositiveInt(start)) {
            json.put(ApiConstants.KEY_START, start);
        }
        requestData(url, json.toString(), account, password, commodityListener);
    }

    public void requestById(String account, String password, int id, CommodityListener l) throws JSONException {

        String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_COMMODITY_BY_ID;
        JSONObject json = UiHelper.requestJson(appContext, account, password);
        json.put(ApiConstants.KEY_ID, id);
        requestData(url, json.toString(), account, password, l);
    }

    /**
     * Always uses the default body and the anonymous overload, so list paging carries no
     * credentials.
     */
    public void fetchPage(int id,int page,int size, ResponseListener listener) throws JSONException{
        String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_PAGE;
        JSONObject json = UiHelper.requestDefaultJson(appContext);
        json.put(ApiConstants.KEY_LIST_ID, id);
        json.put(ApiConstants.KEY_PAGE, page);
        json.put(ApiConstants.KEY_SIZE, size);
        requestData(url, json.toString(), listener);


    }

    /**
     * Follows the same logged-in test as fetchInfo, but adds page and size to whichever body is
     * chosen.
     */
    public void fetchPageFiltered(int page,int size, String account, String password, ResponseListener l) throws JSONException {
        JSONObject json;
        String url = ApiUrlProvider.randomApiUrl() + ApiConstants.PATH_FILTERED_PAGE;
        boolean logged = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);

        if (!logged) {
            json = UiHelper.requestDefaultJson(appContext);
        } else {
            json = UiHelper.requestJson(appContext, account, password);
        }
        json.put(ApiConstants.KEY_PAGE, page);
        json.put(ApiConstants.KEY_SIZE, size);

        String params = json.toString();

        if (!logged) {
            requestData(url, params, l);
        } else {
            requestData(url, params, account, password, l);
        }

    }

    /**
     * The reset body: the account and the new password in the common body's credential places.
     */
    public JSONObject buildPasswordBody(String account, String password) {
        return UiHelper.requestJson(appContext, account, password);
    }

    /**
     * Registers account with the SMS code it received and a password; the invite code is sent only
     * when given.
     */
    public void register(String account, String code, String password, String inviteCode, ResponseCallback5 listener) throws JSONException {
        String url = ApiUrlProvider.randomApiUrl() + Constants.REGISTER_PATH;
        JSONObject json = UiHelper.requestJson(appContext, account, password);
        json.put(Constants.KEY_CODE, code);
        if (!TextUtils.isEmpty(inviteCode)) {
            json.put(Constants.KEY_INVITE_CODE, inviteCode);
        }
        // Uses the overload without account and password even though the body carries them.
        requestData(url, json.toString(), listener);
    }

    // Rethrows a checked throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so the original throwable propagates with
        // its own type and no compiler-checked declaration.
        throw (T) thrown;
    }
}
