package server;

import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the stand-in for the app's own server (see AppServer): the accounts, tokens and SMS
 * codes it keeps in memory.
 */
public class Accounts {
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /**
     * A user as the app's UserBean reads it; the password stays on the server.
     */
    public static class User {
        public String id;
        public String phone;
        public String nickName;
        public String headImg = "";
        public String sex = "";
        public String myInviteCode;
        @SerializedName("inviteCode")
        public String byInviteCode = "";
        public long points;
        public int ordersNum;
        @SerializedName("meaasge")
        public int message;
        public String registerTime;
        public String token = "";
        public int status;
        transient String password;
        /** The lock passwords by lock type (1 PIN, 2 gesture) and the active lock type (0 none). */
        public transient Map<Integer, String> lockPasswords = new HashMap<>();
        public transient int lockType;
    }

    static class Code {
        final String code;
        final long sentAt = System.currentTimeMillis();
        boolean verified;

        Code(String code) {
            this.code = code;
        }

        boolean live() {
            return System.currentTimeMillis() - sentAt < CODE_LIFETIME_MS;
        }
    }

    final Random random = new Random();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    int nextId = 10001;

    static String key(String phone, int type) {
        return phone + "#" + type;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized String sendCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key(phone, type), new Code(code));
        System.out.println("[server] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    public synchronized String code(String phone, int type) {
        Code code = codes.get(key(phone, type));
        return code == null ? null : code.code;
    }

    /**
     * The purpose of the live code of phone that equals code, or -1; a match is marked verified.
     */
    public synchronized int verify(String phone, String code) {
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            Code c = e.getValue();
            if (e.getKey().startsWith(phone + "#") && c.live() && c.code.equals(code)) {
                c.verified = true;
                return Integer.parseInt(e.getKey().substring(phone.length() + 1));
            }
        }
        return -1;
    }

    /**
     * True when phone holds a live code of this purpose that equals code (or, with code null,
     * that was verified); the code is used up.
     */
    public synchronized boolean consume(String phone, int type, String code) {
        Code c = codes.get(key(phone, type));
        boolean ok = c != null && c.live() && (code == null ? c.verified : c.code.equals(code));
        if (ok) {
            codes.remove(key(phone, type));
        }
        return ok;
    }

    public synchronized boolean inviteCodeExists(String inviteCode) {
        for (User u : users.values()) {
            if (inviteCode.equals(u.myInviteCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A code no user holds that the app's own rules for an invite code take (the profile's
     * UrlUtils.isValidInput and register's StringUtils2.isInviteCode): letters and digits drawn
     * at random until both do.
     */
    synchronized String newInviteCode() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int tries = 0; tries < 1_000_000; tries++) {
            StringBuilder code = new StringBuilder();
            for (int i = 4 + random.nextInt(13); i > 0; i--) {
                code.append(chars.charAt(random.nextInt(chars.length())));
            }
            String text = code.toString();
            if (UrlUtils.isValidInput(text) && StringUtils2.isInviteCode(text) && !inviteCodeExists(text)) {
                return text;
            }
        }
        throw new IllegalStateException("no invite code the app's rules take");
    }

    public synchronized User create(String phone, String password, String inviteCode) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.phone = phone;
        user.password = password;
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        user.myInviteCode = newInviteCode();
        user.byInviteCode = inviteCode == null ? "" : inviteCode;
        user.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        user.status = 1;
        users.put(phone, user);
        return user;
    }

    /**
     * A new token for user; the earlier one stops being valid.
     */
    public synchronized String login(User user) {
        tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user.phone);
        return user.token;
    }

    public synchronized void logout(User user) {
        tokens.remove(user.token);
        user.token = "";
    }

    /**
     * The user moves to newPhone; a live token stays with the phone it was given for, which the
     * app goes on sending, and the next login is with newPhone.
     */
    public synchronized void changePhone(User user, String newPhone) {
        users.remove(user.phone);
        user.phone = newPhone;
        users.put(newPhone, user);
    }

    public synchronized void remove(User user) {
        logout(user);
        users.remove(user.phone);
    }

    public synchronized void setPassword(User user, String password) {
        user.password = password;
    }

    public synchronized boolean passwordIs(User user, String password) {
        return user.password.equals(password);
    }

    /**
     * The phone of the user of a valid token sent with the phone it was given for as its account.
     */
    public synchronized String checkToken(String account, String token) throws AppServer.Failure {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null || !phone.equals(account)) {
            throw new AppServer.Failure(AppServer.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user.phone;
            }
        }
        return phone;
    }
}
