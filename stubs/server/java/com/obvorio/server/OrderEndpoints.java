// Stand-in for the shop's backend: the yiwu order service (cart, freight, check-out, payment,
// orders and parcels), for B at the root paths in B's BaseResponse envelope and for A under /mall/
// in A's envelope, on the same Shop. Coin payments are made for real from the wallet; WeChat,
// Alipay and Feima answer with pay parameters and the order waits (their stand-ins never pay).
package com.obvorio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvorio.server.Catalog.Sku;
import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Raw;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Shop.Address;
import com.obvorio.server.Shop.CartLine;
import com.obvorio.server.Shop.Line;
import com.obvorio.server.Shop.Order;
import com.obvorio.server.Shop.Parcel;
import com.obvorio.server.Shop.Refund;
import com.obvorio.server.Store.User;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.obvorio.server.Http.fields;

final class OrderEndpoints {

    private final Store store;
    private final Shop shop;
    private final AccountEndpoints accounts;

    OrderEndpoints(Store store, AccountEndpoints accounts) {
        this.store = store;
        this.shop = store.shop;
        this.accounts = accounts;
    }

    void addTo(Router router) {
        // B: base https://api.shop.example/ (BaseResponse); A: base BuildConfig.DOMAIN .../mall/ (same paths)
        add(router, "", Envelope.BR);
        add(router, "/mall", Envelope.MALL);
        router.on("/yiwu/order/qryOrderStatusCount/{account}", Envelope.NEW, r -> fields("statusCount", statusCounts(accounts.caller(r))))
              .on("/mall/yiwu/checkout/chooseaddress.do", Envelope.MALL, r -> fields("result", chooseAddress(r)))
              .raw("/pay/feima", this::feimaPage);
    }

