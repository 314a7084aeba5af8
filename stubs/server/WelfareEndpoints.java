package server;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.ApiConstants;
import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.JsonKeys;
import com.jallalor.jizhang.mymoney.SignInApi;
import com.jallalor.jizhang.mymoney.VideoApi;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the app's own server (see AppServer): the welfare tab, sign-in, video
 * centre, points, mall-list and invitation endpoints, computed from the account's record in
 * Welfare and the server's date.
 */
public class WelfareEndpoints {
    public static final int MALL_PAGE_SIZE = 6;

    public static class SignState {
        public boolean signStatus;
        public int nextSignPoints;
        public int total;
        public int continuous;
    }

    public static class SignResult {
        // the sign id again under "id", the key the app reads a made-up day's answer by
        public int id;
        public int signId;
        public int signPoints;
        public String signDate;
        public int continuous;
        public int noneSign;
    }

    public static class SignCalendar {
        public int[] normalSign;
        public int[] couponSign;
        public int[] noneSign;
        public int continuous;
        public int total;
        public int couponNum;
    }

    public static class SignRule {
        public String signRule;
        public String couponRule;
        public String otherDesc;
    }

    /**
     * A row of the welfare tab's tasks, as TaskListBean reads it.
     */
    public static class Task {
        public int id;
        public String name;
        public String description;
        public int limitNum;
        public int points;
        public int finished;
        public int priority;
        public int status = 1;

