package server;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server (see AppServer): the bills, bill categories and
 * month budgets of each account, kept in memory.
 */
public class Bills {
    public static final int PAY = 1;
    public static final int INCOME = 2;
    /**
     * isSys of a category: 1 a default one, 2 one the user made.
     */
    public static final int SYSTEM = 1;
    public static final int CUSTOM = 2;
    public static final int SETTINGS_ICON = 99;

    /**
     * The default categories: expense icons 1..31, income icons 32..36 (the names the app shows for
     * those icons), and the settings tile.
     */
    static final String[] EXPENSE_NAMES = {"餐饮", "购物", "日用", "交通", "蔬菜", "水果", "零食", "运动", "娱乐",
            "通讯", "服饰", "美容", "住房", "居家", "孩子", "长辈", "社交", "旅行", "烟酒", "数码", "汽车", "医疗", "书籍",
            "学习", "宠物", "礼金", "礼物", "办公", "维修", "捐赠", "彩票"};
    static final String[] INCOME_NAMES = {"工资", "兼职", "理财", "红包", "其他"};
    static final String SETTINGS_NAME = "设置";

    /**
     * A bill as the app's BillBean reads it.
     */
    public static class Bill {
        public String id;
        public String userId;
        public int type;
        public int categoryId;
        public int iconId;
        public String amount;
        public String source;
        public String memo;
        public String billDate;
        public int billYear;
        public int billMonth;
        public int day;
        public int dayOfWeek;
        public int weekOfYear;
        public int wMonth;
        public int dYear;
        public int isCustom;
        public int localCid;
        public String categoryName;
        public String updateId;
        public long localId;
        public int status;
        public long updateTime;
        public int taskPoints;

        /**
         * Day of month, week of month and day of year of billDate (yyyy-MM-dd), counted as the app
         * counts them (weeks from Monday); year, month, weekday and week of year where the app sent
         * none.
         */
        void fillDate() {
            int year = Integer.parseInt(billDate.substring(0, 4));
            int month = Integer.parseInt(billDate.substring(5, 7));
            int dayOfMonth = Integer.parseInt(billDate.substring(8, 10));
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(year, month - 1, dayOfMonth);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday == 0) {
                weekday = 7;
            }
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            wMonth = calendar.get(Calendar.WEEK_OF_MONTH);
            dYear = calendar.get(Calendar.DAY_OF_YEAR);
            if (month == 12 && week == 1) {
                calendar.add(Calendar.DAY_OF_WEEK, -weekday);
                week = calendar.get(Calendar.WEEK_OF_YEAR) + 1;
            }
            day = dayOfMonth;
            if (billYear <= 0) {
                billYear = year;
            }
            if (billMonth <= 0) {
                billMonth = month;
            }
            if (dayOfWeek <= 0) {
                dayOfWeek = weekday;
            }
            if (weekOfYear <= 0) {
                weekOfYear = week;
            }
        }

        boolean live() {
            return status == 0;
        }

