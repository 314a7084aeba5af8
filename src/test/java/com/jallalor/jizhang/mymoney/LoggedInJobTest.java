package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * A job test against a fresh server stand-in, with one account logged in through the app's store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInJobTest {
    private final String phone;
    private final String password;

    protected AppServer server;
    protected Context context;

    protected LoggedInJobTest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = start(phone, password);
    }

    /**
     * The server stand-in with the account logged in; here through the app's store.
     */
    protected AppServer start(String phone, String password) throws Exception {
        return AccountTestSupport.startLoggedIn(context, phone, password);
    }

    @After
    public void stopServer() {
        AccountTestSupport.stopServer(server);
        AppDatabaseHelper.instance = null;
    }
}
