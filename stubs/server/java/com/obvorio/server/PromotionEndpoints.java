// Stand-in for the shop's backend: the promotion services in B's BaseResponseNew envelope, the
// one-dollar draws (onedollar-service: rounds, buyers, the user's tickets, buying with coins) and
// the user's coupons (coupon-service). Pages count from 0.
package com.obvorio.server;

import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Promotions.Coupon;
import com.obvorio.server.Promotions.Purchase;
import com.obvorio.server.Promotions.Round;
import com.obvorio.server.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obvorio.server.Http.fields;

final class PromotionEndpoints {

    private final Store store;
    private final Promotions promotions;
    private final AccountEndpoints accounts;

    PromotionEndpoints(Store store, AccountEndpoints accounts) {
        this.store = store;
        this.promotions = store.promotions;
        this.accounts = accounts;
    }

    void addTo(Router router) {
        String base = "/onedollar-service";
        router.on(base + "/activity/processing", Envelope.NEW, r -> {
                  Comparator<Round> order = "progress".equals(r.param("orderBy")) ? Comparator.comparingDouble(x -> x.sold() / (double) x.expected)
                          : "price".equals(r.param("orderBy")) ? Comparator.comparingInt(x -> x.expected) : Comparator.comparing(x -> x.createTime);
                  if (!"ASC".equalsIgnoreCase(r.param("direction"))) order = order.reversed();
                  return rounds(promotions.rounds("PROCESSING").stream().sorted(order).collect(Collectors.toList()), r);
              })
              .on(base + "/activity/published", Envelope.NEW, r -> rounds(drawn(promotions.rounds("PUBLISHING PUBLISHED")), r))
              .on(base + "/activity/history", Envelope.NEW, r -> rounds(drawn(promotions.rounds("PUBLISHED").stream()
                      .filter(x -> r.param("definitionId") == null || String.valueOf(x.definitionId).equals(r.param("definitionId")))
                      .collect(Collectors.toList())), r))
              .on(base + "/activity/{activityId}/journals", Envelope.NEW, r -> {
                  Round round = promotions.round(r.pathVar("activityId"));
                  List<Map<String, Object>> all = round.purchases.stream().sorted((a, b) -> b.payTime.compareTo(a.payTime))
                          .map(p -> fields("activityId", p.activityId, "avatar", user(p).avatar, "nickName", nickName(user(p)),
                                  "userMobile", masked(p.account), "payTime", p.payTime, "ticketCount", p.numbers.size()))
                          .collect(Collectors.toList());
                  return fields("journals", CatalogEndpoints.page(all, r.param("pageNo"), r.param("pageSize"), 0, 20), "total", all.size());
              })
              .on(base + "/journal/own/{account}", Envelope.NEW, r -> purchases(r, promotions.purchases(accounts.caller(r).mobile).stream()
                      .filter(p -> r.param("status") == null || round(p).status.equals(r.param("status"))).collect(Collectors.toList())))
              .on(base + "/journal/lucky/{account}", Envelope.NEW, r -> purchases(r, promotions.purchases(accounts.caller(r).mobile).stream()
                      .filter(p -> round(p).lucky == p).collect(Collectors.toList())))
              .on(base + "/order/check", Envelope.NEW, r -> {
                  promotions.check(promotions.round(AccountEndpoints.required(r.param("activityId"), "activityId不能为空")),
                          accounts.caller(r).mobile, count(r.param("ticketCount")));
                  return fields("msg", "可以购买");
              })
              .on(base + "/order/submit", Envelope.NEW, r -> {
                  User user = accounts.user(r, r.param("userMobile"));
                  Round round = promotions.round(AccountEndpoints.required(r.param("activityId"), "activityId不能为空"));
                  String addressId = store.shop.address(user.mobile, AccountEndpoints.required(r.param("addressId"), "请选择收货地址")).addressId;
                  int count = count(r.param("ticketCount"));
                  promotions.check(round, user.mobile, count);
                  store.shop.usePayToken(r.param("token"));
                  Purchase p = promotions.buy(round, user.mobile, count, addressId);
                  return fields("msg", "购买成功", "orderId", p.orderId, "ticketNumbers", p.numbers,
                          "payAmount", count, "payTime", p.payTime, "payWay", "YIWUCOIN");
              });
        router.on("/coupon-service/coupon/query", Envelope.NEW, r -> {
                  List<Map<String, Object>> all = promotions.coupons(accounts.caller(r).mobile,
                          AccountEndpoints.required(r.param("status"), "status不能为空")).stream().map(PromotionEndpoints::coupon).collect(Collectors.toList());
                  return fields("coupons", CatalogEndpoints.page(all, r.param("pageNo"), r.param("pageSize"), 0, 10), "total", all.size());
              })
              .on("/coupon-service/coupon/delete", Envelope.NEW, r -> {
                  User user = accounts.caller(r);
                  Coupon c = promotions.coupons.stream().filter(x -> x.account.equals(user.mobile) && x.id.equals(r.param("couponId")))
                          .findFirst().orElseThrow(() -> new ApiError(Shop.NOT_FOUND, "优惠券不存在"));
                  promotions.coupons.remove(c);
                  return fields("msg", "已删除");
              });
    }