    private void add(Router router, String base, Envelope envelope) {
        boolean a = envelope == Envelope.MALL;
        router.on(base + "/yiwu/cart/query.do", envelope, r -> fields("result", cart(accounts.caller(r), r.param("areaCode"))))
              .on(base + "/yiwu/cart/add.do", envelope, r -> {
                  CartLine line = shop.addToCart(accounts.caller(r).mobile, r.param("productId"),
                          AccountEndpoints.required(r.param("skuId"), "skuId不能为空"), number(r.param("quantity")));
                  // B reads this result as a raw object turned into its all-String ProductDetail: numbers go as text
                  return fields("msg", "已加入购物车", "result", CatalogEndpoints.numbersAsText(fields("cartDetailId", line.cartDetailId, "quantity", line.quantity)));
              })
              .on(base + "/yiwu/cart/edit.do", envelope, r -> {
                  CartLine line = ownLine(accounts.caller(r), r.param("cartDetailId"));
                  shop.setQuantity(line, number(r.param("quantity")));
                  return fields("result", fields("cartDetailId", line.cartDetailId, "quantity", line.quantity));
              })
              .on(base + "/yiwu/cart/delete.do", envelope, r -> {
                  User user = accounts.caller(r);
                  for (JsonElement cart : array(r.param("cartInfo"))) {
                      for (JsonElement id : cart.getAsJsonObject().getAsJsonArray("cartDetailId")) {
                          shop.cartLines.remove(ownLine(user, id.getAsString()));
                      }
                  }
                  return fields("msg", "删除成功");
              })
              .on(base + "/yiwu/freight/queryCart.do", envelope, r -> fields("result", cartFreight(r)))
              .on(base + "/yiwu/freight/query.do", envelope, r -> {
                  Sku sku = sku(r.param("skuId"));
                  return fields("result", shop.freight(sku.product.platformId, sku.price.multiply(new BigDecimal(number(r.param("quantity"))))).toPlainString());
              })
              .on(base + "/yiwu/checkout/presubmitorder.do", envelope, r -> {
                  // a line no longer in the caller's cart (bought or deleted meanwhile on another phone) is refused
                  // as invalid too, not with 6004: B's cart reads result.notValidCartFroms from every refusal here
                  User user = accounts.caller(r);
                  List<CartLine> lines = new ArrayList<>();
                  List<String> gone = new ArrayList<>();
                  for (String id : CatalogEndpoints.values(r, "cartDetailIds")) {
                      CartLine line = shop.cart(user.mobile).stream().filter(l -> l.cartDetailId.equals(id)).findFirst().orElse(null);
                      if (line == null) gone.add(id);
                      else lines.add(line);
                  }
                  List<Map<String, Object>> invalid = shop.invalidLines(lines, r.param("jdAreaCode"));
                  if (!gone.isEmpty()) invalid.add(fields("cartDetailId", gone));
                  if (!invalid.isEmpty()) {
                      throw new ApiError(Shop.INVALID_ITEMS, "部分商品库存不足或已失效，请重新选择", fields("notValidCartFroms", invalid));
                  }
                  return fields("result", fields("notValidCartFroms", invalid));
              })
              .on(base + "/yiwu/checkout/submitorder.do", envelope, r -> fields("result", submitCart(r)))
              .on(base + "/yiwu/checkout/submitorderimmediately.do", envelope, r -> fields("result", submitNow(r)))
              .on(base + "/yiwu/checkout/choosepayway.do", envelope, r -> {
                  List<Order> orders = payable(r);
                  String payWay = AccountEndpoints.required(r.param("payWay"), "请选择支付方式");
                  orders.forEach(o -> o.payWay = payWay);
                  return fields("result", fields("mobilePhone", orders.get(0).account, "orderJnId", orders.get(0).orderJnId,
                          "orderDetail", r.param("orderDetail"), "orderDate", orders.get(0).orderDate, "orderTime", orders.get(0).orderTime,
                          "payWay", payWay, "tradeType", r.param("tradeType")));
              })
              .on(base + "/yiwu/pay/gettoken.do", envelope, r -> fields("token", shop.newPayToken()))
              .on(base + "/yiwu/pay/yiwupay.do", envelope, r -> fields("result", payWithCoins(r)))
              .on(base + "/yiwu/pay/weixinpay.do", envelope, r -> fields("result", prepay(r, "WEIXIN")))
              .on(base + "/yiwu/pay/alipay.do", envelope, r -> fields("result", prepay(r, "ALIPAY")))
              .on(base + "/yiwu/pay/feimapay.do", envelope, r -> fields("result", prepay(r, "FEIMA")))
              .on(base + "/yiwu/pay/queryPayResult.do", envelope, r -> fields("result", payResult(r.param("orderJnId"))))
              .on(base + "/yiwu/order/qryorderlist.do", envelope, r -> {
                  List<Map<String, Object>> all = shop.orders(accounts.caller(r).mobile, r.param("orderStatus")).stream()
                          .map(this::order).collect(Collectors.toList());
                  return a ? CatalogEndpoints.paged(all, r.param("pageNo"), r.param("pageSize"), 1, 10)
                          : fields("result", CatalogEndpoints.page(all, r.param("pageNo"), r.param("pageSize"), 1, 10));
              })
              .on(base + "/yiwu/order/qryorderinfo.do", envelope, r -> fields("result", order(ownOrder(r))))
              .on(base + "/yiwu/order/cancelorder.do", envelope, r -> {
                  shop.cancel(ownOrder(r));
                  return fields("msg", "订单已取消", "result", fields("orderId", r.param("orderId")));
              })
              .on(base + "/yiwu/order/deleteorder.do", envelope, r -> {
                  shop.delete(ownOrder(r));
                  return fields("msg", "订单已删除", "result", fields("orderId", r.param("orderId")));
              })
              .on(base + "/yiwu/parcel/receive", envelope, r -> {
                  shop.receive(shop.parcels(accounts.caller(r).mobile, AccountEndpoints.required(r.param("parcelId"), "parcelId不能为空")));
                  return fields("msg", "已确认收货", "result", fields("parcelId", r.param("parcelId")));
              })
              .on(base + "/yiwu/parcel/delay", envelope, r -> {
                  shop.delay(shop.parcels(accounts.caller(r).mobile, AccountEndpoints.required(r.param("parcelId"), "parcelId不能为空")));
                  return fields("msg", "已延长收货时间", "result", fields("parcelId", r.param("parcelId")));
              })
              .on(base + "/yiwu/order/queryOrderExpress.do", envelope, r -> {
                  List<Map<String, Object>> track = shop.track(AccountEndpoints.required(r.param("jdOrderId"), "运单号不能为空")).stream()
                          .map(t -> fields("msgTime", t.createDate, "content", t.message, "operator", t.operator)).collect(Collectors.toList());
                  return fields("result", fields("success", true, "code", "0000", "msg", "成功", "resultCode", "0000",
                          "resultMessage", "成功", "result", fields("orderTrack", track)));
              });
    }

