/*
 * Base class for the ad tests. Before each test it starts an HTTP server on a loopback port with
 * default JSON answers for /ad/init and /ad/request, and points the app at it through the base URL
 * system property. It also clears AdConstants.STATUS_VALUES and builds a themed activity.
 * Subclasses replace answers per path before starting a load, then check requests for the paths
 * and ad ids that arrived. Answers go out AES-encrypted with ResultKeys.valueKey and
 * Base64-encoded, and await spins the main looper until a callback has landed.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Support of the ad core tests (AdCoreTest, SplashAdTest): the ad mediation server answering as
 * endpoints-ads.txt says (a small server on a loopback port, answers encrypted the way ResultTask
 * decrypts them), an activity, and the start's SDK init.
 */
public abstract class AdTestSupport {
    /**
     * The ad mediation server: one JSON answer per path, encrypted with ResultKeys.valueKey; it
     * keeps the X-Ad-Id header of each request.
     */
    static class AdServer {
        /**
         * Port 0 lets the system pick a free port, and baseUrl reads back the one chosen.
         */
        final HttpServer http;
        /**
         * Tests write this map while the server's handler thread reads it, so it is a concurrent
         * map.
         */
        final Map<String, String> answers = new ConcurrentHashMap<>();
        /**
         * Each entry reads "path adId". When a request lacks the header, getFirst gives null and
         * the entry ends in "null".
         */
        final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<>();

        AdServer() throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", this::handle);
            http.start();
        }

        String baseUrl() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }

        void handle(HttpExchange exchange) throws IOException {
            // The request body is read to the end and discarded before the answer is sent.
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + exchange.getRequestHeaders().getFirst(ReportKeys.AD_ID));
            // A path with no answer still gets HTTP 200, with a body saying success false and code
            // 404.
            String json = answers.getOrDefault(path, "{\"success\":false,\"code\":404}");
            byte[] body = encrypt(json).getBytes(StandardCharsets.UTF_8);
            // The encrypted length is known beforehand, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        /**
         * AES in ECB mode with PKCS5 padding. The key is Base64-decoded from ResultKeys.valueKey
         * and the ciphertext is Base64-encoded as text.
         */
        static String encrypt(String text) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(ResultKeys.valueKey), "AES"));
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        void stop() {
            http.stop(0);
        }
    }

    /**
     * What a reward request told the screen that asked for it.
     */
    static class RewardRecorder implements RewardAdListener {
        /**
         * Holds the first failure code, while a load sets it to -1 whatever was there, so a
         * non-null value ends await either way.
         */
        final AtomicReference<Integer> failed = new AtomicReference<>();
        /**
         * Volatile so a write from another thread is seen by the test thread.
         */
        volatile boolean ready;

        @Override
        public void onAdLoaded() {
            failed.set(-1);
        }

        @Override
        public void onAdFailed(int errorType) {
            // Only the first failure is kept, so a later source's code cannot overwrite the one
            // the test checks.
            failed.compareAndSet(null, errorType);
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdReady() {
            ready = true;
        }

        @Override
        public void onAdDone() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onRewardVerify(Map<String, Object> map) {
        }
    }

    AdServer server;
    AppCompatActivity activity;

    @Before
    public void setUp() throws IOException {
        server = new AdServer();
        server.answers.put("/ad/init", "{\"success\":true,\"code\":200,\"msg\":\"\",\"data\":{}}");
        server.answers.put("/ad/request", "{\"success\":true,\"code\":200,\"data\":{\"sourceOrder\":[]}}");
        // Set before the activity is built, so any request the app makes goes to this server.
        System.setProperty(ApiUrlProvider.BASE_URL_PROPERTY, server.baseUrl());
        // Clears the config code an earlier test's init left, so each test's gate comes from its
        // own init.
        AdConstants.STATUS_VALUES.clear();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup, because AppCompat views need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiUrlProvider.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper (where the ad layer delivers its answers) until the condition holds.
     */
    static void await(BooleanSupplier condition) {
        // Fifteen seconds at most; after that, the final assertion fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        // Idle runs what is already queued on the main looper, and the sleep gives the server's
        // thread time to answer.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The start's SDK init (FileUtils.requestAds, as PermissionFlow calls it); returns the code it
     * reported, or 0 on completion.
     */
    int initAdSdk() {
        // Whichever of onProgress or onComplete comes first is kept. For example, a refused init
        // reports 100002 through onProgress, and later calls do not change it.
        final AtomicReference<Integer> outcome = new AtomicReference<>();
        FileUtils.requestAds(activity.getApplicationContext(), "YOUR_APP_ID", new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                outcome.compareAndSet(null, progress);
            }

            @Override
            public void onComplete() {
                outcome.compareAndSet(null, 0);
            }
        });
        await(() -> outcome.get() != null);
        // 0 means onComplete came first; any other value is the code onProgress reported.
        return outcome.get();
    }
}
