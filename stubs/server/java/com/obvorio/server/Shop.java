// Stand-in for the shop's backend: what each user does in the shop (addresses, cart, orders with
// their parcels, payments and after-sales requests). Placing an order reserves stock; closing or
// cancelling an unpaid order gives it back. Unpaid orders close after 30 minutes.
package com.obvorio.server;

import com.obvorio.server.Catalog.Platform;
import com.obvorio.server.Catalog.Sku;
import com.obvorio.server.Http.ApiError;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Shop {

    static final int NOT_FOUND = 6004;
    static final int NO_STOCK = 6001;
    static final int BAD_QUANTITY = 6002;
    static final int INVALID_ITEMS = 8012;     // B: result.notValidCartFroms
    static final int ORDER_CLOSED = 1112;      // B's pay screen: the order is closed
    static final int WRONG_STATUS = 1113;
    static final int BAD_PAY_TOKEN = 1114;
    static final int NO_AFTER_SALES = 21001;
    static final int REFUND_LOCKED = 21006;    // B: refund updated or express sent already
    static final int REFUND_EXISTS = 21010;    // B: refund created already

    static final long PAY_MINUTES = 30;

    /** An address; also the shape of an entry under "addresses" in seed.json. */
    static final class Address {
        String account;
        String addressId;
        String name;
        String mobile;
        String province;
        String city;
        String block;
        String town;
        String street;
        String address;
        String areaCode;
        String postCode;
        String identityId;
        boolean isDefault;
    }

    static final class CartLine {
        String cartDetailId;
        String cartId;
        String account;
        Sku sku;
        int quantity;
        String createTime;
    }

    static final class Line {
        String id;
        String orderId;
        String parcelId;
        Sku sku;
        BigDecimal price;
        int quantity;

        BigDecimal amount() {
            return price.multiply(BigDecimal.valueOf(quantity));
        }
    }

    static final class Parcel {
        String parcelId;
        String orderId;
        /** 10 … 60 as the order's; 40 shipped, 60 received */
        String status;
        String expressCorp = "";
        String expressNum = "";
        String shippingTime = "";
        String receiveTime = "";
        String deadline = "";
        boolean delayed;
        List<Line> lines = new ArrayList<>();
    }

    static final class Order {
        String orderId;
        String orderJnId;
        String account;
        String platformId;
        /** 10 unpaid, 20 paid, 30 packed, 40 shipped, 50 to review, 60 done, 90 closed, 99 deleted */
        String status = "10";
        String payWay = "";
        String payNo = "";
        String remark = "";
        String orderDate;
        String orderTime;
        String createTime;
        String expireTime;
        String allocateTime = "";
        String payDate = "";
        String payTime = "";
        BigDecimal amount;
        BigDecimal freight;
        Address address;
        List<Parcel> parcels = new ArrayList<>();

        BigDecimal payAmount() {
            return amount.add(freight);
        }

        List<Line> lines() {
            return parcels.stream().flatMap(p -> p.lines.stream()).collect(Collectors.toList());
        }
    }

    static final class Trace {
        String operator;
        String createDate;
        String message;
    }

    static final class Refund {
        String requestId;
        String account;
        String orderId;
        String skuId;
        /** REFUND_ONLY or RETURN_AND_REFUND */
        String refundType;
        /** RECEIVED or PENDING_RECEIVE */
        String receiveFlag;
        int refundNumber;
        BigDecimal refundAmount;
        String remark;
        List<String> pictures = new ArrayList<>();
        Map<String, String> pickupAddress = new LinkedHashMap<>();
        /** IN_PROGRESSING, PENDING_RETURN, USER_RETURNED, PENDING_REFUND, REFUNDED, REJECT */
        String status = "IN_PROGRESSING";
        String createDate;
        String express = "";
        String expressFormId = "";
        String returnDate = "";
        List<Trace> traces = new ArrayList<>();
        transient Order order;
        transient Line line;
    }

    /** An order in seed.json: skuId -> quantity, placed daysAgo to the user's default address, then brought to status. */
    static final class SeedOrder {
        String account;
        String status;
        int daysAgo;
        String remark = "";
        Map<String, Integer> items = new LinkedHashMap<>();
    }

    /** An after-sales request in seed.json, on the order at index order of "orders", for its whole line. */
    static final class SeedRefund {
        int order;
        String skuId;
        String refundType;
        String receiveFlag = "RECEIVED";
        /** PENDING_RETURN or REFUNDED */
        String status;
        String remark;
    }

    final List<Address> addresses = new ArrayList<>();
    final List<CartLine> cartLines = new ArrayList<>();
    private final Map<String, String> cartIds = new LinkedHashMap<>();   // account/platform -> cartId
    final List<Order> orders = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    private final Set<String> payTokens = new HashSet<>();
    private final Store store;

    Shop(Store store) {
        this.store = store;
    }

    private Catalog catalog() {
        return store.catalog;
    }

    /** Places the seed's orders and requests as if their users had done it, days ago. */
    void seed(List<SeedOrder> seedOrders, List<SeedRefund> seedRefunds) {
        List<Order> placed = new ArrayList<>();
        for (SeedOrder so : seedOrders) {
            LocalDateTime at = LocalDateTime.now().minusDays(so.daysAgo);
            Map<Sku, Integer> items = new LinkedHashMap<>();
            so.items.forEach((skuId, quantity) -> items.put(catalog().sku(skuId), quantity));
            Address address = addresses(so.account).stream().filter(a -> a.isDefault).findFirst().orElseThrow();
            Order o = place(so.account, store.nextId("J"), address, items, so.remark, at);
            placed.add(o);
            if (so.status.equals("90")) close(o);
            if (so.status.compareTo("20") < 0 || so.status.equals("90")) continue;
            setStatus(o, "20");
            o.payWay = "WEIXIN";
            o.payNo = store.nextId("N");
            o.payDate = Store.date(at.plusMinutes(5));
            o.payTime = Store.time(at.plusMinutes(5));
            o.lines().forEach(l -> l.sku.sellCount += l.quantity);
            if (so.status.equals("20")) continue;
            setStatus(o, "30");
            o.allocateTime = Store.dateTime(at.plusHours(3));
            if (so.status.equals("30")) continue;
            ship(o, at.plusHours(20));
            if (so.status.equals("60")) {
                o.parcels.forEach(p -> {
                    p.status = "60";
                    p.receiveTime = Store.dateTime(at.plusDays(2));
                });
                o.status = "60";
            }
        }
        for (SeedRefund sr : seedRefunds) {
            Order o = placed.get(sr.order);
            Refund r = newRefund(o.account, o.orderId, sr.skuId);
            r.refundType = sr.refundType;
            r.receiveFlag = sr.receiveFlag;
            r.refundNumber = r.line.quantity;
            r.refundAmount = r.line.amount();
            r.remark = sr.remark;
            r.createDate = Store.dateTime(LocalDateTime.now().minusHours(2));
            if (o.platformId.equals("2")) {
                // JD picks returns up from the order's address
                Address a = o.address;
                r.pickupAddress.putAll(Map.of("contactor", a.name, "mobile", a.mobile, "telphone", a.mobile, "provinceName", a.province,
                        "cityName", a.city, "countryName", a.block, "villageName", a.town, "address", a.address));
            }
            addRefund(r, o.account);
            r.status = sr.status;
            r.traces.add(trace("商家", r.createDate, sr.status.equals("REFUNDED") ? "退款已完成，款项已原路退回"
                    : "商家同意了售后申请，请寄回商品"));
        }
    }

    // ---- addresses

    List<Address> addresses(String account) {
        return addresses.stream().filter(a -> a.account.equals(account)).collect(Collectors.toList());
    }

    Address address(String account, String addressId) {
        return addresses(account).stream().filter(a -> a.addressId.equals(addressId)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "收货地址不存在"));
    }

    /** Adds an address; the user's first address, or one marked default, becomes the default. */
    Address addAddress(Address a) {
        a.addressId = store.nextId("A");
        if (addresses(a.account).isEmpty()) a.isDefault = true;
        if (a.isDefault) addresses(a.account).forEach(other -> other.isDefault = false);
        addresses.add(a);
        return a;
    }

    void makeDefault(Address a) {
        addresses(a.account).forEach(other -> other.isDefault = other == a);
    }

    /** Removes an address; if it was the default, the user's first remaining address takes over. */
    void deleteAddress(Address a) {
        addresses.remove(a);
        List<Address> rest = addresses(a.account);
        if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
    }

    // ---- cart

    String cartId(String account, String platformId) {
        return cartIds.computeIfAbsent(account + "/" + platformId, k -> store.nextId("C"));
    }

    List<CartLine> cart(String account) {
        return cartLines.stream().filter(l -> l.account.equals(account)).collect(Collectors.toList());
    }

    /** The account's addresses, cart, orders and after-sales requests become another account's. */
    void moveAccount(String from, String to) {
        addresses.stream().filter(a -> a.account.equals(from)).forEach(a -> a.account = to);
        cartLines.stream().filter(l -> l.account.equals(from)).forEach(l -> l.account = to);
        orders.stream().filter(o -> o.account.equals(from)).forEach(o -> o.account = to);
        refunds.stream().filter(r -> r.account.equals(from)).forEach(r -> r.account = to);
        new ArrayList<>(cartIds.keySet()).stream().filter(k -> k.startsWith(from + "/"))
                .forEach(k -> cartIds.put(to + k.substring(from.length()), cartIds.remove(k)));
    }

    CartLine cartLine(String cartDetailId) {
        return cartLines.stream().filter(l -> l.cartDetailId.equals(cartDetailId)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "购物车中没有该商品"));
    }

    /** Adds quantity of a SKU to the user's cart (to its line, if the SKU is there already). */
    CartLine addToCart(String account, String productId, String skuId, int quantity) {
        Sku sku = catalog().sku(skuId);
        if (sku == null || (productId != null && !sku.product.productId.equals(productId)) || sku.product.status != 1) {
            throw new ApiError(NOT_FOUND, "商品不存在或已下架");
        }
        if (quantity < 1) throw new ApiError(BAD_QUANTITY, "数量不正确");
        CartLine line = cart(account).stream().filter(l -> l.sku == sku).findFirst().orElse(null);
        int total = quantity + (line == null ? 0 : line.quantity);
        if (total > sku.stock) throw new ApiError(NO_STOCK, "库存不足");
        if (line == null) {
            line = new CartLine();
            line.cartDetailId = store.nextId("D");
            line.cartId = cartId(account, sku.product.platformId);
            line.account = account;
            line.sku = sku;
            line.createTime = Store.now();
            cartLines.add(line);
        }
        line.quantity = total;
        return line;
    }

    void setQuantity(CartLine line, int quantity) {
        if (quantity < 1) throw new ApiError(BAD_QUANTITY, "数量不正确");
        if (quantity > line.sku.stock) throw new ApiError(NO_STOCK, "库存不足，最多可购买" + line.sku.stock + "件");
        line.quantity = quantity;
    }

    /** Why a line can't be bought now (to the JD area, if one is given), or null. */
    String invalidReason(Sku sku, int quantity, String areaCode) {
        if (sku.product.status != 1) return "商品已下架";
        if (sku.stock < quantity) return sku.stock == 0 ? "商品已售罄" : "库存不足";
        if (!Catalog.deliversTo(sku.product, areaCode)) return "该地区暂不支持配送";
        return null;
    }

    /** The invalid lines among the given cart lines as B's notValidCartFroms: [{cartId, cartDetailId[]}]. */
    List<Map<String, Object>> invalidLines(List<CartLine> lines, String areaCode) {
        Map<String, List<String>> byCart = new LinkedHashMap<>();
        for (CartLine l : lines) {
            if (invalidReason(l.sku, l.quantity, areaCode) != null) {
                byCart.computeIfAbsent(l.cartId, k -> new ArrayList<>()).add(l.cartDetailId);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byCart.forEach((cartId, ids) -> out.add(Http.fields("cartId", cartId, "cartDetailId", ids)));
        return out;
    }

    /** The platform's freight for goods worth amount: nothing from its free threshold on. */
    BigDecimal freight(String platformId, BigDecimal amount) {
        Platform p = catalog().platform(platformId);
        return p == null || amount.signum() == 0 || amount.compareTo(p.freeFrom) >= 0 ? Store.ZERO : p.freight;
    }

    // ---- orders

    /**
     * Places one order of the given SKUs and quantities, all of one platform, to the address:
     * stock is reserved and the order waits 30 minutes for its payment.
     */
    Order place(String account, String jnId, Address address, Map<Sku, Integer> items, String remark, LocalDateTime at) {
        Order o = new Order();
        o.orderId = store.nextId("O");
        o.orderJnId = jnId;
        o.account = account;
        o.platformId = items.keySet().iterator().next().product.platformId;
        o.remark = remark == null ? "" : remark;
        o.orderDate = Store.date(at);
        o.orderTime = Store.time(at);
        o.createTime = Store.dateTime(at);
        o.expireTime = Store.dateTime(at.plusMinutes(PAY_MINUTES));
        o.address = address;
        Parcel p = new Parcel();
        p.parcelId = store.nextId("P");
        p.orderId = o.orderId;
        p.status = o.status;
        items.forEach((sku, quantity) -> {
            Line line = new Line();
            line.id = store.nextId("L");
            line.orderId = o.orderId;
            line.parcelId = p.parcelId;
            line.sku = sku;
            line.price = sku.price;
            line.quantity = quantity;
            sku.stock -= quantity;
            p.lines.add(line);
        });
        o.parcels.add(p);
        o.amount = p.lines.stream().map(Line::amount).reduce(Store.ZERO, BigDecimal::add);
        o.freight = freight(o.platformId, o.amount);
        orders.add(o);
        return o;
    }

    /** Closes unpaid orders whose time is up; their stock goes back. */
    void closeExpired() {
        String now = Store.now();
        orders.stream().filter(o -> o.status.equals("10") && o.expireTime.compareTo(now) < 0).forEach(this::close);
    }

    private void close(Order o) {
        setStatus(o, "90");
        o.lines().forEach(l -> l.sku.stock += l.quantity);
    }

    private static void setStatus(Order o, String status) {
        o.status = status;
        o.parcels.forEach(p -> p.status = status);
    }

    /** The user's orders (not deleted), newest first, of one status if given. */
    List<Order> orders(String account, String status) {
        closeExpired();
        List<Order> out = orders.stream().filter(o -> o.account.equals(account) && !o.status.equals("99")
                && (status == null || o.status.equals(status))).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    Order order(String account, String orderId) {
        closeExpired();
        return orders.stream().filter(o -> o.orderId.equals(orderId) && (account == null || o.account.equals(account))
                && !o.status.equals("99")).findFirst().orElseThrow(() -> new ApiError(NOT_FOUND, "订单不存在"));
    }

    /** The orders placed together under one orderJnId. */
    List<Order> submission(String orderJnId) {
        closeExpired();
        return orders.stream().filter(o -> o.orderJnId.equals(orderJnId)).collect(Collectors.toList());
    }

    void cancel(Order o) {
        if (!o.status.equals("10")) throw new ApiError(WRONG_STATUS, "该订单当前不能取消");
        close(o);
    }

    void delete(Order o) {
        if (!o.status.equals("60") && !o.status.equals("90")) throw new ApiError(WRONG_STATUS, "该订单当前不能删除");
        o.status = "99";
    }

    /** The parcels named by a parcel id, or (as A sends it) by their order id. */
    List<Parcel> parcels(String account, String parcelId) {
        List<Parcel> out = orders(account, null).stream().flatMap(o -> o.parcels.stream())
                .filter(p -> p.parcelId.equals(parcelId) || p.orderId.equals(parcelId)).collect(Collectors.toList());
        if (out.isEmpty()) throw new ApiError(NOT_FOUND, "包裹不存在");
        return out;
    }

    /** Receives shipped parcels; an order whose parcels are all received is done. */
    void receive(List<Parcel> parcels) {
        if (parcels.stream().noneMatch(p -> p.status.equals("40"))) throw new ApiError(WRONG_STATUS, "该包裹当前不能确认收货");
        for (Parcel p : parcels) {
            if (!p.status.equals("40")) continue;
            p.status = "60";
            p.receiveTime = Store.now();
            Order o = order(null, p.orderId);
            if (o.parcels.stream().allMatch(x -> x.status.equals("60"))) o.status = "60";
        }
    }

    /** Gives shipped parcels 7 more days to be received, once. */
    void delay(List<Parcel> parcels) {
        List<Parcel> open = parcels.stream().filter(p -> p.status.equals("40") && !p.delayed).collect(Collectors.toList());
        if (open.isEmpty()) throw new ApiError(WRONG_STATUS, "该包裹已延长过收货时间");
        for (Parcel p : open) {
            p.deadline = Store.dateTime(Store.parse(p.deadline).plusDays(7));
            p.delayed = true;
        }
    }

    /** Ships a paid order in one parcel (for the seed): JD parcels go with JD's own express. */
    void ship(Order o, LocalDateTime at) {
        setStatus(o, "40");
        for (Parcel p : o.parcels) {
            boolean jd = o.platformId.equals("2");
            p.expressCorp = jd ? "JD" : "SF";
            p.expressNum = (jd ? "8" : "6") + p.parcelId.substring(1) + "0001";
            p.shippingTime = Store.dateTime(at);
            p.deadline = Store.dateTime(at.plusDays(10));
        }
    }

    /** The track of a shipped JD parcel, from its order's times. */
    List<Trace> track(String expressNum) {
        Parcel p = orders.stream().flatMap(o -> o.parcels.stream()).filter(x -> x.expressNum.equals(expressNum) && x.expressCorp.equals("JD"))
                .findFirst().orElseThrow(() -> new ApiError(NOT_FOUND, "没有该运单的物流信息"));
        Order o = order(null, p.orderId);
        List<Trace> out = new ArrayList<>();
        out.add(trace("系统", o.createTime, "您提交了订单，请等待系统确认"));
        if (!o.allocateTime.isEmpty()) out.add(trace("京东仓库", o.allocateTime, "您的订单已经打包完毕"));
        out.add(trace("京东快递", p.shippingTime, "您的订单已出库，运单号 " + p.expressNum));
        if (!p.receiveTime.isEmpty()) out.add(trace("京东快递", p.receiveTime, "您的订单已签收，感谢您在义乌购购物"));
        return out;
    }

    static Trace trace(String operator, String at, String message) {
        Trace t = new Trace();
        t.operator = operator;
        t.createDate = at;
        t.message = message;
        return t;
    }

    // ---- payment

    String newPayToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        payTokens.add(token);
        return token;
    }

    /** Checks a pay token this store gave out, and leaves it for the payment it is for. */
    void checkPayToken(String token) {
        if (token == null || !payTokens.contains(token)) throw new ApiError(BAD_PAY_TOKEN, "支付令牌无效，请重新支付");
    }

    /** Uses up a pay token this store gave out. */
    void usePayToken(String token) {
        if (token == null || !payTokens.remove(token)) throw new ApiError(BAD_PAY_TOKEN, "支付令牌无效，请重新支付");
    }

    /**
     * The unpaid orders of a submission that a payment is for: those of orderDetail
     * ([{"orderId": ..}]) if given, else all of it.
     */
    List<Order> payable(String orderJnId, List<String> orderIds) {
        List<Order> jn = submission(orderJnId).stream().filter(o -> orderIds.isEmpty() || orderIds.contains(o.orderId))
                .collect(Collectors.toList());
        if (jn.isEmpty()) throw new ApiError(NOT_FOUND, "订单不存在");
        if (jn.stream().anyMatch(o -> o.status.equals("90") || o.status.equals("99"))) throw new ApiError(ORDER_CLOSED, "订单已关闭");
        if (jn.stream().anyMatch(o -> !o.status.equals("10"))) throw new ApiError(WRONG_STATUS, "订单已支付");
        return jn;
    }

    /** Pays the orders from the user's coin wallet, with a pay token this store gave out. */
    Wallets.Entry payWithCoins(String account, List<Order> orders, String token) {
        if (token == null || !payTokens.contains(token)) throw new ApiError(BAD_PAY_TOKEN, "支付令牌无效，请重新支付");
        BigDecimal total = orders.stream().map(Order::payAmount).reduce(Store.ZERO, BigDecimal::add);
        Wallets.Entry e = store.wallets.book(account, "Outcome", "PAY", total, "购物支付");
        payTokens.remove(token);
        e.orderJnId = orders.get(0).orderJnId;
        e.payMode = "YIWUCOIN";
        LocalDateTime now = LocalDateTime.now();
        for (Order o : orders) {
            setStatus(o, "20");
            o.payWay = "YIWUCOIN";
            o.payNo = e.sequenceId;
            o.payDate = Store.date(now);
            o.payTime = Store.time(now);
            o.lines().forEach(l -> l.sku.sellCount += l.quantity);
        }
        return e;
    }

    /** "60" when the submission's orders are paid, "90" when closed, "10" while waiting. */
    static String payStatus(List<Order> orders) {
        if (orders.stream().anyMatch(o -> o.status.equals("90"))) return "90";
        return orders.stream().allMatch(o -> o.status.equals("10")) ? "10" : "60";
    }

    // ---- after-sales

    /** The open (not rejected) request on an order line, or null. */
    Refund refundOf(Line line) {
        return refunds.stream().filter(r -> r.line == line && !r.status.equals("REJECT")).findFirst().orElse(null);
    }

    Refund refund(String requestId) {
        return refunds.stream().filter(r -> r.requestId.equals(requestId)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "售后申请不存在"));
    }

    Refund refund(String orderId, String skuId) {
        return refunds.stream().filter(r -> r.orderId.equals(orderId) && r.skuId.equals(skuId)).reduce((a, b) -> b)
                .orElseThrow(() -> new ApiError(NOT_FOUND, "售后申请不存在"));
    }

    List<Refund> refunds(String account) {
        List<Refund> out = refunds.stream().filter(r -> r.account.equals(account)).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    static boolean afterSalesOpen(Order o) {
        return o.status.equals("30") || o.status.equals("40") || o.status.equals("50") || o.status.equals("60");
    }

    /** A new request on a line of the user's order, to be filled in and added; one open request per line. */
    Refund newRefund(String account, String orderId, String skuId) {
        Order o = order(account, orderId);
        Line line = o.lines().stream().filter(l -> l.sku.skuId.equals(skuId)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "订单中没有该商品"));
        if (!afterSalesOpen(o)) throw new ApiError(NO_AFTER_SALES, "该订单当前不能申请售后");
        if (refundOf(line) != null) throw new ApiError(REFUND_EXISTS, "该商品已申请售后");
        Refund r = new Refund();
        r.requestId = store.nextId("R");
        r.account = account;
        r.orderId = orderId;
        r.skuId = skuId;
        r.order = o;
        r.line = line;
        r.createDate = Store.now();
        return r;
    }

    void addRefund(Refund r, String operator) {
        checkRefund(r);
        r.traces.add(trace(operator, r.createDate, "提交了售后申请：" + r.remark));
        refunds.add(r);
    }

    /** Checks what a create or update asks for against the line it is about. */
    static void checkRefund(Refund r) {
        if (!"REFUND_ONLY".equals(r.refundType) && !"RETURN_AND_REFUND".equals(r.refundType)) {
            throw new ApiError(BAD_QUANTITY, "请选择售后类型");
        }
        if (r.refundNumber < 1 || r.refundNumber > r.line.quantity) throw new ApiError(BAD_QUANTITY, "退货数量不正确");
        BigDecimal most = r.line.price.multiply(BigDecimal.valueOf(r.refundNumber));
        if (r.refundAmount == null || r.refundAmount.signum() <= 0 || r.refundAmount.compareTo(most) > 0) {
            throw new ApiError(BAD_QUANTITY, "退款金额不能超过" + most.setScale(2));
        }
    }

    static void requireStatus(Refund r, String status) {
        if (!r.status.equals(status)) throw new ApiError(REFUND_LOCKED, "售后申请当前状态不能进行该操作");
    }
}