    // ---- cart

    private Map<String, Object> cart(User user, String areaCode) {
        Map<String, List<CartLine>> byCart = new LinkedHashMap<>();
        shop.cart(user.mobile).forEach(l -> byCart.computeIfAbsent(l.cartId, k -> new ArrayList<>()).add(l));
        List<Map<String, Object>> carts = new ArrayList<>();
        byCart.forEach((cartId, lines) -> {
            String platformId = lines.get(0).sku.product.platformId;
            BigDecimal amount = lines.stream().filter(l -> shop.invalidReason(l.sku, l.quantity, areaCode) == null)
                    .map(l -> l.sku.price.multiply(BigDecimal.valueOf(l.quantity))).reduce(Store.ZERO, BigDecimal::add);
            BigDecimal freight = shop.freight(platformId, amount);
            carts.add(CatalogEndpoints.numbersAsText(fields("id", cartId, "cartId", cartId, "cartType", platformId, "cartTypeName", store.catalog.platform(platformId).name,
                    "userId", user.mobile, "amount", amount, "freight", freight, "fare", freight,
                    "cartDetailList", lines.stream().map(l -> cartLine(l, areaCode)).collect(Collectors.toList()))));
        });
        return fields("cart", carts);
    }

    private Map<String, Object> cartLine(CartLine l, String areaCode) {
        String reason = shop.invalidReason(l.sku, l.quantity, areaCode);
        // both apps read a cart as a raw object into all-String lines (a quantity 2 came out as "2.0"),
        // and put "规格：" before productAttr themselves: it holds the values only
        return CatalogEndpoints.numbersAsText(fields("id", l.cartDetailId, "cartDetailId", l.cartDetailId, "cartId", l.cartId, "cartType", l.sku.product.platformId,
                "productId", l.sku.product.productId, "skuId", l.sku.skuId, "productName", l.sku.product.name,
                "productAttr", String.join(" ", l.sku.attrs.values()), "attribute", l.sku.attrText(), "picture", l.sku.picture, "price", l.sku.price,
                "quantity", l.quantity, "stock", l.sku.stock, "valid", reason == null, "invalid", reason != null,
                "reason", reason == null ? "" : reason, "createTime", l.createTime, "updateTime", l.createTime));
    }

    private CartLine ownLine(User user, String cartDetailId) {
        CartLine line = shop.cartLine(AccountEndpoints.required(cartDetailId, "cartDetailId不能为空"));
        if (!line.account.equals(user.mobile)) throw new ApiError(Shop.NOT_FOUND, "购物车中没有该商品");
        return line;
    }

    /** {cartId: freight} for the selected lines of each cart. */
    private Map<String, BigDecimal> cartFreight(Request r) {
        Map<String, BigDecimal> amounts = new LinkedHashMap<>();
        Map<String, String> platforms = new LinkedHashMap<>();
        for (String id : CatalogEndpoints.values(r, "cartDetailIds")) {
            CartLine l = shop.cartLine(id);
            amounts.merge(l.cartId, l.sku.price.multiply(BigDecimal.valueOf(l.quantity)), BigDecimal::add);
            platforms.put(l.cartId, l.sku.product.platformId);
        }
        Map<String, BigDecimal> out = new LinkedHashMap<>();
        amounts.forEach((cartId, amount) -> out.put(cartId, shop.freight(platforms.get(cartId), amount)));
        return out;
    }

    /** Refuses (8012, result.notValidCartFroms) if any line can't be bought; else the empty list. */
    private List<Map<String, Object>> valid(List<CartLine> lines, String areaCode) {
        List<Map<String, Object>> invalid = shop.invalidLines(lines, areaCode);
        if (!invalid.isEmpty()) {
            throw new ApiError(Shop.INVALID_ITEMS, "部分商品库存不足或已失效，请重新选择", fields("notValidCartFroms", invalid));
        }
        return invalid;
    }

    // ---- check-out