    /** Rounds being drawn or drawn, the latest draw first. */
    private static List<Round> drawn(List<Round> rounds) {
        return rounds.stream().sorted((a, b) -> b.expectedPublishTime.compareTo(a.expectedPublishTime)).collect(Collectors.toList());
    }

    private Map<String, Object> rounds(List<Round> all, Request r) {
        return fields("activityList", CatalogEndpoints.page(all, r.param("pageNo"), r.param("pageSize"), 0, 20).stream()
                .map(this::round).collect(Collectors.toList()), "total", all.size());
    }

    /** B's OneDollarActivityListBean.ActivityListBean */
    private Map<String, Object> round(Round r) {
        User lucky = r.lucky == null ? null : user(r.lucky);
        return fields("activityId", r.activityId, "definitionId", r.definitionId, "skuId", r.sku.skuId, "productName", r.sku.product.name,
                "attributes", r.sku.attrText(), "mainPicture", r.sku.picture, "status", r.status, "createTime", r.createTime,
                "expectedTicketCount", r.expected, "puchasedTicketCount", r.sold(), "remainTicketCount", r.expected - r.sold(),
                "expectedPublishTime", r.expectedPublishTime, "publishedTime", r.publishedTime, "luckyTicketNumber", r.luckyTicketNumber,
                "luckyMobile", lucky == null ? "" : masked(lucky.mobile), "luckyNickName", lucky == null ? "" : nickName(lucky),
                "avatar", lucky == null ? "" : lucky.avatar, "luckyOrderId", r.lucky == null ? "" : r.lucky.orderId,
                "luckyUserTicketCount", lucky == null ? 0 : r.purchases.stream().filter(p -> p.account.equals(r.lucky.account))
                        .mapToInt(p -> p.numbers.size()).sum());
    }

    /** B's OneDollarMyListBean.OwnJournalsBean, one per purchase. */
    private Map<String, Object> purchases(Request r, List<Purchase> all) {
        List<Map<String, Object>> page = CatalogEndpoints.page(all, r.param("pageNo"), r.param("pageSize"), 0, 20).stream().map(p -> {
            Round round = round(p);
            return fields("activityId", round.activityId, "productName", round.sku.product.name, "mainPicture", round.sku.picture,
                    "status", round.status, "expectedTicketCount", round.expected, "puchasedTicketCount", round.sold(),
                    "expectedPublishTime", round.expectedPublishTime, "luckyTicketNumber", round.luckyTicketNumber,
                    "luckyNickName", round.lucky == null ? "" : nickName(user(round.lucky)),
                    "luckyOrderId", round.lucky == null ? "" : round.lucky.orderId,
                    "ownTicketNumbers", p.numbers, "ticketCount", p.numbers.size(), "payTime", p.payTime);
        }).collect(Collectors.toList());
        return fields("ownJournals", page, "total", all.size());
    }

    private Round round(Purchase p) {
        return promotions.round(String.valueOf(p.activityId));
    }

    private User user(Purchase p) {
        return store.user(p.account);
    }

    /** B's Coupon */
    private static Map<String, Object> coupon(Coupon c) {
        return fields("id", c.id, "name", c.name, "description", c.description, "amount", c.amount, "type", c.type,
                "status", c.status(), "available", c.usable() ? "Y" : "N", "legalStart", c.legalStart, "legalEnd", c.legalEnd,
                "expiredDate", c.legalEnd, "adoptedDate", c.adoptedDate, "appliedDate", c.appliedDate, "createdDate", c.adoptedDate);
    }

    private static String nickName(User u) {
        return u.nickName == null || u.nickName.isEmpty() ? masked(u.mobile) : u.nickName;
    }

    /** 138****0000 */
    private static String masked(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static int count(String value) {
        try {
            return Integer.parseInt(AccountEndpoints.required(value, "请选择购买人次"));
        } catch (NumberFormatException e) {
            throw new ApiError(Promotions.TOO_MANY, "购买人次不正确");
        }
    }
}
