/*
 * Registers routes on an AppServer that answer the app's bill, statistics, budget and category
 * requests from the bills kept per phone in server.bills. The statistics handlers read year,
 * month, week and type from the request, filter bills.live(phone) through inPeriod or month, and
 * shape the result into the small Gson-serialized classes here or a JsonObject under the app's
 * Constants keys. Amounts are summed as BigDecimal and turned into strings by Bills.money only at
 * the end. Listed bills are sorted by NEWEST and cut with page and pages. Bad input throws
 * AppServer.Failure: FAILED through refused, or NO_DATA when a month has no budget.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.jallalor.jizhang.mymoney.ApiPaths;
import com.jallalor.jizhang.mymoney.BillColumns;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.MineApi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part of the stand-in for the app's own server (see AppServer): the bill and category endpoints
 * (and the month total and budget of the mine tab), computed from the account's stored bills. A
 * bill travels under the keys BillApi.putBill and BillBeanSerializer write; pay is type 1, income
 * type 2; a period is 1 a week, 2 a month, 3 a year.
 */
public class BillEndpoints {
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;
    public static final int PAGE_SIZE = 20;

    /**
     * One line of a ranking or of a category's bills, as the app's BillRankingBean reads it.
     */
    public static class Rank {
        @SerializedName("name")
        public String categoryName;
        @SerializedName("category_id")
        public int categoryId;
        public String amount;
        public int isCustom;
        public int localCid;
        @SerializedName("icon_id")
        public int iconId;
        @SerializedName("total")
        public int number;
        public String date;
        transient BigDecimal sum = BigDecimal.ZERO;
    }

    /**
     * Pay, income and balance of one date (a year, a month or a day), as DateTotalBill reads it;
     * lastBalance is the balance of the period before.
     */
    public static class DateTotal {
        public String date;
        public String income;
        public String pay;
        public String balance;
        public String lastBalance;
    }

    public static class Chart {
        public String[] date;
        public String[] amount;
        public String totalAmount;
        public String avgAmount;
    }

    public static class Gather {
        public String budget;
        public String income;
        public String pay;
    }

    public static class MonthPage {
        public List<Bills.Bill> rows;
        public Gather gather;
        public int totalCount;
        public int pages;
    }

    public static class SyncPage {
        public int totalCount;
        public int totalPage;
        public List<Bills.Bill> rows;
    }