    /** orderInfo: [{cartId, remark, cartDetailId: [..]}]: one order per cart, from its lines. */
    private Map<String, Object> submitCart(Request r) {
        User user = accounts.caller(r);
        Address address = shop.address(user.mobile, AccountEndpoints.required(r.param("addressId"), "请选择收货地址"));
        Map<JsonObject, List<CartLine>> carts = new LinkedHashMap<>();
        for (JsonElement cart : array(r.param("orderInfo"))) {
            List<CartLine> lines = new ArrayList<>();
            cart.getAsJsonObject().getAsJsonArray("cartDetailId").forEach(id -> lines.add(ownLine(user, id.getAsString())));
            if (!lines.isEmpty()) carts.put(cart.getAsJsonObject(), lines);
        }
        if (carts.isEmpty()) throw new ApiError(Shop.BAD_QUANTITY, "请选择要结算的商品");
        valid(carts.values().stream().flatMap(List::stream).collect(Collectors.toList()), address.areaCode);
        String jnId = store.nextId("J");
        LocalDateTime now = LocalDateTime.now();
        List<Order> orders = new ArrayList<>();
        carts.forEach((cart, lines) -> {
            Map<Sku, Integer> items = new LinkedHashMap<>();
            lines.forEach(l -> items.put(l.sku, l.quantity));
            String remark = cart.has("remark") && !cart.get("remark").isJsonNull() ? cart.get("remark").getAsString() : "";
            orders.add(shop.place(user.mobile, jnId, address, items, remark, now));
            shop.cartLines.removeAll(lines);
        });
        return submitted(orders);
    }

    private Map<String, Object> submitNow(Request r) {
        User user = accounts.caller(r);
        Address address = shop.address(user.mobile, AccountEndpoints.required(r.param("addressId"), "请选择收货地址"));
        Sku sku = sku(r.param("skuId"));
        int quantity = number(r.param("quantity"));
        if (quantity < 1) throw new ApiError(Shop.BAD_QUANTITY, "数量不正确");
        String reason = shop.invalidReason(sku, quantity, address.areaCode);
        if (reason != null) throw new ApiError(Shop.NO_STOCK, reason);
        Map<Sku, Integer> items = new LinkedHashMap<>();
        items.put(sku, quantity);
        return submitted(List.of(shop.place(user.mobile, store.nextId("J"), address, items, r.param("remark"), LocalDateTime.now())));
    }

    /** B's PrePayProduct / PayImmediatelyResult, A's SubmitEntity.Result. */
    private static Map<String, Object> submitted(List<Order> orders) {
        Order first = orders.get(0);
        // as text: B reads it as a raw object, where 114.80 became "114.8" on its pay screen
        return CatalogEndpoints.numbersAsText(fields("mobilePhone", first.account, "orderJnId", first.orderJnId,
                "totalAmount", orders.stream().map(Order::payAmount).reduce(Store.ZERO, BigDecimal::add),
                "orderDate", first.orderDate, "orderTime", first.orderTime,
                "orderDetail", orders.stream().map(o -> fields("orderId", o.orderId)).collect(Collectors.toList())));
    }

    /** A: a new address for the submission's unpaid orders. */
    private Map<String, Object> chooseAddress(Request r) {
        List<Order> orders = payable(r);
        Address address = shop.address(orders.get(0).account, AccountEndpoints.required(r.param("addressId"), "请选择收货地址"));
        orders.forEach(o -> o.address = address);
        return fields("orderJnId", orders.get(0).orderJnId);
    }

    // ---- payment

    /** The caller's unpaid orders of orderJnId that orderDetail ([{"orderId": ..}]) names (all if none). */
    private List<Order> payable(Request r) {
        User user = accounts.caller(r);
        List<String> ids = new ArrayList<>();
        String detail = r.param("orderDetail");
        if (detail != null) array(detail).forEach(e -> ids.add(e.getAsJsonObject().get("orderId").getAsString()));
        List<Order> orders = shop.payable(AccountEndpoints.required(r.param("orderJnId"), "orderJnId不能为空"), ids);
        if (orders.stream().anyMatch(o -> !o.account.equals(user.mobile))) throw new ApiError(Shop.NOT_FOUND, "订单不存在");
        return orders;
    }

    /** B's PayResult, A's YWPayResultEntity.Result. */
    private Map<String, Object> payWithCoins(Request r) {
        List<Order> orders = payable(r);
        Wallets.Entry paid = shop.payWithCoins(orders.get(0).account, orders, r.param("token"));
        return fields("mobilePhone", orders.get(0).account, "orderJnId", orders.get(0).orderJnId,
                "payInfo", fields("code", "0", "msg", "支付成功", "success", true, "yiwucoinResponse",
                        fields("amount", paid.amount, "operateTime", paid.operateTime, "orderDetail", r.param("orderDetail"),
                                "tradeType", paid.tradeType, "journalQeqId", paid.sequenceId)));
    }

