package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server (see AppServer): each account's delivery
 * addresses and its orders, made by exchanging an item of the mall (Welfare.goods) for points.
 */
public class Mall {
    /** The refusals of an exchange, in the codes the app's CommodityResponseCallback knows. */
    public static final int SOLD_OUT = 5002;
    public static final int LACK_POINTS = 5003;
    /** A new order waits for shipping: status 1, as the app's ViewTextUtils.getStatusText reads it. */
    public static final int STATUS_NEW = 1;

    /**
     * A delivery address, as the app's AddressBean reads and sends it.
     */
    public static class Address {
        public int id;
        public String userId;
        public String name;
        public String phone;
        public String provinceName;
        public String provinceCode;
        public String cityName;
        public String cityCode;
        public String countyName;
        public String countyCode;
        public String detail;
        public int isDefault;
        public int status;
        public String createTime;
        public String updateTime;

        boolean complete() {
            return notEmpty(name) && phone != null && phone.matches("\\d{11}") && notEmpty(provinceName)
                    && notEmpty(cityName) && notEmpty(countyName) && notEmpty(detail);
        }
    }

    /**
     * An order, as the app's OrderBean reads it; the item and address are as they were when it
     * was made.
     */
    public static class Order {
        public String ordersId;
        public String createTime;
        public int goodsId;
        public int goodsNum;
        public String mainImg;
        public String goodsTitle;
        public String postage = "0";
        public int postageType = 1;
        public int payPoints;
        public String payAmount = "0";
        public int goodPoints;
        public String goodAmount = "0";
        public String payTime;
        public int payWay = 1;
        public int ordersStatus = STATUS_NEW;
        public String statusTip = "待发货";
        public int expressWay;
        transient Address address;
        transient Welfare.Goods goods;
    }

    final Welfare welfare;
    final Map<String, List<Address>> addresses = new HashMap<>();
    final Map<String, List<Order>> orders = new HashMap<>();
    int nextAddressId = 1;
    int nextOrderId = 1;

    public Mall(Welfare welfare) {
        this.welfare = welfare;
    }

    static boolean notEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized Welfare.Goods goods(int id) {
        for (Welfare.Goods item : welfare.goods) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** The account's addresses, its default first. */
    public synchronized List<Address> addresses(String phone) {
        List<Address> list = new ArrayList<>(addresses.computeIfAbsent(phone, p -> new ArrayList<>()));
        list.sort((a, b) -> b.isDefault - a.isDefault);
        return list;
    }

    public synchronized Address address(String phone, int id) {
        for (Address address : addresses.computeIfAbsent(phone, p -> new ArrayList<>())) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /**
     * Adds address (id 0) or replaces the account's address of its id; a default one makes the
     * others not default. Null when the address is incomplete or not the account's.
     */
    public synchronized Address saveAddress(String phone, Address address) {
        Address old = address.id > 0 ? address(phone, address.id) : null;
        if (!address.complete() || address.id > 0 && old == null) {
            return null;
        }
        List<Address> list = addresses.computeIfAbsent(phone, p -> new ArrayList<>());
        address.userId = phone;
        address.updateTime = now();
        if (old == null) {
            address.id = nextAddressId++;
            address.createTime = address.updateTime;
            list.add(address);
        } else {
            address.createTime = old.createTime;
            list.set(list.indexOf(old), address);
        }
        if (address.isDefault == 1) {
            setDefault(phone, address.id, 1);
        }
        return address;
    }

    public synchronized boolean deleteAddress(String phone, int id) {
        return addresses.computeIfAbsent(phone, p -> new ArrayList<>()).remove(address(phone, id));
    }

    /** Marks (flag 1) or unmarks the account's address id as its default; false when it has none of that id. */
    public synchronized boolean setDefault(String phone, int id, int flag) {
        Address address = address(phone, id);
        if (address == null) {
            return false;
        }
        for (Address other : addresses.get(phone)) {
            if (flag == 1) {
                other.isDefault = 0;
            }
        }
        address.isDefault = flag == 1 ? 1 : 0;
        return true;
    }

    /** Refuses count of item to an account holding points, with the code the app knows. */
    public static void check(Welfare.Goods item, int count, long points) throws AppServer.Failure {
        if (item.inventory < count) {
            throw new AppServer.Failure(SOLD_OUT, "商品已兑完");
        }
        if (points < (long) item.points * count) {
            throw new AppServer.Failure(LACK_POINTS, "积分不足");
        }
    }

    /**
     * Exchanges count of item for the account's points, to be sent to address: the points are
     * spent, the stock goes down and the order is kept. Refused as check refuses.
     */
    public synchronized Order exchange(String phone, Welfare.Goods item, int count, Address address)
            throws AppServer.Failure {
        synchronized (welfare) {
            check(item, count, welfare.accounts.user(phone).points);
            Order order = new Order();
            order.createTime = now();
            order.payTime = order.createTime;
            order.ordersId = order.createTime.replaceAll("\\D", "") + String.format("%04d", nextOrderId++);
            order.goodsId = item.id;
            order.goodsNum = count;
            order.mainImg = item.mainImg;
            order.goodsTitle = item.title;
            order.goodPoints = item.points;
            order.payPoints = item.points * count;
            order.address = address;
            order.goods = item;
            welfare.addPoints(phone, -order.payPoints, "兑换" + item.title);
            item.inventory -= count;
            item.sales += count;
            orders.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, order);
            welfare.accounts.user(phone).ordersNum = orders.get(phone).size();
            return order;
        }
    }

    /** The account's orders, newest first. */
    public synchronized List<Order> orders(String phone) {
        return new ArrayList<>(orders.computeIfAbsent(phone, p -> new ArrayList<>()));
    }

    public synchronized Order order(String phone, String id) {
        for (Order order : orders(phone)) {
            if (order.ordersId.equals(id)) {
                return order;
            }
        }
        return null;
    }
}