        Task(int id, String name, String description, int limitNum, int points, int finished) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.limitNum = limitNum;
            this.points = points;
            this.finished = finished;
            this.priority = id;
        }
    }

    public static class Video {
        public int index;
        public boolean completed;
    }

    /**
     * A mall category with a page of its goods, as MallBean reads it.
     */
    public static class Mall {
        public int id;
        public String name;
        public Integer pageCount;
        public String openSale;
        public List<Welfare.Goods> goods;
    }

    /**
     * The account's invitations, as MyInviteInfoBean reads it. A register with an unknown code is
     * refused, so no failed invitation is stored; no share page is served, so no share link.
     */
    public static class InviteInfo {
        public int successNum;
        public int failNum;
        public String inviteCode;
    }

    /**
     * One invite record, as InviteListBean reads it: the account registered with the code.
     */
    public static class InviteRecord {
        public int id;
        public String inviteeUserId;
        public String inviteeUserName;
        public String createTime;

        InviteRecord(Accounts.User invitee) {
            id = Integer.parseInt(invitee.id);
            inviteeUserId = invitee.id;
            inviteeUserName = invitee.nickName;
            createTime = invitee.registerTime;
        }
    }

    public static class Customer {
        public int id = 1;
        public int type = 3;
        public String channel = "客服电话";
        public String account = "400-000-0000";
        public int display = 1;
    }

    static int[] ints(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    static AppServer.Failure refused(String message) {
        return new AppServer.Failure(AppServer.FAILED, message);
    }

    static List<Task> tasks(Welfare welfare, String phone) {
        boolean user = phone != null;
        List<Task> tasks = new ArrayList<>();
        tasks.add(new Task(1, "每日签到", "每天签到领积分", 1, Welfare.SIGN_POINTS,
                user && welfare.member(phone).signs.containsKey(LocalDate.now()) ? 1 : 0));
        tasks.add(new Task(2, "记一笔账", "每记一笔账得积分", Welfare.BILL_LIMIT, Welfare.BILL_POINTS,
                user ? welfare.billsSavedToday(phone) : 0));
        tasks.add(new Task(3, "看视频", "看完视频得积分和补签卡", Welfare.VIDEO_LIMIT, Welfare.VIDEO_POINTS,
                user ? welfare.videosToday(phone).size() : 0));
        tasks.add(new Task(4, "邀请好友", "每邀请一位好友注册得积分", 0, Welfare.INVITE_POINTS, 0));
        return tasks;
    }

    static List<Welfare.Goods> goodsOf(Welfare welfare, int categoryId) {
        List<Welfare.Goods> list = new ArrayList<>();
        for (Welfare.Goods goods : welfare.goods) {
            if (categoryId == 0 || goods.categoryId == categoryId) {
                list.add(goods);
            }
        }
        return list;
    }

    static JsonObject records(AppServer server, String phone, boolean got) {
        List<Welfare.PointsRecord> list = new ArrayList<>();
        synchronized (server.welfare) {
            for (Welfare.PointsRecord record : server.welfare.member(phone).records) {
                if (got == record.delta >= 0) {
                    list.add(record);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add(Constants.KEY_LIST, server.gson.toJsonTree(list));
        return data;
    }

    public static void register(AppServer server) {
        Welfare welfare = server.welfare;

        server.route(SignInApi.PATH_SIGN_STATE, true, request -> {
            LocalDate today = LocalDate.now();
            SignState state = new SignState();
            synchronized (welfare) {
                Welfare.Member member = welfare.member(request.phone);
                state.signStatus = member.signs.containsKey(today);
                state.nextSignPoints = welfare.nextSignPoints(request.phone, today);
                state.total = member.signs.size();
                state.continuous = Welfare.continuous(member, today);
            }
            return state;
        });

        // Today, once a day; or, with KEY_BILL_DATE, an unsigned past day of this month for a
        // make-up card.
        server.route(SignInApi.PATH_SIGN_IN, true, request -> {
            LocalDate today = LocalDate.now();
            String date = request.string(Constants.KEY_BILL_DATE);
            LocalDate day = today;
            if (!date.isEmpty()) {
                if (!date.matches("\\d{4}\\D\\d{2}\\D\\d{2}")) {
                    throw refused("日期不正确");
                }
                day = LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)),
                        Integer.parseInt(date.substring(8, 10)));
                if (!day.isBefore(today) || day.getMonthValue() != today.getMonthValue()
                        || day.getYear() != today.getYear()) {
                    throw refused("只能补签本月今天以前的日子");
                }
            }
            SignResult result = new SignResult();
            synchronized (welfare) {
                Welfare.Member member = welfare.member(request.phone);
                if (member.signs.containsKey(day)) {
                    throw refused(day.equals(today) ? "今天已签到" : "这一天已签到");
                }
                if (!day.equals(today) && member.coupons <= 0) {
                    throw refused("补签卡不足");
                }
                Welfare.Sign sign = welfare.sign(request.phone, day, !day.equals(today));
                result.signId = sign.id;
                result.id = sign.id;
                result.signPoints = sign.points;
                result.signDate = day.format(DateTimeFormatter.ISO_LOCAL_DATE);
                result.continuous = Welfare.continuous(member, today);
                result.noneSign = welfare.unsigned(request.phone, today).size();
            }
            return result;
        });

        server.route(SignInApi.PATH_SIGN_CALENDAR, true, request -> {
            LocalDate today = LocalDate.now();
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            if (month < 1 || month > 12) {
                throw refused("月份不正确");
            }
            LocalDate first = LocalDate.of(year, month, 1);
            List<Integer> normal = new ArrayList<>();
            List<Integer> coupon = new ArrayList<>();
            List<Integer> none = new ArrayList<>();
            SignCalendar calendar = new SignCalendar();
            synchronized (welfare) {
                Welfare.Member member = welfare.member(request.phone);
                for (LocalDate d = first; d.getMonthValue() == month && !d.isAfter(today); d = d.plusDays(1)) {
                    Welfare.Sign sign = member.signs.get(d);
                    if (sign != null) {
                        (sign.coupon ? coupon : normal).add(d.getDayOfMonth());
                    } else if (d.isBefore(today)) {
                        none.add(d.getDayOfMonth());
                    }
                }
                calendar.continuous = Welfare.continuous(member, today);
                calendar.couponNum = member.coupons;
            }
            calendar.normalSign = ints(normal);
            calendar.couponSign = ints(coupon);
            calendar.noneSign = ints(none);
            calendar.total = normal.size() + coupon.size();
            return calendar;
        });

        server.route(Constants.PATH_SIGN_IN_RULE, false, request -> {
            SignRule rule = new SignRule();
            rule.signRule = "每天签到可得" + Welfare.SIGN_POINTS + "积分，连续签到每天多得" + Welfare.SIGN_STEP
                    + "积分，第" + Welfare.SIGN_DAYS + "天起每天" + Welfare.signPoints(Welfare.SIGN_DAYS) + "积分；断签后重新计算。";
            rule.couponRule = "本月今天以前漏签的日子可用1张补签卡补签，补签同样得积分；每看完1个视频得1张补签卡。";
            rule.otherDesc = "签到后看视频可再得一次同样多的积分。";
            return rule;
        });

        // The video reward of today's sign-in (KEY_ID 0, or its signId), once.
        server.route(SignInApi.PATH_SIGN_REWARD, true, request -> {
            int id = request.integer(Constants.KEY_ID, 0);
            int points = 0;
            boolean given = false;
            synchronized (welfare) {
                Welfare.Sign sign = welfare.member(request.phone).signs.get(LocalDate.now());
                if (sign == null || id != 0 && sign.id != id) {
                    throw refused("今天还未签到");
                }
                if (!sign.rewarded) {
                    sign.rewarded = true;
                    points = sign.points;
                    given = true;
                    welfare.addPoints(request.phone, points, "签到奖励");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty(Constants.POINTS, points);
            data.addProperty(Constants.KEY_STATUS, given);
            return data;
        });

        server.route(ApiConstants.PATH_INFO, false, request -> {
            JsonObject data = new JsonObject();
            data.add(JsonKeys.SEARCH_LIST, server.gson.toJsonTree(tasks(welfare, null)));
            return data;
        });
        server.route(ApiConstants.PATH_USER_INFO, true, request -> {
            JsonObject data = new JsonObject();
            data.add(JsonKeys.SEARCH_LIST, server.gson.toJsonTree(tasks(welfare, request.phone)));
            return data;
        });

        server.route(Constants.API_PATH_POINTS, true, request -> {
            JsonObject data = new JsonObject();
            data.addProperty(Constants.POINTS, server.accounts.user(request.phone).points);
            return data;
        });
        server.route(Constants.POINTS_LIST_PATH, true, request -> records(server, request.phone, true));
        server.route(Constants.POINTS_PATH, true, request -> records(server, request.phone, false));

        server.route(VideoApi.PATH_VIDEO_LIST, true, request -> {
            Set<Integer> done = welfare.videosToday(request.phone);
            List<Video> videos = new ArrayList<>();
            for (int i = 1; i <= Welfare.VIDEO_LIMIT; i++) {
                Video video = new Video();
                video.index = i;
                video.completed = done.contains(i);
                videos.add(video);
            }
            JsonObject data = new JsonObject();
            data.add(Constants.KEY_LIST, server.gson.toJsonTree(videos));
            return data;
        });

        server.route(VideoApi.PATH_VIDEO_REWARD, true, request -> {
            int index = request.integer(Constants.KEY_ID, 0);
            if (index < 1 || index > Welfare.VIDEO_LIMIT) {
                throw refused("没有这个视频");
            }
            if (!welfare.claimVideo(request.phone, index)) {
                throw refused("这个视频今天已领过奖励");
            }
            JsonObject data = new JsonObject();
            data.addProperty(Constants.POINTS, Welfare.VIDEO_POINTS);
            return data;
        });

        server.route(AppConstants.URL_MALL_CATEGORY, false, request -> {
            JsonObject data = new JsonObject();
            data.add(JsonKeys.MALL_LIST, server.gson.toJsonTree(welfare.mallCategories));
            return data;
        });

        // A page of all goods, grouped by category; past the last page the list is empty.
        server.route(ApiConstants.PATH_FILTERED_PAGE, false, request -> {
            int size = Math.max(request.integer(ApiConstants.KEY_SIZE, MALL_PAGE_SIZE), 1);
            List<Welfare.Goods> all = goodsOf(welfare, 0);
            List<Welfare.Goods> page = BillEndpoints.page(all, request.integer(ApiConstants.KEY_PAGE, 1), size);
            List<Mall> malls = new ArrayList<>();
            for (Welfare.MallCategory category : welfare.mallCategories) {
                Mall mall = new Mall();
                mall.id = category.id;
                mall.name = category.name;
                mall.goods = new ArrayList<>();
                for (Welfare.Goods goods : page) {
                    if (goods.categoryId == category.id) {
                        mall.goods.add(goods);
                    }
                }
                if (!mall.goods.isEmpty()) {
                    malls.add(mall);
                }
            }
            JsonObject data = new JsonObject();
            data.add(JsonKeys.MALL_LIST, server.gson.toJsonTree(malls));
            data.addProperty(JsonKeys.PAGE_COUNT, BillEndpoints.pages(all.size(), size));
            data.addProperty(JsonKeys.OPEN_SALE, "");
            return data;
        });

        // A page of one category's goods.
        server.route(ApiConstants.PATH_PAGE, false, request -> {
            int id = request.integer(ApiConstants.KEY_LIST_ID, 0);
            int size = Math.max(request.integer(ApiConstants.KEY_SIZE, MALL_PAGE_SIZE), 1);
            Mall mall = null;
            for (Welfare.MallCategory category : welfare.mallCategories) {
                if (category.id == id) {
                    mall = new Mall();
                    mall.id = id;
                    mall.name = category.name;
                }
            }
            if (mall == null) {
                throw refused("没有这个分类");
            }
            List<Welfare.Goods> all = goodsOf(welfare, id);
            mall.pageCount = BillEndpoints.pages(all.size(), size);
            mall.openSale = "";
            mall.goods = BillEndpoints.page(all, request.integer(ApiConstants.KEY_PAGE, 1), size);
            return mall;
        });

        server.route(Constants.INVITE_CODE_PATH, true, request -> {
            InviteInfo info = new InviteInfo();
            info.inviteCode = server.accounts.user(request.phone).myInviteCode;
            info.successNum = welfare.invitees(info.inviteCode).size();
            return info;
        });
        server.route(Constants.INVITE_INFO_PATH, false, request -> {
            JsonObject data = new JsonObject();
            data.add(Constants.LIST_KEY, server.gson.toJsonTree(welfare.inviteNews()));
            return data;
        });
        // The invite records of one kind (KEY_TYPE): 1 the accounts registered with the account's
        // code; no failed invitation is stored, so 2 lists none.
        server.route(Constants.INVITE_LIST_PATH, true, request -> {
            List<InviteRecord> records = new ArrayList<>();
            if (request.integer(Constants.KEY_TYPE, 0) == 1) {
                for (Accounts.User invitee : welfare.invitees(server.accounts.user(request.phone).myInviteCode)) {
                    records.add(new InviteRecord(invitee));
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.KEY_LIST, server.gson.toJsonTree(records));
            return data;
        });

        // The mine tab's customer-service entry.
        server.route(Constants.PATH_MINE_DATA, false, request -> new Customer());
    }
}