    public static class TypePage {
        public long total;
        public int pageCount;
        public List<Bills.Bill> rows;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long number(JsonObject o, String key, long fallback) {
        try {
            return new BigDecimal(text(o, key)).longValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int integer(JsonObject o, String key) {
        return (int) number(o, key, 0);
    }

    static AppServer.Failure refused(String message) {
        return new AppServer.Failure(AppServer.FAILED, message);
    }

    /**
     * A bill from the keys the app sends; the amount must be a positive number and the date
     * yyyy-MM-dd.
     */
    static Bills.Bill readBill(JsonObject o) throws AppServer.Failure {
        Bills.Bill bill = new Bills.Bill();
        bill.id = text(o, Constants.KEY_ID);
        bill.type = integer(o, Constants.KEY_TYPE);
        bill.categoryId = integer(o, Constants.KEY_CATEGORY_ID);
        bill.iconId = integer(o, Constants.KEY_ICON_ID);
        bill.amount = text(o, Constants.KEY_AMOUNT);
        bill.source = text(o, Constants.KEY_SOURCE);
        bill.memo = text(o, Constants.KEY_MEMO);
        bill.billDate = text(o, Constants.KEY_BILL_DATE);
        bill.billYear = integer(o, Constants.KEY_BILL_YEAR);
        bill.billMonth = integer(o, Constants.KEY_BILL_MONTH);
        bill.dayOfWeek = integer(o, Constants.KEY_DAY_OF_WEEK);
        bill.weekOfYear = integer(o, Constants.KEY_WEEK_OF_YEAR);
        bill.localId = number(o, Constants.KEY_LOCAL_ID, 0);
        bill.status = integer(o, Constants.KEY_STATUS);
        bill.updateTime = number(o, Constants.KEY_UPDATE_TIME, 0);
        bill.localCid = integer(o, Constants.KEY_LOCAL_CID);
        bill.isCustom = integer(o, Constants.KEY_IS_CUSTOM);
        bill.categoryName = text(o, Constants.KEY_CATEGORY_NAME);
        if (bill.type != Bills.PAY && bill.type != Bills.INCOME) {
            throw refused("账单类型不正确");
        }
        try {
            if (bill.money().signum() <= 0) {
                throw refused("金额不正确");
            }
            bill.amount = Bills.money(bill.money());
        } catch (NumberFormatException e) {
            throw refused("金额不正确");
        }
        if (!bill.billDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw refused("日期不正确");
        }
        bill.fillDate();
        return bill;
    }

    static boolean inPeriod(Bills.Bill bill, int period, int year, int month, int week) {
        if (bill.billYear != year) {
            return false;
        }
        if (period == WEEK) {
            return bill.weekOfYear == week;
        }
        return period != MONTH || bill.billMonth == month;
    }

    static int period(AppServer.Request request) throws AppServer.Failure {
        int period = request.integer(Constants.KEY_PERIOD_TYPE, 0);
        if (period < WEEK || period > YEAR) {
            throw refused("统计周期不正确");
        }
        return period;
    }

    /**
     * Newest bill date first, then the latest saved.
     */
    static final Comparator<Bills.Bill> NEWEST = Comparator.comparing((Bills.Bill b) -> b.billDate)
            .thenComparingLong(b -> b.updateTime).reversed();

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static DateTotal total(String date, List<Bills.Bill> bills) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        for (Bills.Bill bill : bills) {
            if (bill.type == Bills.PAY) {
                pay = pay.add(bill.money());
            } else if (bill.type == Bills.INCOME) {
                income = income.add(bill.money());
            }
        }
        DateTotal total = new DateTotal();
        total.date = date;
        total.pay = Bills.money(pay);
        total.income = Bills.money(income);
        total.balance = Bills.money(income.subtract(pay));
        return total;
    }

    interface Key {
        int of(Bills.Bill bill);
    }

    /**
     * One DateTotal per value of key among bills, the latest first, in data[KEY_DATA_LIST].
     */
    static JsonObject totalsBy(AppServer server, List<Bills.Bill> bills, Key key) {
        TreeMap<Integer, List<Bills.Bill>> groups = new TreeMap<>(Comparator.reverseOrder());
        for (Bills.Bill bill : bills) {
            groups.computeIfAbsent(key.of(bill), k -> new ArrayList<>()).add(bill);
        }
        List<DateTotal> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Bills.Bill>> e : groups.entrySet()) {
            list.add(total(String.valueOf(e.getKey()), e.getValue()));
        }
        JsonObject data = new JsonObject();
        data.add(Constants.KEY_DATA_LIST, server.gson.toJsonTree(list));
        return data;
    }

    /**
     * A month budget with what is spent of it (pay) and what is left (balance).
     */
    static Bills.Budget withSpent(Bills bills, String phone, Bills.Budget budget) {
        DateTotal total = total("", month(bills, phone, budget.year, budget.month));
        budget.pay = total.pay;
        budget.balance = Bills.money(new BigDecimal(budget.budget).subtract(new BigDecimal(total.pay)));
        return budget;
    }

    /**
     * The totals of the bills of a period under the date the app sent, with the balance of the
     * period before as lastBalance, in data[KEY_DATA_LIST].
     */
    static JsonObject periodTotal(AppServer server, List<Bills.Bill> bills, String date,
                                  Predicate<Bills.Bill> period, Predicate<Bills.Bill> before) {
        DateTotal total = total(date, bills.stream().filter(period).collect(Collectors.toList()));
        total.lastBalance = total("", bills.stream().filter(before).collect(Collectors.toList())).balance;
        JsonObject data = new JsonObject();
        data.add(Constants.KEY_DATA_LIST, server.gson.toJsonTree(Collections.singletonList(total)));
        return data;
    }

    static List<Bills.Bill> month(Bills bills, String phone, int year, int month) {
        List<Bills.Bill> list = new ArrayList<>();
        for (Bills.Bill bill : bills.live(phone)) {
            if (bill.billYear == year && bill.billMonth == month) {
                list.add(bill);
            }
        }
        return list;
    }

    static Chart chart(List<Bills.Bill> bills, int period, int year, int month) {
        int slots;
        if (period == WEEK) {
            slots = 7;
        } else if (period == MONTH) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            slots = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            slots = 12;
        }
        BigDecimal[] sums = new BigDecimal[slots];
        java.util.Arrays.fill(sums, BigDecimal.ZERO);
        BigDecimal sum = BigDecimal.ZERO;
        for (Bills.Bill bill : bills) {
            int slot = period == WEEK ? bill.dayOfWeek : period == MONTH ? bill.day : bill.billMonth;
            if (slot >= 1 && slot <= slots) {
                sums[slot - 1] = sums[slot - 1].add(bill.money());
                sum = sum.add(bill.money());
            }
        }
        Chart chart = new Chart();
        chart.date = new String[slots];
        chart.amount = new String[slots];
        for (int i = 0; i < slots; i++) {
            chart.date[i] = String.valueOf(i + 1);
            chart.amount[i] = Bills.money(sums[i]);
        }
        chart.totalAmount = Bills.money(sum);
        chart.avgAmount = Bills.money(sum.divide(BigDecimal.valueOf(slots), 2, RoundingMode.HALF_UP));
        return chart;
    }

