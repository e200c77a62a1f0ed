package com.obvorio.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test data of their own for tests that change the store: a new user with an address (and coins),
 * orders of that user brought to a status, as the seed does. Nothing else touches these.
 */
public final class TestAccounts {
    private static int next = 0;

    private TestAccounts() {
    }

    /** A new user (password 123456) with a default address and the given coins; returns the mobile. */
    public static String newUser(LocalServer server, int coins) {
        Store store = server.store();
        String mobile;
        synchronized (TestAccounts.class) {
            mobile = "1370000" + String.format("%04d", ++next);
        }
        store.addUser(mobile, "123456");
        Shop.Address a = new Shop.Address();
        a.account = mobile;
        a.name = "测试" + next;
        a.mobile = mobile;
        a.province = "浙江";
        a.city = "金华";
        a.block = "义乌市";
        a.town = "稠城街道";
        a.street = "";
        a.address = "工人北路 1号";
        a.areaCode = "15_1213_3038_0";
        a.postCode = "322000";
        a.identityId = "";
        synchronized (store.shop) {
            store.shop.addAddress(a);
        }
        if (coins > 0) store.wallets.book(mobile, "Income", "RECHARGE", BigDecimal.valueOf(coins).setScale(2), "测试充值");
        return mobile;
    }

    /** A token the server gives the user, as at a login. */
    public static String token(LocalServer server, String mobile) {
        return server.store().newToken(server.store().user(mobile));
    }

    /** The user's password is changed elsewhere (on another phone): the tokens given out stop working. */
    public static void changePassword(LocalServer server, String mobile, String password) {
        Store store = server.store();
        store.setPassword(store.user(mobile), password);
    }

    /**
     * An order of one SKU placed by the user to the default address and brought to status 10 (to
     * pay), 30 (packed), 40 (shipped) or 60 (received); returns its orderId.
     */
    public static String order(LocalServer server, String mobile, String skuId, int quantity, String status) {
        Store store = server.store();
        Shop shop = store.shop;
        synchronized (shop) {
            Map<Catalog.Sku, Integer> items = new LinkedHashMap<>();
            items.put(store.catalog.sku(skuId), quantity);
            Shop.Address address = shop.addresses(mobile).get(0);
            LocalDateTime at = LocalDateTime.now().minusHours(2);
            Shop.Order o = shop.place(mobile, store.nextId("J"), address, items, "", LocalDateTime.now());
            if (!status.equals("10")) {
                o.payWay = "YIWUCOIN";
                o.payNo = store.nextId("N");
                o.payDate = Store.date(at);
                o.payTime = Store.time(at);
                o.allocateTime = Store.dateTime(at.plusMinutes(10));
                o.status = "30";
                o.parcels.forEach(p -> p.status = "30");
            }
            if (status.equals("40") || status.equals("60")) shop.ship(o, at.plusMinutes(30));
            if (status.equals("60")) shop.receive(o.parcels);
            return o.orderId;
        }
    }

    /** Closes an unpaid order, as the server does when its time is up. */
    public static void cancel(LocalServer server, String orderId) {
        Shop shop = server.store().shop;
        shop.cancel(shop.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow());
    }

    /** Puts quantity of the SKU in the user's cart; returns the cart line's id. */
    public static String addToCart(LocalServer server, String mobile, String skuId, int quantity) {
        return server.store().shop.addToCart(mobile, null, skuId, quantity).cartDetailId;
    }

    public static int cartLines(LocalServer server, String mobile) {
        return server.store().shop.cart(mobile).size();
    }

    /** The order's status as the server holds it now. */
    public static String status(LocalServer server, String orderId) {
        return server.store().shop.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow().status;
    }

    /** The parcel of the order (its first). */
    public static String parcelDeadline(LocalServer server, String orderId) {
        return server.store().shop.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow().parcels.get(0).deadline;
    }

