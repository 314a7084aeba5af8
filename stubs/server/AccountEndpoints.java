package server;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.ApiPaths;
import com.jallalor.jizhang.mymoney.Constants;

/**
 * Part of the stand-in for the app's own server (see AppServer): the account endpoints, on the
 * paths the app's Constants name. SMS code purposes as the app sends them: 1 register, 2 reset,
 * 3 bind (logged in).
 */
public class AccountEndpoints {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET = 2;
    public static final int TYPE_BIND = 3;
    /** The code the app reads as "this phone is already bound" (AccountManager.handleBindResponse). */
    public static final int PHONE_TAKEN = 101015;

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static JsonObject session(AppServer server, Accounts.User user) {
        server.accounts.login(user);
        JsonObject data = new JsonObject();
        data.add("user", server.gson.toJsonTree(user));
        data.addProperty("token", user.token);
        return data;
    }

    static Accounts.User existing(Accounts accounts, String phone) throws AppServer.Failure {
        Accounts.User user = accounts.user(phone);
        if (user == null) {
            throw new AppServer.Failure(AppServer.ACCOUNT_MISSING, "账号不存在");
        }
        return user;
    }

    public static void register(AppServer server) {
        Accounts accounts = server.accounts;

        server.route(Constants.SMS_CODE_PATH, false, request -> {
            String phone = request.string(Constants.KEY_PHONE);
            int type = request.integer(Constants.KEY_TYPE, 0);
            if (!isPhone(phone)) {
                throw new AppServer.Failure(AppServer.FAILED, "手机号格式不正确");
            }
            if (type == TYPE_BIND) {
                accounts.checkToken(request.headerAccount, request.headerToken);
            } else if (type == TYPE_REGISTER && accounts.user(phone) != null) {
                throw new AppServer.Failure(AppServer.FAILED, "该手机号已注册");
            } else if (type == TYPE_RESET && accounts.user(phone) == null) {
                throw new AppServer.Failure(AppServer.FAILED, "该手机号未注册");
            } else if (type != TYPE_REGISTER && type != TYPE_RESET) {
                throw new AppServer.Failure(AppServer.FAILED, "验证码类型不正确");
            }
            accounts.sendCode(phone, type);
            return null;
        });

        // Checks a code; a registered phone is logged in by it.
        server.route(Constants.CODE_LOGIN_PATH, false, request -> {
            String phone = request.string(Constants.KEY_PHONE);
            int type = accounts.verify(phone, request.string(Constants.KEY_CODE));
            if (type < 0) {
                throw new AppServer.Failure(AppServer.FAILED, "验证码错误或已过期");
            }
            Accounts.User user = accounts.user(phone);
            if (type == TYPE_REGISTER && user != null) {
                throw new AppServer.Failure(AppServer.FAILED, "该手机号已注册");
            }
            return user == null ? null : session(server, user);
        });

        server.route(Constants.REGISTER_PATH, false, request -> {
            String phone = request.bodyAccount();
            String password = request.bodySecret();
            String inviteCode = request.string(Constants.KEY_INVITE_CODE);
            if (!isPhone(phone)) {
                throw new AppServer.Failure(AppServer.FAILED, "手机号格式不正确");
            }
            if (accounts.user(phone) != null) {
                throw new AppServer.Failure(AppServer.NO_DATA, "该手机号已注册");
            }
            if (password.isEmpty()) {
                throw new AppServer.Failure(AppServer.FAILED, "密码不能为空");
            }
            if (!inviteCode.isEmpty() && !accounts.inviteCodeExists(inviteCode)) {
                throw new AppServer.Failure(AppServer.FAILED, "邀请码不存在");
            }
            if (!accounts.consume(phone, TYPE_REGISTER, request.string(Constants.KEY_CODE))) {
                throw new AppServer.Failure(AppServer.FAILED, "验证码错误或已过期");
            }
            accounts.create(phone, password, inviteCode);
            JsonObject data = new JsonObject();
            data.addProperty(Constants.KEY_RESULT, 1);
            return data;
        });

        server.route(Constants.LOGIN_PATH, false, request -> {
            Accounts.User user = existing(accounts, request.bodyAccount());
            if (!accounts.passwordIs(user, request.bodySecret())) {
                throw new AppServer.Failure(AppServer.FAILED, "密码错误");
            }
            return session(server, user);
        });

        // The new password of a phone whose reset code was checked through CODE_LOGIN_PATH.
        server.route(Constants.RESET_PASSWORD_PATH, false, request -> {
            Accounts.User user = existing(accounts, request.bodyAccount());
            if (request.bodySecret().isEmpty()) {
                throw new AppServer.Failure(AppServer.FAILED, "密码不能为空");
            }
            if (!accounts.consume(user.phone, TYPE_RESET, null)) {
                throw new AppServer.Failure(AppServer.FAILED, "请先验证手机号");
            }
            accounts.setPassword(user, request.bodySecret());
            accounts.logout(user);
            return null;
        });

        server.route(Constants.CHANGE_PASSWORD_PATH, true, request -> {
            Accounts.User user = existing(accounts, request.phone);
            String newPassword = request.string(Constants.KEY_NEW_PASSWORD);
            if (!accounts.passwordIs(user, request.string(Constants.KEY_PASSWORD))) {
                throw new AppServer.Failure(AppServer.FAILED, "原密码错误");
            }
            if (newPassword.isEmpty()) {
                throw new AppServer.Failure(AppServer.FAILED, "密码不能为空");
            }
            accounts.setPassword(user, newPassword);
            return null;
        });

        AppServer.Handler userInfo = request -> existing(accounts, request.phone);
        server.route(Constants.PATH_GET_USER, true, userInfo);
        server.route(Constants.API_PATH_PERSONAL_INFO, true, userInfo);
        // The bind after a login: the logged-in user, whose token the route has checked.
        server.route(Constants.LOGIN_INFO_PATH, true, userInfo);

        // The phone bound to the logged-in account: the new phone under KEY_SIGN, with the bind
        // code SMS_CODE_PATH sent to it under KEY_CODE; the account moves to it, and its session
        // goes on under the phone the app logged in with.
        server.route(Constants.USER_INFO_PATH, true, request -> {
            Accounts.User user = existing(accounts, request.phone);
            String phone = request.string(Constants.KEY_SIGN);
            if (!isPhone(phone)) {
                throw new AppServer.Failure(AppServer.FAILED, "手机号格式不正确");
            }
            if (accounts.user(phone) != null) {
                throw new AppServer.Failure(PHONE_TAKEN, "该手机号已被绑定");
            }
            if (!accounts.consume(phone, TYPE_BIND, request.string(Constants.KEY_CODE))) {
                throw new AppServer.Failure(AppServer.FAILED, "验证码错误或已过期");
            }
            accounts.changePhone(user, phone);
            return null;
        });

        // Logout (the settings screen): the token stops being valid.
        server.route(ApiPaths.userPath, true, request -> {
            accounts.logout(existing(accounts, request.phone));
            return null;
        });

        // Unregister, after the password was checked (API_TEXT_REQUEST): the account is removed.
        server.route(Constants.API_ACCOUNT_CHECK, true, request -> {
            accounts.remove(existing(accounts, request.phone));
            return null;
        });

        // Nickname and gender; an empty value is left as it is.
        server.route(Constants.OPTIONAL_INFO_PATH, true, request -> {
            Accounts.User user = existing(accounts, request.phone);
            synchronized (accounts) {
                if (!request.string(Constants.KEY_NAME).isEmpty()) {
                    user.nickName = request.string(Constants.KEY_NAME);
                }
                if (!request.string(Constants.KEY_DEBT_TYPE).isEmpty()) {
                    user.sex = request.string(Constants.KEY_DEBT_TYPE);
                }
            }
            return null;
        });

        // The new avatar, a Base64 JPEG: kept as the user's picture, which the user info gives.
        server.route(Constants.AVATAR_UPLOAD_PATH, true, request -> {
            Accounts.User user = existing(accounts, request.phone);
            String avatar = request.string(Constants.KEY_AVATAR_DATA);
            if (avatar.isEmpty()) {
                throw new AppServer.Failure(AppServer.FAILED, "头像不能为空");
            }
            synchronized (accounts) {
                user.headImg = avatar;
            }
            return null;
        });
    }
}
