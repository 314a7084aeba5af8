package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.Constants;

/**
 * Part of the stand-in for the app's own server (see AppServer): the app lock of the logged-in
 * user, by lock type (1 PIN, 2 gesture), kept on Accounts.User. The set screens send a lock
 * password to API_COUNT_TEXT_REQUEST, which stores it (a new one replaces the old) and makes it
 * the active lock when none is active (the settings screen turns the switch on without a further
 * request); the PIN lock screen sends the same body to API_COMMODITY_REQUEST, whose status tells
 * whether it equals the stored one. The gesture lock screen fetches the stored gesture and checks
 * the drawn one itself.
 */
public class DataProtectionEndpoints {

    static int lockType(AppServer.Request request) throws AppServer.Failure {
        int type = request.integer(Constants.PARAM_COUNT, -1);
        if (type != 1 && type != 2) {
            throw new AppServer.Failure(AppServer.FAILED, "密码类型不正确");
        }
        return type;
    }

    static String password(AppServer.Request request) throws AppServer.Failure {
        String password = request.string(Constants.PARAM_KEYWORD);
        if (password.isEmpty()) {
            throw new AppServer.Failure(AppServer.FAILED, "密码不能为空");
        }
        return password;
    }

    static JsonObject status(boolean status) {
        JsonObject data = new JsonObject();
        data.addProperty(Constants.KEY_STATUS, status);
        return data;
    }

    public static void register(AppServer server) {
        Accounts accounts = server.accounts;

        // The settings screen's state: the active type and, per type, whether a password is set.
        server.route(Constants.PATH_DATA_PROTECTION, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            synchronized (accounts) {
                JsonArray info = new JsonArray();
                for (int type = 1; type <= 2; type++) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("type", type);
                    bean.addProperty("created", user.lockPasswords.containsKey(type));
                    bean.addProperty("openFlag", user.lockType == type);
                    info.add(bean);
                }
                JsonObject data = new JsonObject();
                data.addProperty("needSecurity", user.lockType != 0);
                data.addProperty("securityType", user.lockType);
                data.add("securityInfo", info);
                return data;
            }
        });

        server.route(Constants.API_COUNT_TEXT_REQUEST, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            int type = lockType(request);
            String password = password(request);
            synchronized (accounts) {
                user.lockPasswords.put(type, password);
                if (user.lockType == 0) {
                    user.lockType = type;
                }
                return status(true);
            }
        });

        server.route(Constants.API_COMMODITY_REQUEST, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            int type = lockType(request);
            String password = password(request);
            synchronized (accounts) {
                return status(password.equals(user.lockPasswords.get(type)));
            }
        });

        // The active lock type: 0 turns the lock off, 1 or 2 switches to a type whose password is set.
        server.route(Constants.API_COUNT_REQUEST, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            int type = request.integer(Constants.PARAM_COUNT, -1);
            synchronized (accounts) {
                if (type != 0 && !user.lockPasswords.containsKey(lockType(request))) {
                    throw new AppServer.Failure(AppServer.FAILED, "请先设置密码");
                }
                user.lockType = type;
            }
            return null;
        });

        // The gesture lock screen's answer: the stored gesture pattern, empty when none is set.
        server.route(Constants.GESTURE_QUERY_PATH, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            synchronized (accounts) {
                JsonObject data = new JsonObject();
                data.addProperty(Constants.dataKey, user.lockPasswords.getOrDefault(2, ""));
                return data;
            }
        });

        // The login password check; the forgot-lock screen reads a non-empty data.data.
        server.route(Constants.API_TEXT_REQUEST, true, request -> {
            Accounts.User user = AccountEndpoints.existing(accounts, request.phone);
            if (!accounts.passwordIs(user, request.string(Constants.PARAM_TEXT))) {
                throw new AppServer.Failure(AppServer.FAILED, "密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty(Constants.dataKey, String.valueOf(true));
            return data;
        });
    }
}
