package com.obvorio.server;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Shoppers of their own for the cart, address, checkout and payment tests: a new user with coins
 * and addresses as B's form makes them (with an ID number), lines in the cart, and what the server
 * holds of the user's orders and addresses afterwards. Nothing else touches these.
 */
public final class TestShop {
    private static int next = 0;

    private TestShop() {
    }

    /** A new user (password 123456) with the coins and no address; returns the mobile. */
    public static String newUser(LocalServer server, int coins) {
        Store store = server.store();
        String mobile;
        synchronized (TestShop.class) {
            mobile = "1371000" + String.format("%04d", ++next);
        }
        store.addUser(mobile, "123456");
        if (coins > 0) store.wallets.book(mobile, "Income", "RECHARGE", BigDecimal.valueOf(coins).setScale(2), "测试充值");
        return mobile;
    }

    /**
     * An address of the user in Zhejiang (JD area 15_…) or, for guangdong, in Guangdong (19_…);
     * the user's first is the default. Returns its addressId.
     */
    public static String address(LocalServer server, String mobile, String name, boolean guangdong) {
        Shop.Address a = new Shop.Address();
        a.account = mobile;
        a.name = name;
        a.mobile = mobile;
        a.province = guangdong ? "广东" : "浙江";
        a.city = guangdong ? "深圳" : "金华";
        a.block = guangdong ? "南山区" : "义乌市";
        a.town = guangdong ? "粤海街道" : "稠城街道";
        a.street = guangdong ? "科技园路" : "工人北路";
        a.address = "1号";
        a.areaCode = guangdong ? "19_1607_3155_51008" : "15_1213_3412_51001";
        a.postCode = "";
        a.identityId = "330782199001011234";
        synchronized (server.store().shop) {
            return server.store().shop.addAddress(a).addressId;
        }
    }

    /** A JD product (platform 2) with one SKU per stock, not delivered to Guangdong; returns its productId. */
    public static String jdProduct(LocalServer server, String name, int... stocks) {
        String productId = TestCatalog.product(server, name, "TJ-" + name, stocks);
        Catalog.Product p = server.store().catalog.product(productId);
        p.platformId = "2";
        p.noDeliveryTo.add("19");
        return productId;
    }

    /** Puts quantity of the SKU in the user's cart; returns the line's cartDetailId. */
    public static String addToCart(LocalServer server, String mobile, String skuId, int quantity) {
        synchronized (server.store().shop) {
            return server.store().shop.addToCart(mobile, null, skuId, quantity).cartDetailId;
        }
    }

    /** Takes the line out of its cart, as buying or deleting it on another phone does. */
    public static void removeFromCart(LocalServer server, String cartDetailId) {
        synchronized (server.store().shop) {
            server.store().shop.cartLines.remove(server.store().shop.cartLine(cartDetailId));
        }
    }

    /**
     * The user's orders as the server holds them, newest first: "status payAmount addressName
     * [remark] skuId xN ...".
     */
    public static List<String> orders(LocalServer server, String mobile) {
        return server.store().shop.orders(mobile, null).stream().map(o -> o.status + " " + o.payAmount() + " " + o.address.name
                + " [" + o.remark + "]" + o.lines().stream().map(l -> " " + l.sku.skuId + " x" + l.quantity).collect(Collectors.joining()))
                .collect(Collectors.toList());
    }

    /** The orderJnId of the order. */
    public static String jnId(LocalServer server, String orderId) {
        return server.store().shop.order(null, orderId).orderJnId;
    }

    /** What the order costs with its freight, e.g. "37.90". */
    public static String payAmount(LocalServer server, String orderId) {
        return server.store().shop.order(null, orderId).payAmount().toPlainString();
    }

    /** The user's addresses: "name", with "*" after the default's. */
    public static List<String> addresses(LocalServer server, String mobile) {
        return server.store().shop.addresses(mobile).stream().map(a -> a.name + (a.isDefault ? "*" : ""))
                .collect(Collectors.toList());
    }

    /** The JD area code of the user's address of that name. */
    public static String areaCode(LocalServer server, String mobile, String name) {
        return server.store().shop.addresses(mobile).stream().filter(a -> a.name.equals(name)).findFirst().orElseThrow().areaCode;
    }
}