    /** B's PayParam / PayAliParamResult, A's WeixinInputInfoEntity.Result; the orders keep waiting. */
    private Map<String, Object> prepay(Request r, String payWay) {
        List<Order> orders = payable(r);
        // checked, not used up: nothing is paid yet, and B's pay screen fetches its token once, so after
        // a cancelled Alipay the user's WeChat, Feima or coin payment was refused (1114)
        shop.checkPayToken(r.param("token"));
        orders.forEach(o -> o.payWay = payWay);
        BigDecimal total = orders.stream().map(Order::payAmount).reduce(Store.ZERO, BigDecimal::add);
        return fields("mobilePhone", orders.get(0).account, "orderJnId", orders.get(0).orderJnId,
                "payInfo", payInfo(store, payWay, orders.get(0).orderJnId, total));
    }

    /** What the payment stand-ins are handed: WeChat's app parameters, Alipay's order string, Feima's page. */
    static Map<String, Object> payInfo(Store store, String payWay, String tradeNo, BigDecimal amount) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made up here from the trade number and a random nonce, and sits beside
        // a fixed app id and partner id. In WeChat Pay the prepay id is issued by WeChat's own
        // order service for a real merchant, so these parameters cannot start a payment in the
        // WeChat app.
        String prepayId = "wx" + tradeNo + nonce.substring(0, 8);
        String sign = Store.encode(prepayId + nonce + timestamp).substring(0, 32).toUpperCase();
        // The Alipay string carries only the app id, trade number, amount, subject and this local
        // sign. Alipay's app payment expects an order string with its method and business content,
        // signed with the merchant's private key, so Alipay would refuse this one.
        return fields("appid", "wxobvoriolocal", "partnerid", "1900000109", "prepayid", prepayId, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", timestamp, "sign", sign,
                "payUrl", store.url + "/pay/feima?tradeNo=" + tradeNo + "&amount=" + amount.toPlainString(),
                "alipayOrderString", "app_id=obvoriolocal&out_trade_no=" + tradeNo + "&total_amount=" + amount.toPlainString()
                        + "&subject=" + payWay + "&sign=" + sign);
    }

    /** The page a Feima payment opens: this server takes no money, so it says so. */
    private Raw feimaPage(Request r) {
        String html = "<html><head><meta charset=\"utf-8\"><title>飞马支付</title></head><body><h3>飞马支付</h3>"
                + "<p>交易号 " + r.param("tradeNo") + "，金额 ¥" + r.param("amount") + "</p>"
                + "<p>本地服务器不收款：订单仍为待支付，请返回应用。</p></body></html>";
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** B's PayQueryResult, A's PayResponEntity.Result: payStatus 60 paid, 10 waiting, 90 closed. */
    private Map<String, Object> payResult(String orderJnId) {
        List<Order> orders = shop.submission(AccountEndpoints.required(orderJnId, "orderJnId不能为空"));
        if (orders.isEmpty()) throw new ApiError(Shop.NOT_FOUND, "订单不存在");
        Order first = orders.get(0);
        String status = Shop.payStatus(orders);
        return fields("payNo", first.payNo, "payAmount", orders.stream().map(Order::payAmount).reduce(Store.ZERO, BigDecimal::add),
                "payDateTime", status.equals("60") ? first.payDate + " " + first.payTime : "",
                "orderId", orders.stream().map(o -> o.orderId).collect(Collectors.joining(",")), "payWay", first.payWay,
                "payStatus", status);
    }

    // ---- orders

    private Order ownOrder(Request r) {
        return shop.order(accounts.caller(r).mobile, AccountEndpoints.required(r.param("orderId"), "orderId不能为空"));
    }

    /** B's OrderInfo (parcelList) and A's order entities (orderDetailList, addressInfo with contacts*). */
    private Map<String, Object> order(Order o) {
        Parcel first = o.parcels.get(0);
        Map<String, Object> address = AccountEndpoints.address(o.address);
        Map<String, Object> out = fields("id", o.orderId, "orderId", o.orderId, "orderJnId", o.orderJnId, "orderStatus", o.status,
                "orderType", o.platformId, "amount", o.amount, "freight", o.freight, "payAmount", o.payAmount(),
                "payWay", o.payWay, "remark", o.remark, "orderDate", o.orderDate, "orderTime", o.orderTime,
                "creDate", o.orderDate, "creTime", o.orderTime, "createTime", o.createTime, "exprieTime", o.expireTime,
                "allocateTime", o.allocateTime, "payDate", o.payDate, "payTime", o.payTime, "userId", o.account,
                "userName", o.address.name, "userMobile", o.account, "tradeType", "APP", "sysCnl", "APP", "currency", "CNY",
                "addressId", o.address.addressId, "addressInfo", address,
                "expressCorp", first.expressCorp, "expressNum", first.expressNum,
                "delayReceFlag", first.delayed ? "Y" : "N",
                "parcelList", o.parcels.stream().map(p -> parcel(o, p)).collect(Collectors.toList()),
                "orderDetailList", o.lines().stream().map(l -> line(o, l)).collect(Collectors.toList()));
        for (String name : List.of("Name", "Mobile", "Province", "City", "Block", "Town", "Street", "Address", "Postcode", "IdNo")) {
            out.put("contacts" + name, address.get("contacts" + name));
        }
        return out;
    }

    private Map<String, Object> parcel(Order o, Parcel p) {
        return fields("id", p.parcelId, "parcelId", p.parcelId, "orderId", o.orderId, "orderJnId", o.orderJnId, "userId", o.account,
                "status", p.status, "parcelType", o.platformId, "expressCorp", p.expressCorp, "expressNum", p.expressNum,
                "tpParcelId", p.expressCorp.equals("JD") ? p.expressNum : "", "shippingTime", p.shippingTime,
                "receiveTime", p.receiveTime, "deadline", p.deadline, "isDelayedReceive", p.delayed ? "Y" : "N",
                "isRemindedShipping", "N", "amount", p.lines.stream().map(Line::amount).reduce(Store.ZERO, BigDecimal::add),
                "orderDetailList", p.lines.stream().map(l -> line(o, l)).collect(Collectors.toList()));
    }

    private Map<String, Object> line(Order o, Line l) {
        Refund refund = shop.refundOf(l);
        return fields("id", l.id, "orderId", o.orderId, "parcelId", l.parcelId, "productId", l.sku.product.productId,
                "skuId", l.sku.skuId, "tpSkuId", l.sku.thirdSkuid, "productName", l.sku.product.name, "skuName", l.sku.attrText(),
                // the values only: B puts "规格：" before it (it showed "规格：规格:120g")
                "productAttr", String.join(" ", l.sku.attrs.values()), "picture", l.sku.picture, "price", l.price, "quantity", l.quantity,
                "amount", l.amount(), "remark", o.remark, "orderDate", o.orderDate, "orderTime", o.orderTime,
                "creDate", o.orderDate, "creTime", o.orderTime, "createTime", o.createTime, "supplierName", l.sku.product.supplier,
                "postPurchasedStatus", refund == null ? "" : refund.status,
                // a line with a request keeps its button, which shows the request's status and opens it
                "canBeRefund", refund != null || Shop.afterSalesOpen(o));
    }

    /** How many orders wait in 10 … 50, and (as "100") how many after-sales requests are open. */
    private List<Map<String, Object>> statusCounts(User user) {
        List<Order> orders = shop.orders(user.mobile, null);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String status : List.of("10", "20", "30", "40", "50")) {
            out.add(fields("orderStatus", status, "orderCount", String.valueOf(orders.stream().filter(o -> o.status.equals(status)).count())));
        }
        long open = shop.refunds(user.mobile).stream().filter(r -> !r.status.equals("REFUNDED") && !r.status.equals("REJECT")).count();
        out.add(fields("orderStatus", "100", "orderCount", String.valueOf(open)));
        return out;
    }

    // ---- parameters

    private Sku sku(String skuId) {
        Sku sku = store.catalog.sku(AccountEndpoints.required(skuId, "skuId不能为空"));
        if (sku == null) throw new ApiError(Shop.NOT_FOUND, "商品不存在");
        return sku;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(AccountEndpoints.required(value, "请填写数量").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Shop.BAD_QUANTITY, "数量不正确");
        }
    }

    private static JsonArray array(String json) {
        try {
            return JsonParser.parseString(AccountEndpoints.required(json, "参数不能为空")).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) throw e;
            throw new ApiError(AccountEndpoints.MISSING, "参数格式错误");
        }
    }
}