    static Rank rank(Bills bills, String phone, Bills.Bill bill) {
        Rank rank = new Rank();
        rank.categoryId = bill.categoryId;
        rank.iconId = bill.iconId;
        rank.isCustom = bill.isCustom;
        rank.localCid = bill.localCid;
        Bills.Category category = bills.category(phone, bill.categoryId);
        rank.categoryName = bill.isCustom == Bills.CUSTOM || category == null ? bill.categoryName : category.name;
        return rank;
    }

    /**
     * Sums bills into one Rank per key, largest amount first.
     */
    static List<Rank> ranks(Bills bills, String phone, List<Bills.Bill> list, boolean byDate) {
        Map<String, Rank> groups = new LinkedHashMap<>();
        for (Bills.Bill bill : list) {
            String key = byDate ? bill.billDate : bill.categoryId + "#" + bill.localCid + "#" + bill.isCustom;
            Rank rank = groups.computeIfAbsent(key, k -> rank(bills, phone, bill));
            if (byDate) {
                rank.date = bill.billDate;
            }
            rank.sum = rank.sum.add(bill.money());
            rank.number++;
        }
        List<Rank> ranks = new ArrayList<>(groups.values());
        for (Rank rank : ranks) {
            rank.amount = Bills.money(rank.sum);
        }
        if (byDate) {
            ranks.sort(Comparator.comparing((Rank r) -> r.date).reversed());
        } else {
            ranks.sort(Comparator.comparing((Rank r) -> r.sum).reversed());
        }
        return ranks;
    }

    static JsonObject sync(Bills.Bill bill) {
        JsonObject result = new JsonObject();
        result.addProperty("localId", bill.localId);
        result.addProperty("id", bill.id);
        result.addProperty("updateId", bill.updateId);
        result.addProperty("status", bill.status);
        return result;
    }

    public static void register(AppServer server) {
        Bills bills = server.bills;

        // A new bill; taskPoints = the points the bill-keeping task gave for it.
        server.route(ApiPaths.ADD_BILL, true, request -> {
            Bills.Bill bill = readBill(request.body);
            bill.id = "";
            bill.status = 0;
            bills.save(request.phone, bill);
            bill.taskPoints = server.welfare.billSaved(request.phone);
            return bill;
        });

        // A changed bill (status 1 = deleted); one never uploaded (no id) is added.
        server.route(ApiPaths.UPDATE_BILL, true, request -> {
            Bills.Bill bill = readBill(request.body);
            if (bill.id.isEmpty()) {
                bills.save(request.phone, bill);
                bill.taskPoints = server.welfare.billSaved(request.phone);
                return bill;
            }
            Bills.Bill stored = bills.bill(request.phone, bill.id);
            if (stored == null || !stored.live()) {
                throw refused("账单不存在");
            }
            bill.taskPoints = stored.taskPoints;
            return bills.save(request.phone, bill);
        });

        // One page of a month's bills, newest first, with the month's totals.
        server.route(Constants.BILL_LIST_PATH, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            int size = Math.max(request.integer(Constants.KEY_SIZE, PAGE_SIZE), 1);
            List<Bills.Bill> list = month(bills, request.phone, year, month);
            list.sort(NEWEST);
            DateTotal total = total("", list);
            Bills.Budget budget = bills.budget(request.phone, year, month);
            MonthPage page = new MonthPage();
            page.rows = page(list, request.integer(Constants.KEY_PAGE, 1), size);
            page.gather = new Gather();
            page.gather.budget = budget == null ? Bills.money(BigDecimal.ZERO) : budget.budget;
            page.gather.income = total.income;
            page.gather.pay = total.pay;
            page.totalCount = list.size();
            page.pages = pages(list.size(), size);
            return page;
        });

        // The first pull of a device: every bill of the account, page by page.
        server.route(Constants.BILL_SYNC_PATH, true, request -> {
            int size = Math.max(request.integer(Constants.KEY_SIZE, 100), 1);
            List<Bills.Bill> list = bills.live(request.phone);
            list.sort(NEWEST);
            SyncPage page = new SyncPage();
            page.totalCount = list.size();
            page.totalPage = pages(list.size(), size);
            page.rows = page(list, request.integer(Constants.KEY_PAGE, 1), size);
            return page;
        });

