/*
 * verify is the entry point. It checks the listener, context and appId, then the reward switch,
 * then sessionKey and channel, and only after those does it call requestReward. requestReward
 * reads a token URL and a valid-params string from AdConstants3.PARAM_MAP and checks a ScopedKey
 * for the same appId, channel and sessionKey. It then sends the request on
 * AppConstants3.threadPool only when the decrypted session value is non-empty. The asynchronous
 * result callbacks clear the session store and the key's cached flag before and after notifying
 * the listener. Both public methods are synchronized on the instance, so one loader does not run
 * its checks concurrently.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Checks the reward switch, the session fields and a stored session value, then fetches a
 * verification result. Every path that passes the listener check ends in onAdError, onAdDone or
 * onRewardVerify on the listener.
 */
public class RewardVerifyLoader implements AdProvider {

    public Context context;
    public String appId;
    public String sessionKey;
    public String channel;
    public Placeholder2 reporter;
    public AdCallback listener;
    public AdController rewardLoader;
    /**
     * Holds a stored session value, which is decrypted to decide whether a request may be sent,
     * and is written back as "" after every result.
     */
    public CachedValue sessionStore;

    public RewardVerifyLoader(Context context, String str, String str2, String str3,
                              AdCallback rewardListener) {
        this.context = context;
        this.appId = str;
        this.sessionKey = str2;
        this.channel = str3;
        this.reporter = null;
        this.listener = rewardListener;
        // The arguments are in the order appId, channel, sessionKey, the same order
        // resetSessionStore uses when it rebuilds the store.
        sessionStore = new CachedValue(str, str3, str2);
        try {
            if (rewardLoader != null) {
                try {
                    rewardLoader.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized void verify() {
        AdCallback adCallback;
        if (listener == null) {
            return;
        } else if (context == null || TextUtils.isEmpty(appId)) {
            adCallback = listener;
            adCallback.onAdError(2100003, EncodedStrings.encodedLowerN);
            return;
        } else {
            PreferenceStore2 prefStore =
                    PreferenceStore2.getInstance(context, AdConstants3.PREFS_NAME);
            String key = AdUtils2.buildPrefixedKey(appId, AdConstants3.REWARD_SWITCH_KEY);
            int rewardFlag = 1;
            try {
                int storedFlag;
                // An entry in the in-memory switch cache takes priority over preferences. A cached
                // null counts as 0.
                if (AdConstants3.SWITCH_CACHE == null || !AdConstants3.SWITCH_CACHE.containsKey(key)) {
                    storedFlag = prefStore.getInt(key);
                } else {
                    Integer localIntValue = AdConstants3.SWITCH_CACHE.get(key);
                    storedFlag = (localIntValue != null ? localIntValue.intValue() : 0);
                }
                // Only a stored value of exactly 1 enables rewards. For example, 0, 2 or a read
                // exception all leave rewardFlag at 0.
                if (storedFlag != 1) {
                    rewardFlag = 0;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                rewardFlag = 0;
            }
            if (rewardFlag != 1) {
                // With the switch off, the listener gets onAdDone instead of a verify result, and
                // the ad state for this appId and channel is reset.
                listener.onAdDone();
                Context context = this.context;
                String str3 = this.appId;
                String unused = AdConstants3.EVENT_DISABLED;
                AdUtils2.resetAdState(context, str3, this.channel);
                return;
            } else if (TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(channel)) {
                adCallback = listener;
                int i5 = 2100004;
                adCallback.onAdError(i5, EncodedStrings.encodedLowerO);
                return;
            } else {
                requestReward();
                return;
            }
        }
    }

    public final synchronized void requestReward() {
        String tokenUrl = "";
        if (AdConstants3.PARAM_MAP != null) {
            // The prefix key is built with the constant first and the appId second, the reverse of
            // the switch key in verify. A missing map or key leaves the value "".
            String tokenKey = AdUtils2.buildPrefixedKey(AdConstants3.TOKEN_URL_KEY, this.appId);
            if (AdConstants3.PARAM_MAP.containsKey(tokenKey)) {
                tokenUrl = AdConstants3.PARAM_MAP.get(tokenKey);
            }
        }
        String validParams = "";
        if (AdConstants3.PARAM_MAP != null) {
            String paramsKey = AdUtils2.buildPrefixedKey(AdConstants3.VALID_PARAMS_KEY, this.appId);
            if (AdConstants3.PARAM_MAP.containsKey(paramsKey)) {
                validParams = AdConstants3.PARAM_MAP.get(paramsKey);
            }
        }
        // Without a token URL, the reward is verified at once with 200, and no request, session
        // check or state reset happens.
        if (TextUtils.isEmpty(tokenUrl)) {
            listener.onRewardVerify(AdUtils2.wrapValue(Integer.valueOf(200)));
            return;
        }
        try {
            final ScopedKey adScopedKey = new ScopedKey(appId, channel, sessionKey);
            // When the scoped key is not marked cached, the listener gets 256 and the ad state is
            // reset.
            if (!adScopedKey.isCached()) {
                this.listener.onRewardVerify(AdUtils2.wrapValue(Integer.valueOf(256)));
                Context context = this.context;
                String str = this.appId;
                String unused = AdConstants3.EVENT_NOT_CACHED;
                AdUtils2.resetAdState(context, str, this.channel);
                return;
            }
            // The controller is built with type 2 and the result callback before the session
            // check, so it exists even when the request is later skipped.
            this.rewardLoader =
                    new AdController(this.context, this.appId, 2, channel, new ResultCallback8() {
                        @Override
                        public void onSuccess(String result) {
                            String codeStr = "";
                            try {
                                // Result parsing: flag true with an empty value gives "500", and
                                // with value "abc" gives "abc". Flag false with code 7 gives "7",
                                // and flag false with no code gives "0". An empty or unparsable
                                // body leaves "".
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject dataObj = new JSONObject(result);
                                        if (dataObj.optBoolean(AdConstants3.KEY_FLAG)) {
                                            String optString = dataObj.optString(AdConstants3.KEY_VALUE);
                                            codeStr =
                                                    TextUtils.isEmpty(optString) ? String.valueOf(500) :
                                                            optString;
                                        } else {
                                            codeStr =
                                                    String.valueOf(dataObj.optInt(AdConstants3.KEY_CODE, 0));
                                        }
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The verify-result event is reported only when a code was
                                // obtained. The listener is still called with "" otherwise.
                                if (!TextUtils.isEmpty(codeStr)) {
                                    AdUtils2.handle(context, appId, channel,
                                                                   sessionKey, AdConstants3.EVENT_VERIFY_RESULT, 2
                                    );
                                }
                                // The session store is cleared before the listener is called.
                                resetSessionStore(RewardVerifyLoader.this);
                                if (RewardVerifyLoader.this.listener != null) {
                                    RewardVerifyLoader.this.listener.onRewardVerify(AdUtils2.wrapValue((Object) codeStr));
                                }
                                if (adScopedKey != null) {
                                    // Clearing the cached flag means a later requestReward on this
                                    // key answers 256 until it is set again.
                                    adScopedKey.setCached(false);
                                }
                            }
                            catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int i, String str) {
                            try {
                                // On failure, the session store and cached flag are cleared just
                                // as on success, and the failure code itself is the verify result.
                                resetSessionStore(RewardVerifyLoader.this);
                                if (RewardVerifyLoader.this.listener != null) {
                                    RewardVerifyLoader.this.listener.onRewardVerify(AdUtils2.wrapValue(Integer.valueOf(i)));
                                }
                                if (adScopedKey != null) {
                                    adScopedKey.setCached(false);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The request is sent only when the stored session value decrypts to a non-empty
            // string. Otherwise the listener gets 30.
            if (!TextUtils.isEmpty(AdUtils2.decryptAes(sessionStore.getCachedValue(), AdConstants3.SESSION_CHECK_KEY))) {
                AdController adProvider = rewardLoader;
                if (adProvider == null) {
                    throw null;
                }
                else {
                    // The request runs on the shared thread pool, so requestReward returns before
                    // any result callback arrives.
                    AppConstants3.threadPool.execute(

                            new AdRequestTask(
                                    adProvider,
                                    tokenUrl,
                                    validParams
                            ));
                }
                Context context = this.context;
                String str2 = this.appId;
                String unused = AdConstants3.EVENT_REQUESTED;
                // The ad state is reset as soon as the task is queued, not when it completes.
                AdUtils2.resetAdState(context, str2, this.channel);
                return;
            }
            this.listener.onRewardVerify(AdUtils2.wrapValue(Integer.valueOf(30)));
        }
        catch (Exception e) {
            // An exception on this path is printed, and this method makes no further listener
            // call.
            e.printStackTrace();
        }
    }

    /**
     * If the store is null, it is rebuilt from the loader's current appId, channel and sessionKey.
     * It is then written with "", which the session check in requestReward treats as absent.
     */
    public static void resetSessionStore(RewardVerifyLoader rewardVerifyLoader) {
        if (rewardVerifyLoader.sessionStore == null) {
            rewardVerifyLoader.sessionStore =
                    new CachedValue(rewardVerifyLoader.appId, rewardVerifyLoader.channel, rewardVerifyLoader.sessionKey);
        }
        rewardVerifyLoader.sessionStore.putCachedValue("");
    }
}