        BigDecimal money() {
            return new BigDecimal(amount);
        }
    }

    /**
     * A category as the app's CategoryBean reads it.
     */
    public static class Category {
        public int id;
        public int type;
        public String name;
        public int del;
        public int sort;
        public int iconId;
        public String updateId;
        @SerializedName("isSys")
        public int system;
        public String createTime;
        public String updateTime;
        transient boolean removed;
    }

    /**
     * A month budget as the app's BudgetBean reads it (type 3, a month).
     */
    public static class Budget {
        public String budgetId;
        public String uid;
        public int type = 3;
        public int year;
        public int month;
        public String budget;
        public String pay;
        public String balance;
    }

    static class Book {
        final Map<String, Bill> bills = new LinkedHashMap<>();
        final List<Category> categories = new ArrayList<>();
        final Map<String, Budget> budgets = new HashMap<>();
        int nextCategoryId = 1000;
    }

    final Map<String, Book> books = new HashMap<>();
    long nextBillId = 1;
    long nextVersion = 1;
    long nextBudgetId = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String version() {
        return String.valueOf(nextVersion++);
    }

    synchronized Book book(String phone) {
        Book book = books.get(phone);
        if (book == null) {
            book = new Book();
            String time = now();
            for (int i = 0; i < EXPENSE_NAMES.length; i++) {
                book.categories.add(category(PAY, i + 1, EXPENSE_NAMES[i], i, time));
            }
            for (int i = 0; i < INCOME_NAMES.length; i++) {
                book.categories.add(category(INCOME, EXPENSE_NAMES.length + i + 1, INCOME_NAMES[i], i, time));
            }
            book.categories.add(category(PAY, SETTINGS_ICON, SETTINGS_NAME, 100, time));
            books.put(phone, book);
        }
        return book;
    }

    Category category(int type, int iconId, String name, int sort, String time) {
        Category category = new Category();
        category.id = iconId;
        category.type = type;
        category.iconId = iconId;
        category.name = name;
        category.sort = sort;
        category.system = SYSTEM;
        category.updateId = version();
        category.createTime = time;
        category.updateTime = time;
        return category;
    }

    /**
     * Stores bill for phone: a new id when it has none (or one this account does not hold), a new
     * version in any case.
     */
    public synchronized Bill save(String phone, Bill bill) {
        Book book = book(phone);
        if (bill.id == null || bill.id.isEmpty() || !book.bills.containsKey(bill.id)) {
            bill.id = String.valueOf(nextBillId++);
        }
        bill.userId = phone;
        if (bill.billDate != null) {
            bill.fillDate();
        }
        bill.updateId = version();
        if (bill.updateTime <= 0) {
            bill.updateTime = System.currentTimeMillis();
        }
        if (bill.iconId <= 0 && bill.isCustom != CUSTOM) {
            Category category = find(book, bill.categoryId);
            if (category != null) {
                bill.iconId = category.iconId;
            }
        }
        book.bills.put(bill.id, bill);
        return bill;
    }

    public synchronized Bill bill(String phone, String id) {
        return book(phone).bills.get(id);
    }

    /**
     * The account's bills that are not deleted.
     */
    public synchronized List<Bill> live(String phone) {
        List<Bill> list = new ArrayList<>();
        for (Bill bill : book(phone).bills.values()) {
            if (bill.live()) {
                list.add(bill);
            }
        }
        return list;
    }

    static Category find(Book book, int id) {
        for (Category category : book.categories) {
            if (category.id == id && !category.removed) {
                return category;
            }
        }
        return null;
    }

    public synchronized Category category(String phone, int id) {
        return find(book(phone), id);
    }

    /**
     * The account's categories of a type, shown (del 0) or disabled (del 1), by sort; the settings
     * tile belongs to every type's shown list.
     */
    public synchronized List<Category> categories(String phone, int type, int del) {
        List<Category> list = new ArrayList<>();
        for (Category category : book(phone).categories) {
            if (category.removed || category.del != del) {
                continue;
            }
            if (category.iconId == SETTINGS_ICON) {
                if (del == 0) {
                    Category tile = copy(category);
                    tile.type = type;
                    list.add(tile);
                }
            } else if (category.type == type) {
                list.add(category);
            }
        }
        list.sort((a, b) -> Integer.compare(a.sort, b.sort));
        return list;
    }

    static Category copy(Category c) {
        Category copy = new Category();
        copy.id = c.id;
        copy.type = c.type;
        copy.name = c.name;
        copy.del = c.del;
        copy.sort = c.sort;
        copy.iconId = c.iconId;
        copy.updateId = c.updateId;
        copy.system = c.system;
        copy.createTime = c.createTime;
        copy.updateTime = c.updateTime;
        return copy;
    }

    /**
     * Updates the category with this id, or adds a custom one when the id is not the account's.
     */
    public synchronized Category saveCategory(String phone, int id, int type, int iconId, String name, int del,
                                              int sort) {
        Book book = book(phone);
        Category category = find(book, id);
        String time = now();
        if (category == null) {
            category = new Category();
            category.id = book.nextCategoryId++;
            category.type = type;
            category.system = CUSTOM;
            category.createTime = time;
            book.categories.add(category);
        }
        if (iconId > 0) {
            category.iconId = iconId;
        }
        if (name != null && !name.isEmpty()) {
            category.name = name;
        }
        category.del = del;
        category.sort = sort;
        category.updateId = version();
        category.updateTime = time;
        return category;
    }

    /**
     * Sets del of the account's category id (0 shown, 1 disabled), or removes it (del -1); false
     * when the account has no such category.
     */
    public synchronized boolean setCategoryState(String phone, int id, int del) {
        Category category = find(book(phone), id);
        if (category == null) {
            return false;
        }
        if (del < 0) {
            category.removed = true;
        } else {
            category.del = del;
        }
        category.updateId = version();
        category.updateTime = now();
        return true;
    }

    /**
     * The account's budget of a month, null when none is set.
     */
    public synchronized Budget budget(String phone, int year, int month) {
        return book(phone).budgets.get(year + "-" + month);
    }

    public synchronized Budget setBudget(String phone, int year, int month, String amount) {
        Budget budget = budget(phone, year, month);
        if (budget == null) {
            budget = new Budget();
            budget.budgetId = String.valueOf(nextBudgetId++);
            budget.uid = phone;
            budget.year = year;
            budget.month = month;
            book(phone).budgets.put(year + "-" + month, budget);
        }
        budget.budget = money(new BigDecimal(amount));
        return budget;
    }
}
