package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's own server (see AppServer): each account's points record,
 * sign-ins, make-up cards, reward videos and bill-keeping task, per day of the server's calendar,
 * and the mall's goods. The points total itself is the account's (Accounts.User.points).
 */
public class Welfare {
    /**
     * A sign-in gives SIGN_POINTS, and SIGN_STEP more for each day in a row before it, up to the
     * SIGN_DAYS-th day.
     */
    public static final int SIGN_POINTS = 10;
    public static final int SIGN_STEP = 2;
    public static final int SIGN_DAYS = 7;
    public static final int BILL_POINTS = 1;
    public static final int BILL_LIMIT = 10;
    /**
     * A watched video gives VIDEO_POINTS and one make-up card, VIDEO_LIMIT times a day.
     */
    public static final int VIDEO_POINTS = 10;
    public static final int VIDEO_LIMIT = 6;
    public static final int INVITE_POINTS = 999;

    public static class Sign {
        public int id;
        public LocalDate date;
        public boolean coupon;
        public int points;
        public boolean rewarded;
    }

    /**
     * One change of the points total, as the app's PointsResBean reads it.
     */
    public static class PointsRecord {
        public long id;
        public String title;
        public String date;
        public String points;
        public String serialId;
        transient long delta;
    }

    /**
     * A mall item, as the app's CommodityBean reads it.
     */
    public static class Goods {
        public int id;
        public String title;
        public int points;
        public String mainImg;
        public String[] detailImg;
        public String shortDesc;
        public String detail;
        public int inventory;
        public long sales;
        // goods that ship: the confirm screen asks for a delivery address (type 1 ships nothing
        // and takes no address there)
        public int type = 2;
        public int status = 1;
        public int categoryId;
        public String categoryName;
    }

    public static class MallCategory {
        public int id;
        public String name;

        MallCategory(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Member {
        public final TreeMap<LocalDate, Sign> signs = new TreeMap<>();
        public int coupons;
        public final Map<LocalDate, Set<Integer>> videos = new HashMap<>();
        public final Map<LocalDate, Integer> billsSaved = new HashMap<>();
        public final List<PointsRecord> records = new ArrayList<>();
    }

    /**
     * A 1x1 picture, served by the stand-in itself under IMAGE_PATH (sendImage), so that every item
     * has an http image (the form the app checks for, CollectionUtil.hasAnyPrefix) that loads
     * without an outside host.
     */
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    public static final String IMAGE_PATH = "/image/goods.png";

    final Accounts accounts;
    final Map<String, Member> members = new HashMap<>();
    public final List<MallCategory> mallCategories = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    int nextSignId = 1;
    long nextRecordId = 1;

    public Welfare(Accounts accounts) {
        this.accounts = accounts;
        mallCategories.add(new MallCategory(1, "生活用品"));
        mallCategories.add(new MallCategory(2, "数码周边"));
        addGoods(1, "环保购物袋", 200, 120);
        addGoods(1, "保温杯", 800, 64);
        addGoods(1, "记账笔记本", 300, 210);
        addGoods(1, "抽纸三包", 150, 530);
        addGoods(1, "雨伞", 900, 41);
        addGoods(2, "数据线", 400, 188);
        addGoods(2, "手机支架", 350, 97);
        addGoods(2, "无线鼠标", 1500, 23);
    }

    void addGoods(int categoryId, String title, int points, long sales) {
        Goods item = new Goods();
        item.id = goods.size() + 1;
        item.title = title;
        item.points = points;
        item.shortDesc = title;
        item.detail = title;
        item.inventory = 100;
        item.sales = sales;
        item.categoryId = categoryId;
        for (MallCategory category : mallCategories) {
            if (category.id == categoryId) {
                item.categoryName = category.name;
            }
        }
        goods.add(item);
    }

    /**
     * Gives every item the picture at IMAGE_PATH under baseUrl, once the server's address is known.
     */
    public synchronized void imagesAt(String baseUrl) {
        for (Goods item : goods) {
            item.mainImg = baseUrl + IMAGE_PATH;
            item.detailImg = new String[]{item.mainImg};
        }
    }

    static void sendImage(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, IMAGE.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(IMAGE);
        }
    }

    public synchronized Member member(String phone) {
        return members.computeIfAbsent(phone, p -> new Member());
    }

