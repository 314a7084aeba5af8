package server;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.ApiConstants;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.RemoteAddressApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's own server (see AppServer): a mall item's detail, the
 * exchange check and the exchange itself, the orders, the delivery addresses and the props (the
 * make-up cards the account holds), computed from Mall and Welfare.
 */
public class MallEndpoints {
    /** The make-up card in the props list: the coupon id the app's PropListPresenter opens sign-in for. */
    public static final int SIGN_COUPON = 1001;

    /** A row of the order list, as the app's OrderLisResBean reads it. */
    public static class OrderRow {
        public String ordersId;
        public int goodsId;
        public String mainImg;
        public String goodsTitle;
        public int payPoints;
        public String payPrice;
        public int status;
        public String statusTip;
        public int goodsNum;

        OrderRow(Mall.Order order) {
            ordersId = order.ordersId;
            goodsId = order.goodsId;
            mainImg = order.mainImg;
            goodsTitle = order.goodsTitle;
            payPoints = order.payPoints;
            payPrice = order.payAmount;
            status = order.ordersStatus;
            statusTip = order.statusTip;
            goodsNum = order.goodsNum;
        }
    }

    /** An order with its item and address, as the app's RedeemResBean reads it. */
    public static class Redeem {
        public Mall.Order orders;
        public Mall.Address address;
        public Welfare.Goods goods;

        Redeem(Mall.Order order) {
            orders = order;
            address = order.address;
            goods = order.goods;
        }
    }

    /** A prop, as the app's CommodityBean reads it in the props list. */
    public static class Prop {
        public int couponId = SIGN_COUPON;
        public String title = "补签卡";
        public String detail = "补签本月漏签的一天";
        public String mainImg;
        public int num;
    }

    static Welfare.Goods goods(Mall mall, AppServer.Request request) throws AppServer.Failure {
        Welfare.Goods item = mall.goods(request.integer(ApiConstants.KEY_ID, 0));
        if (item == null) {
            throw WelfareEndpoints.refused("没有这个商品");
        }
        return item;
    }

    static JsonObject list(AppServer server, String key, Object list) {
        JsonObject data = new JsonObject();
        data.add(key, server.gson.toJsonTree(list));
        return data;
    }

    static JsonObject id(int id) {
        JsonObject data = new JsonObject();
        data.addProperty(Constants.KEY_ID, id);
        return data;
    }

    public static void register(AppServer server) {
        Mall mall = server.mall;

        server.route(Constants.URL_COMMODITY_DETAIL, false, request -> goods(mall, request));

        // Whether the account may exchange one of the item now: no data, or a refusal code.
        server.route(ApiConstants.PATH_COMMODITY_BY_ID, true, request -> {
            Mall.check(goods(mall, request), 1, server.accounts.user(request.phone).points);
            return null;
        });

        // KEY_END items sent to the account's address KEY_START (none for shipping method 0).
        server.route(ApiConstants.PATH_SUBMIT_COMMODITY, true, request -> {
            Welfare.Goods item = goods(mall, request);
            int count = Math.max(request.integer(ApiConstants.KEY_END, 1), 1);
            Mall.Address address = mall.address(request.phone, request.integer(ApiConstants.KEY_START, 0));
            if (address == null && request.integer(ApiConstants.KEY_SHIPPING_METHOD, 1) != 0) {
                throw WelfareEndpoints.refused("请选择收货地址");
            }
            return new Redeem(mall.exchange(request.phone, item, count, address));
        });

        server.route(Constants.PATH_ORDER_LIST, true, request -> {
            List<OrderRow> rows = new ArrayList<>();
            for (Mall.Order order : mall.orders(request.phone)) {
                rows.add(new OrderRow(order));
            }
            return list(server, Constants.KEY_LIST, rows);
        });

        // One order by its id (KEY_EXTRA).
        server.route(ApiConstants.PATH_EXTRA_COMMODITY, true, request -> {
            Mall.Order order = mall.order(request.phone, request.string(ApiConstants.KEY_EXTRA));
            if (order == null) {
                throw WelfareEndpoints.refused("订单不存在");
            }
            return new Redeem(order);
        });

        server.route(Constants.E, true, request -> list(server, Constants.KEY_LIST, mall.addresses(request.phone)));

        server.route(RemoteAddressApi.PATH_SAVE, true, request -> {
            Mall.Address address = mall.saveAddress(request.phone, server.gson.fromJson(request.body, Mall.Address.class));
            if (address == null) {
                throw WelfareEndpoints.refused("请填写完整的收货信息");
            }
            return id(address.id);
        });

        server.route(RemoteAddressApi.PATH_DELETE, true, request -> {
            if (!mall.deleteAddress(request.phone, request.integer(ApiConstants.KEY_ID, 0))) {
                throw WelfareEndpoints.refused("地址不存在");
            }
            return null;
        });

        server.route(RemoteAddressApi.PATH_SET_DEFAULT, true, request -> {
            if (!mall.setDefault(request.phone, request.integer(ApiConstants.KEY_ID, 0),
                    request.integer(RemoteAddressApi.KEY_IS_DEFAULT, 0))) {
                throw WelfareEndpoints.refused("地址不存在");
            }
            return null;
        });

        server.route(Constants.API_PATH_PROP_LIST, true, request -> {
            List<Prop> props = new ArrayList<>();
            Prop card = new Prop();
            card.mainImg = server.baseUrl() + Welfare.IMAGE_PATH;
            card.num = server.welfare.member(request.phone).coupons;
            if (card.num > 0) {
                props.add(card);
            }
            return list(server, Constants.LIST_KEY, props);
        });
    }
}
