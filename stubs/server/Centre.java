package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server (see AppServer): the message centre (the messages
 * each account holds, read or not; the account's unread count, Accounts.User.message, follows
 * them), the feedback received, and the app release the server offers (none until set).
 */
public class Centre {

    /**
     * A message, as the app's MessageBean reads it.
     */
    public static class Message {
        public int messageId;
        public String title;
        public String content;
        public int readFlag;
        public String createTime;
        public String publishTime;
    }

    public static class Feedback {
        public String phone;
        public String title;
        public String content;
        public int type;
        public String contact;
        public String time;
    }

    /**
     * The release the server offers, as the app's AppUpdateBean reads it: code and name of the
     * version, update level (1 optional, 2 forced, 3 prompted), description and download address.
     */
    public static class Release {
        public int id;
        public String updateVerName;
        public int updateLevel;
        public String updateTitle;
        public String updateDesc;
        public String updateUrl;
        public String updateDate;
        public int sdkVersion;
        public String appVersion;
    }

    final Accounts accounts;
    final Map<String, List<Message>> messages = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    Release release;
    int nextId = 1;

    Centre(Accounts accounts) {
        this.accounts = accounts;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Gives the account of phone a new unread message, dated now.
     */
    public Message send(String phone, String title, String content) {
        synchronized (accounts) {
            Message message = new Message();
            message.messageId = nextId++;
            message.title = title;
            message.content = content;
            message.createTime = now();
            message.publishTime = message.createTime;
            messages.computeIfAbsent(phone, p -> new ArrayList<>()).add(message);
            countUnread(phone);
            return message;
        }
    }

    public List<Message> messages(String phone) {
        synchronized (accounts) {
            return new ArrayList<>(messages.getOrDefault(phone, new ArrayList<>()));
        }
    }

    /**
     * The message of phone with this id, now read; null when the account holds none such.
     */
    Message read(String phone, int id) {
        synchronized (accounts) {
            for (Message message : messages.getOrDefault(phone, new ArrayList<>())) {
                if (message.messageId == id) {
                    message.readFlag = 1;
                    countUnread(phone);
                    return message;
                }
            }
            return null;
        }
    }

    void countUnread(String phone) {
        Accounts.User user = accounts.users.get(phone);
        if (user != null) {
            user.message = (int) messages.getOrDefault(phone, new ArrayList<>()).stream()
                    .filter(m -> m.readFlag == 0).count();
        }
    }

    void receive(Feedback entry) {
        synchronized (accounts) {
            entry.time = now();
            feedback.add(entry);
        }
    }

    public List<Feedback> feedback() {
        synchronized (accounts) {
            return new ArrayList<>(feedback);
        }
    }

    /**
     * Offers the version code/name at this update level from now on.
     */
    public void release(int code, String name, int level, String description) {
        synchronized (accounts) {
            Release r = new Release();
            r.id = code;
            r.sdkVersion = code;
            r.updateVerName = name;
            r.appVersion = name;
            r.updateLevel = level;
            r.updateDesc = description;
            r.updateDate = now();
            release = r;
        }
    }

    /**
     * The release offered to an app of versionCode: the set one when it is newer, else null. Its
     * download address is on this server (not served: the download is left to a device).
     */
    Release offerTo(int versionCode, String baseUrl) {
        synchronized (accounts) {
            if (release == null || release.sdkVersion <= versionCode) {
                return null;
            }
            release.updateUrl = baseUrl + "/apk/" + release.sdkVersion;
            return release;
        }
    }
}
