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

    /** The order's status as the server holds it now. */
    public static String status(LocalServer server, String orderId) {
        return server.store().shop.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow().status;
    }

    /** The parcel of the order (its first). */
    public static String parcelDeadline(LocalServer server, String orderId) {
        return server.store().shop.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElseThrow().parcels.get(0).deadline;
    }

    /** The status of the user's after-sales request on the order's SKU, or null. */
    public static String refundStatus(LocalServer server, String orderId, String skuId) {
        return server.store().shop.refunds.stream().filter(r -> r.orderId.equals(orderId) && r.skuId.equals(skuId))
                .map(r -> r.status).findFirst().orElse(null);
    }

    public static BigDecimal balance(LocalServer server, String mobile) {
        return server.store().wallets.balance(mobile);
    }
}