    /**
     * Adds delta (negative for spending) to the account's points and records it under title.
     */
    public synchronized long addPoints(String phone, long delta, String title) {
        Accounts.User user = accounts.user(phone);
        if (user == null) {
            return 0;
        }
        Date now = new Date();
        PointsRecord record = new PointsRecord();
        record.id = nextRecordId++;
        record.title = title;
        record.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        record.points = (delta >= 0 ? "+" : "") + delta;
        record.serialId = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + record.id;
        record.delta = delta;
        member(phone).records.add(0, record);
        synchronized (accounts) {
            user.points += delta;
            return user.points;
        }
    }

    /**
     * Days signed in a row up to day (the day itself counting when signed).
     */
    static int streak(Member member, LocalDate day) {
        int days = 0;
        while (member.signs.containsKey(day)) {
            days++;
            day = day.minusDays(1);
        }
        return days;
    }

    /**
     * Days in a row up to today, or up to yesterday while today is not signed.
     */
    static int continuous(Member member, LocalDate today) {
        return member.signs.containsKey(today) ? streak(member, today) : streak(member, today.minusDays(1));
    }

    static int signPoints(int dayInRow) {
        return SIGN_POINTS + SIGN_STEP * (Math.min(dayInRow, SIGN_DAYS) - 1);
    }

    /**
     * The points the account's next sign-in of today (or tomorrow's, once today is signed) gives.
     */
    public synchronized int nextSignPoints(String phone, LocalDate today) {
        Member member = member(phone);
        return signPoints(continuous(member, today) + 1);
    }

    /**
     * Signs day for the account (a past day uses a make-up card) and gives its points; null when
     * the day is signed already.
     */
    public synchronized Sign sign(String phone, LocalDate day, boolean coupon) {
        Member member = member(phone);
        if (member.signs.containsKey(day) || coupon && member.coupons <= 0) {
            return null;
        }
        Sign sign = new Sign();
        sign.id = nextSignId++;
        sign.date = day;
        sign.coupon = coupon;
        sign.points = signPoints(streak(member, day.minusDays(1)) + 1);
        member.signs.put(day, sign);
        if (coupon) {
            member.coupons--;
        }
        addPoints(phone, sign.points, coupon ? "补签" : "签到");
        return sign;
    }

    /**
     * The days of day's month before day that the account did not sign.
     */
    public synchronized List<Integer> unsigned(String phone, LocalDate day) {
        Member member = member(phone);
        List<Integer> days = new ArrayList<>();
        for (LocalDate d = day.withDayOfMonth(1); d.isBefore(day); d = d.plusDays(1)) {
            if (!member.signs.containsKey(d)) {
                days.add(d.getDayOfMonth());
            }
        }
        return days;
    }

    /**
     * A saved bill: today's count goes up and, under the day's limit, BILL_POINTS are given and
     * returned (else 0).
     */
    public synchronized int billSaved(String phone) {
        Member member = member(phone);
        LocalDate today = LocalDate.now();
        int count = member.billsSaved.merge(today, 1, Integer::sum);
        if (count > BILL_LIMIT) {
            return 0;
        }
        addPoints(phone, BILL_POINTS, "记账");
        return BILL_POINTS;
    }

    public synchronized int billsSavedToday(String phone) {
        return Math.min(member(phone).billsSaved.getOrDefault(LocalDate.now(), 0), BILL_LIMIT);
    }

    /**
     * The accounts registered with inviteCode.
     */
    public List<Accounts.User> invitees(String inviteCode) {
        List<Accounts.User> list = new ArrayList<>();
        synchronized (accounts) {
            for (Accounts.User user : accounts.users.values()) {
                if (!inviteCode.isEmpty() && inviteCode.equals(user.byInviteCode)) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    /**
     * One line per account registered with another's invite code: who invited whom.
     */
    public List<String> inviteNews() {
        List<String> lines = new ArrayList<>();
        synchronized (accounts) {
            for (Accounts.User inviter : accounts.users.values()) {
                for (Accounts.User invitee : invitees(inviter.myInviteCode)) {
                    lines.add(inviter.nickName + "邀请了" + invitee.nickName);
                }
            }
        }
        return lines;
    }

    public synchronized Set<Integer> videosToday(String phone) {
        return new HashSet<>(member(phone).videos.getOrDefault(LocalDate.now(), new HashSet<>()));
    }

    /**
     * Claims today's video number index: false when it is outside 1..VIDEO_LIMIT or claimed.
     */
    public synchronized boolean claimVideo(String phone, int index) {
        if (index < 1 || index > VIDEO_LIMIT) {
            return false;
        }
        Member member = member(phone);
        if (!member.videos.computeIfAbsent(LocalDate.now(), d -> new HashSet<>()).add(index)) {
            return false;
        }
        member.coupons++;
        addPoints(phone, VIDEO_POINTS, "观看视频");
        return true;
    }
}