        // The device's unsynced bills: new ones get an id, known ones are replaced (status 1 =
        // deleted); each answers its localId, id, updateId and status.
        server.route(Constants.BILL_UPLOAD_PATH, true, request -> {
            JsonArray results = new JsonArray();
            JsonElement list = request.body.get(Constants.KEY_DATA_LIST);
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        results.add(sync(bills.save(request.phone, readBill(e.getAsJsonObject()))));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.KEY_DATA_LIST, results);
            return data;
        });

        // Per category of a bill type in a period, the largest first.
        server.route(Constants.RANKING_PATH, true, request -> {
            int period = period(request);
            int type = request.integer(Constants.KEY_TYPE, 0);
            List<Bills.Bill> list = new ArrayList<>();
            for (Bills.Bill bill : bills.live(request.phone)) {
                if (bill.type == type && inPeriod(bill, period, request.integer(Constants.KEY_BILL_YEAR, 0),
                        request.integer(Constants.KEY_BILL_MONTH, 0), request.integer(Constants.KEY_WEEK_OF_YEAR, 0))) {
                    list.add(bill);
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.RANKING_ARRAY_KEY, server.gson.toJsonTree(ranks(bills, request.phone, list, false)));
            return data;
        });

        // One category's bills of a period, summed per bill date (KEY_TYPE = the category id,
        // TYPE_PARAM_KEY = the bill type).
        server.route(Constants.BILLS_PATH, true, request -> {
            int period = period(request);
            int category = request.integer(Constants.KEY_TYPE, 0);
            int type = request.integer(Constants.TYPE_PARAM_KEY, 0);
            List<Bills.Bill> list = new ArrayList<>();
            for (Bills.Bill bill : bills.live(request.phone)) {
                if (bill.type == type && bill.categoryId == category && inPeriod(bill, period,
                        request.integer(Constants.KEY_BILL_YEAR, 0), request.integer(Constants.KEY_BILL_MONTH, 0),
                        request.integer(Constants.KEY_WEEK_OF_YEAR, 0))) {
                    list.add(bill);
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.RANKING_ARRAY_KEY, server.gson.toJsonTree(ranks(bills, request.phone, list, true)));
            return data;
        });

        // A bill type's amounts per slot of a period: Monday..Sunday, the days of the month, or the
        // twelve months.
        server.route(Constants.CHART_PATH, true, request -> {
            int period = period(request);
            int type = request.integer(Constants.KEY_TYPE, 0);
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            if (period == MONTH && (month < 1 || month > 12)) {
                throw refused("月份不正确");
            }
            List<Bills.Bill> list = new ArrayList<>();
            for (Bills.Bill bill : bills.live(request.phone)) {
                if (bill.type == type && inPeriod(bill, period, year, month,
                        request.integer(Constants.KEY_WEEK_OF_YEAR, 0))) {
                    list.add(bill);
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.CHART_DATA_KEY, server.gson.toJsonTree(chart(list, period, year, month)));
            return data;
        });

        // Totals per year, the latest first.
        server.route(Constants.TOTALS_PATH, true,
                request -> totalsBy(server, bills.live(request.phone), bill -> bill.billYear));

        // Totals per month of a year.
        AppServer.Handler months = request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            List<Bills.Bill> list = new ArrayList<>();
            for (Bills.Bill bill : bills.live(request.phone)) {
                if (bill.billYear == year) {
                    list.add(bill);
                }
            }
            return totalsBy(server, list, bill -> bill.billMonth);
        };
        server.route(Constants.PERIOD_TOTALS_PATH, true, months);

        // The totals of a year, with the year before's balance (the overall statement's detail).
        server.route(Constants.MONTH_BILLS_PATH, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            return periodTotal(server, bills.live(request.phone), request.string(Constants.KEY_BILL_YEAR),
                    bill -> bill.billYear == year, bill -> bill.billYear == year - 1);
        });

        // The totals of a month of a year, with the month before's balance (the year statement's
        // detail).
        server.route(Constants.DAILY_BILLS_PATH, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            int yearBefore = month == 1 ? year - 1 : year;
            int monthBefore = month == 1 ? 12 : month - 1;
            return periodTotal(server, bills.live(request.phone), request.string(Constants.KEY_BILL_MONTH),
                    bill -> bill.billYear == year && bill.billMonth == month,
                    bill -> bill.billYear == yearBefore && bill.billMonth == monthBefore);
        });

        // One page of a month's bills of one type.
        server.route(Constants.PAGE_BILLS_PATH, true, request -> {
            int type = request.integer(Constants.KEY_TYPE, 0);
            int size = Math.max(request.integer(Constants.KEY_SIZE, PAGE_SIZE), 1);
            List<Bills.Bill> list = new ArrayList<>();
            for (Bills.Bill bill : month(bills, request.phone, request.integer(Constants.KEY_BILL_YEAR, 0),
                    request.integer(Constants.KEY_BILL_MONTH, 0))) {
                if (bill.type == type) {
                    list.add(bill);
                }
            }
            list.sort(NEWEST);
            TypePage page = new TypePage();
            page.total = list.size();
            page.pageCount = pages(list.size(), size);
            page.rows = page(list, request.integer(Constants.KEY_PAGE, 1), size);
            return page;
        });

        // The pay, income and balance of a month (mine tab).
        server.route(MineApi.PATH_MONTH_TOTAL, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            return total(String.valueOf(month), month(bills, request.phone, year, month));
        });

        // The budget of a month with what is spent of it; NO_DATA when none is set.
        server.route(MineApi.PATH_MONTH_BUDGET, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            Bills.Budget budget = bills.budget(request.phone, year, month);
            if (budget == null) {
                throw new AppServer.Failure(AppServer.NO_DATA, "本月未设置预算");
            }
            return withSpent(bills, request.phone, budget);
        });

        // Sets the budget of a month (MineApi.saveBudget): answers it with what is spent of it.
        server.route(MineApi.PATH_SAVE_BUDGET, true, request -> {
            int year = request.integer(Constants.KEY_BILL_YEAR, 0);
            int month = request.integer(Constants.KEY_BILL_MONTH, 0);
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.string(Constants.KEY_AMOUNT));
            } catch (NumberFormatException e) {
                throw refused("预算金额有误");
            }
            if (amount.signum() <= 0 || year <= 0 || month < 1 || month > 12) {
                throw refused("预算金额有误");
            }
            return withSpent(bills, request.phone, bills.setBudget(request.phone, year, month, amount.toPlainString()));
        });

        // A type's categories: the shown ones (with the settings tile) and the disabled ones.
        server.route(Constants.CATEGORY_LIST_PATH, true, request -> {
            int type = request.integer(Constants.KEY_TYPE, 0);
            JsonObject data = new JsonObject();
            data.add(Constants.CATEGORY_LIST_KEY, server.gson.toJsonTree(bills.categories(request.phone, type, 0)));
            data.add(Constants.SUB_CATEGORY_LIST_KEY, server.gson.toJsonTree(bills.categories(request.phone, type, 1)));
            return data;
        });

        // The device's categories of a type (CategoryBeanSerializer's keys): known ids are
        // updated, others become the account's own; each answers its localId, id and updateId.
        server.route(Constants.CATEGORY_UPLOAD_PATH, true, request -> {
            int type = request.integer(Constants.KEY_TYPE, 0);
            JsonArray results = new JsonArray();
            JsonElement list = request.body.get(Constants.KEY_DATA_LIST);
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = e.getAsJsonObject();
                    int itemType = integer(o, Constants.TYPE);
                    Bills.Category category = bills.saveCategory(request.phone, integer(o, Constants.ID),
                            itemType > 0 ? itemType : type, integer(o, Constants.ICON_ID), text(o, Constants.NAME),
                            integer(o, BillColumns.DEL), integer(o, BillColumns.SORT));
                    JsonObject result = new JsonObject();
                    result.addProperty("localId", integer(o, Constants.LID));
                    result.addProperty("id", category.id);
                    result.addProperty("updateId", category.updateId);
                    results.add(result);
                }
            }
            JsonObject data = new JsonObject();
            data.add(Constants.KEY_DATA_LIST, results);
            return data;
        });

        registerCategoryState(server, Constants.ENABLE_CATEGORY_PATH, 0);
        registerCategoryState(server, Constants.DISABLE_CATEGORY_PATH, 1);
        registerCategoryState(server, Constants.DELETE_CATEGORY_PATH, -1);
    }

    /**
     * Shows (0), disables (1) or removes (-1) the account's category KEY_ID.
     */
    static void registerCategoryState(AppServer server, String path, int del) {
        server.route(path, true, request -> {
            if (!server.bills.setCategoryState(request.phone, request.integer(Constants.KEY_ID, 0), del)) {
                throw refused("分类不存在");
            }
            return null;
        });
    }
}
