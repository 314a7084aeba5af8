/*
 * Drives the app's client classes end to end against a server started on a loopback port for each
 * test. The server's base URL reaches the client through a system property. setUp registers one
 * account through the client itself: a code request, the code read back from the server, then the
 * register call. Every test therefore starts with that user present. Answers arrive on the main
 * looper, so the callbacks store them in atomic references, and await pumps the looper until one
 * is set or fifteen seconds pass.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.AppServer;

/**
 * The app's own client classes (AccountManager, ServerApiClient, AccountApi over ServerDataLoader
 * and DataRequester) against the server stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "abc12345";

    private AppServer server;
    private Context context;

    /**
     * What one request ended with: the ResultCallback4 slot it reached and its value.
     */
    static class Outcome implements ResultCallback4<Object> {
        /**
         * Holds the slot name and its value as a two-element array. It stays null until a callback
         * fires, and a later callback overwrites an earlier one, so onComplete after onSuccess
         * would replace the success.
         */
        final AtomicReference<Object[]> result = new AtomicReference<>();

        @Override
        public void onSuccess(Object data, Object... extras) {
            result.set(new Object[]{"success", data});
        }

        @Override
        public void onFailure(String... messages) {
            // Only the first message is kept, and a call with no messages records null as the
            // value.
            result.set(new Object[]{"failure", messages.length > 0 ? messages[0] : null});
        }

        @Override
        public void onError(Exception e) {
            result.set(new Object[]{"error", e});
        }

        @Override
        public void onComplete() {
            result.set(new Object[]{"complete", null});
        }

        /**
         * Blocks the test thread until a callback has set result, and fails the test if none did
         * before the deadline.
         */
        Object[] await() {
            return NetworkLayerTest.await(result);
        }
    }

    /**
     * Keeps the main looper running (where the client delivers its answers) until one arrives.
     */
    static <T> T await(AtomicReference<T> ref) {
        // The deadline is fifteen seconds on the wall clock, and the loop ends at whichever comes
        // first, an answer or the deadline.
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Tasks posted to the main looper run only when the test idles it, so without this
            // step a callback posted to the main thread would never run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets the client's background threads get on with the request
                // between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Also reached on timeout, so a reference that is still null fails here with this message
        // instead of returning null.
        assertNotNull("no answer reached the callback", ref.get());
        return ref.get();
    }

    /**
     * Records what a raw envelope listener ended with: the ResponseBaseBean on a response, or a
     * "code:message" string on failure. Callers that cast the result to ResponseBaseBean expect a
     * response.
     */
    static class Envelope implements ResponseListener {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onResponse(ResponseBaseBean resBean) {
            result.set(resBean);
        }

        @Override
        public void onFailure(String code, String message, Exception e) {
            result.set(code + ":" + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Must be set before any client object is made, so that the app's URL lookup points at
        // this run's server. tearDown clears it again.
        System.setProperty(ApiUrlProvider.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // Registration runs against each fresh server, so each test finds the account with
        // PASSWORD already in place.
        register(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiUrlProvider.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Register through the app's calls: the SMS code request, then the code (read from the
     * stand-in) with the password.
     */
    private void register(String phone, String password) throws Exception {
        Envelope sent = new Envelope();
        // Type 1 is the same type passed to smsCode below, and 1000 is the success code the
        // register check also expects.
        new ServerApiClient(context).requestCode(phone, 1, sent);
        assertEquals(1000, ((ResponseBaseBean) await(sent.result)).getCode());
        // The code comes from the server's own record instead of a real SMS, keyed by phone and by
        // request type 1 as sent above.
        String code = server.smsCode(phone, 1);
        assertNotNull(code);

        Envelope registered = new Envelope();
        new AccountApi(context).register(phone, code, password, "", registered);
        ResponseBaseBean bean = (ResponseBaseBean) await(registered.result);
        assertEquals(bean.getMessage(), 1000, bean.getCode());
        // Besides code 1000, the data object's result field must be 1 for the registration to
        // count.
        assertEquals(1, bean.getData().get(Constants.KEY_RESULT).getAsInt());
    }

    @Test
    public void loginWithWrongPasswordReachesFailureWithServerMessage() {
        Outcome outcome = new Outcome();
        new AccountManager(context).login(PHONE, "wrong-password", outcome);
        Object[] result = outcome.await();
        // A wrong password ends in onFailure, not onError, with the server's message as the first
        // string.
        assertEquals("failure", result[0]);
        assertEquals("密码错误", result[1]);
    }

    @Test
    public void loginWithRightPasswordReachesSuccessWithParsedBean() {
        Outcome outcome = new Outcome();
        new AccountManager(context).login(PHONE, PASSWORD, outcome);
        Object[] result = outcome.await();
        assertEquals("success", result[0]);
        LoginResBean bean = (LoginResBean) result[1];
        assertEquals(PHONE, bean.getUser().getPhone());
        // The token must be nonempty and equal to the one the server stored for this user.
        assertFalse(bean.getToken().isEmpty());
        assertEquals(bean.getToken(), server.accounts.user(PHONE).token);
    }

    @Test
    public void authenticatedCallWithoutValidTokenGets3004() throws Exception {
        Envelope envelope = new Envelope();
        // The token is invalid on purpose, and the same phone and token go into both the JSON body
        // and the call's own arguments.
        String body = UiHelper.requestJson(context, PHONE, "not-a-token").toString();
        new ServerDataLoader(context).requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_GET_USER, body,
                PHONE, "not-a-token", envelope);
        ResponseBaseBean bean = (ResponseBaseBean) await(envelope.result);
        // The server answers this call with code 3004, and extractData yields null for such an
        // envelope.
        assertEquals(3004, bean.getCode());
        assertNull(UiHelper.extractData(context, bean));

        // The app's own handling of it: the session text from the callback of a logged-in call.
        AccountManager manager = new AccountManager(context);
        // Setting the fields directly fakes a logged-in session with a bad token, without going
        // through login.
        manager.primaryValue = PHONE;
        manager.secondaryValue = "not-a-token";
        Outcome outcome = new Outcome();
        manager.bindAccount("nick", "", outcome);
        Object[] result = outcome.await();
        assertEquals("failure", result[0]);
        // The client turns the 3004 answer into onFailure, with the app's string resource p_ as
        // the message.
        assertEquals(context.getString(R.string.p_), result[1]);
    }

    @Test
    public void userInfoWithTheLoginTokenReturnsTheUser() {
        Outcome login = new Outcome();
        new AccountManager(context).login(PHONE, PASSWORD, login);
        // The session from a real login supplies the token for the raw call below.
        LoginResBean session = (LoginResBean) login.await()[1];

        Envelope envelope = new Envelope();
        String body = UiHelper.requestJson(context, PHONE, session.getToken()).toString();
        new ServerDataLoader(context).requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_GET_USER, body,
                PHONE, session.getToken(), envelope);
        ResponseBaseBean bean = (ResponseBaseBean) await(envelope.result);
        assertTrue(bean.isSuccess());
        // The data object carries the user's phone under the key "phone".
        assertEquals(PHONE, bean.getData().get("phone").getAsString());
    }
}