    /**
     * An after-sales request on the whole line of the order's SKU, already brought to status
     * (IN_PROGRESSING, PENDING_RETURN...) by the merchant; returns its requestId.
     */
    public static String refund(LocalServer server, String mobile, String orderId, String skuId, String type, String status) {
        Shop shop = server.store().shop;
        Shop.Refund r = shop.newRefund(mobile, orderId, skuId);
        r.refundType = type;
        r.receiveFlag = "RECEIVED";
        r.refundNumber = r.line.quantity;
        r.refundAmount = r.line.amount();
        r.remark = "测试售后";
        r.createDate = Store.now();
        shop.addRefund(r, mobile);
        r.status = status;
        return r.requestId;
    }

    /** The request as the server holds it: status, express, expressFormId, pictures, pickup contact. */
    public static Map<String, Object> refund(LocalServer server, String requestId) {
        Shop.Refund r = server.store().shop.refund(requestId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", r.status);
        out.put("express", r.express);
        out.put("expressFormId", r.expressFormId);
        out.put("pictures", r.pictures);
        out.put("contactor", r.pickupAddress.get("contactor"));
        out.put("provinceName", r.pickupAddress.get("provinceName"));
        out.put("remark", r.remark);
        out.put("refundAmount", r.refundAmount.toPlainString());
        return out;
    }

    /** The merchant moves the request on. */
    public static void setRefundStatus(LocalServer server, String requestId, String status) {
        server.store().shop.refund(requestId).status = status;
    }

    /** The picture the server stores under an address it gave out, or null. */
    public static byte[] upload(LocalServer server, String url) {
        return server.store().upload(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The user's after-sales request on the order's SKU, or null. */
    public static String refundId(LocalServer server, String orderId, String skuId) {
        return server.store().shop.refunds.stream().filter(r -> r.orderId.equals(orderId) && r.skuId.equals(skuId))
                .map(r -> r.requestId).findFirst().orElse(null);
    }

    /** The activityId of the definition's round that is selling tickets now, or of one that no longer does. */
    public static int round(LocalServer server, int definitionId, boolean selling) {
        return server.store().promotions.rounds.stream()
                .filter(r -> r.definitionId == definitionId && r.status.equals("PROCESSING") == selling)
                .findFirst().orElseThrow().activityId;
    }

    /** The user buys count tickets of the round (with coins, to the default address), times times. */
    public static void buy(LocalServer server, String mobile, int activityId, int count, int times) {
        Promotions promotions = server.store().promotions;
        String addressId = server.store().shop.addresses(mobile).get(0).addressId;
        for (int i = 0; i < times; i++) promotions.buy(promotions.round(String.valueOf(activityId)), mobile, count, addressId);
    }

    /** The ticket numbers the user holds in the round. */
    public static java.util.List<String> tickets(LocalServer server, String mobile, int activityId) {
        return server.store().promotions.purchases(mobile).stream().filter(p -> p.activityId == activityId)
                .flatMap(p -> p.numbers.stream()).collect(java.util.stream.Collectors.toList());
    }

    /** A coupon of the user: ADOPTED (usable now), USED, or ADOPTED past its end (EXPIRED); returns its id. */
    public static String coupon(LocalServer server, String mobile, String name, String status) {
        Promotions.Coupon c = new Promotions.Coupon();
        c.id = server.store().nextId("CP");
        c.account = mobile;
        c.name = name;
        c.description = name + "说明";
        c.amount = 10;
        c.type = "FULL_REDUCTION";
        c.legalStart = "2025-01-01 00:00:00";
        c.legalEnd = status.equals("EXPIRED") ? "2025-06-30 23:59:59" : "2099-12-31 23:59:59";
        c.adoptedDate = "2025-01-01 10:00:00";
        if (status.equals("USED")) {
            c.status = "USED";
            c.appliedDate = "2025-02-01 10:00:00";
        }
        server.store().promotions.coupons.add(c);
        return c.id;
    }

    public static boolean hasCoupon(LocalServer server, String couponId) {
        return server.store().promotions.coupons.stream().anyMatch(c -> c.id.equals(couponId));
    }

    public static BigDecimal balance(LocalServer server, String mobile) {
        return server.store().wallets.balance(mobile);
    }
}
