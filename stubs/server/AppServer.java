package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DataRequester;
import com.jallalor.jizhang.mymoney.ErrorMessages;
import com.jallalor.jizhang.mymoney.TextConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own server (the host behind ApiUrlProvider), which cannot be had. JDK
 * HttpServer on a free loopback port, state in memory. Each endpoint is one entry of the table
 * path -> handler (see route); AccountEndpoints, BillEndpoints, WelfareEndpoints, StartEndpoints
 * and AdEndpoints add theirs.
 *
 * It speaks what the app's client builds and parses: a JSON body posted by DataRequester (the
 * account and token of an authenticated call in its two headers, the credentials of a login or
 * register in the common body), and an answer {"code","message","data","time"} that is
 * AES-encrypted with the key UiHelper.parseResponse decrypts with, then Base64-encoded.
 */
public class AppServer {
    public static final int OK = 1000;
    public static final int NO_DATA = 1001;
    public static final int FAILED = 1002;
    public static final int TOKEN_INVALID = 3004;
    public static final int ACCOUNT_MISSING = 101014;

    /**
     * One endpoint: returns the answer's data (any object Gson writes as a JSON object), or throws
     * Failure for a refused request.
     */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /**
     * One endpoint outside the app's envelope (AdEndpoints): the raw body in, the raw answer out.
     */
    public interface RawHandler {
        String handle(String body) throws Exception;
    }

    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One call: the path below the base URL, the JSON body, and for an authenticated endpoint the
     * phone whose token was checked.
     */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final String headerAccount;
        public final String headerToken;
        public String phone;

        Request(String path, JsonObject body, String headerAccount, String headerToken) {
            this.path = path;
            this.body = body;
            this.headerAccount = headerAccount;
            this.headerToken = headerToken;
        }

        public String string(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int integer(String key, int fallback) {
            try {
                return Integer.parseInt(string(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The account the common body carries: key index 17 holds URL_PREFIX + account + two
         * random characters (JsonArrayUtil.buildUrl).
         */
        public String bodyAccount() {
            String value = string(Constants.KEY_PREFIX + 17);
            if (!value.startsWith(Constants.URL_PREFIX) || value.length() < Constants.URL_PREFIX.length() + 2) {
                return "";
            }
            return value.substring(Constants.URL_PREFIX.length(), value.length() - 2);
        }

        /**
         * The token, or the password of a login or register, from the common body.
         */
        public String bodySecret() {
            return string(Constants.KEY_CUSTOM_TOKEN);
        }
    }

    static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    public static final String CONTEXT = "/api";

    public final Gson gson = new Gson();
    public final Accounts accounts = new Accounts();
    public final Bills bills = new Bills();
    public final Welfare welfare = new Welfare(accounts);
    public final Mall mall = new Mall(welfare);
    public final Centre centre = new Centre(accounts);
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, RawHandler> rawRoutes = new HashMap<>();
    HttpServer http;
    ExecutorService executor;

    /**
     * Starts a server with every endpoint on a free loopback port.
     */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        AccountEndpoints.register(server);
        BillEndpoints.register(server);
        WelfareEndpoints.register(server);
        StartEndpoints.register(server);
        AdEndpoints.register(server);
        DataProtectionEndpoints.register(server);
        RegionEndpoints.register(server);
        MallEndpoints.register(server);
        CentreEndpoints.register(server);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext(CONTEXT, server::serve);
        server.http.createContext(CONTEXT + Welfare.IMAGE_PATH, Welfare::sendImage);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.welfare.imagesAt(server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds one endpoint. An authenticated one answers TOKEN_INVALID unless the call's token is the
     * current token of its account.
     */
    public void route(String path, boolean auth, Handler handler) {
        routes.put(normalize(path), new Route(auth, handler));
    }

    public void rawRoute(String path, RawHandler handler) {
        rawRoutes.put(normalize(path), handler);
    }

    /**
     * The last SMS code sent to phone for this purpose, null when none was sent.
     */
    public String smsCode(String phone, int type) {
        return accounts.code(phone, type);
    }

    static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            RawHandler raw = rawRoutes.get(normalize(path));
            if (raw != null && "POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, raw.handle(read(exchange.getRequestBody())));
                return;
            }
            Route route = routes.get(normalize(path));
            if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "no such endpoint: " + path);
                return;
            }
            String text = read(exchange.getRequestBody());
            JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            Request request = new Request(path, parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject(),
                    exchange.getRequestHeaders().getFirst(DataRequester.HEADER_USER_ID),
                    exchange.getRequestHeaders().getFirst(DataRequester.HEADER_TOKEN));
            JsonObject envelope;
            try {
                if (route.auth) {
                    request.phone = accounts.checkToken(request.headerAccount, request.headerToken);
                }
                Object data = route.handler.handle(request);
                envelope = envelope(OK, "成功", data == null ? new JsonObject() : gson.toJsonTree(data));
            } catch (Failure f) {
                envelope = envelope(f.code, f.getMessage(), null);
            }
            send(exchange, 200, encrypt(envelope.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", data);
        }
        envelope.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return envelope;
    }

    /**
     * The inverse of CollectionUtil.decrypt with AppUtils2.appendSuffix(Constants.RESPONSE_KEY).
     */
    static String encrypt(String text) throws Exception {
        byte[] key = Base64.getMimeDecoder().decode(Constants.RESPONSE_KEY + TextConstants.SUFFIX);
        Cipher cipher = Cipher.getInstance(ErrorMessages.CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, ErrorMessages.KEY_ALGORITHM));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(ErrorMessages.CHARSET)));
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
