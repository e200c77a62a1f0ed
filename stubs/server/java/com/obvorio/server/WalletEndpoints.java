// Stand-in for the shop's backend: the coin wallet service (yiwucoin-yiwu-service: balance,
// journal, e-cards, top-up by card, verify codes), for B at the root paths in BaseResponseNew and
// for A under /mall/ wrapped as result.yiwucoinResponse; and the cash-recharge service
// (payment-service) at the root paths for both (A reaches it through BuildConfig.RECHARGE_DOMAIN).
package com.obvorio.server;

import com.obvorio.server.Http.ApiError;
import com.obvorio.server.Http.Envelope;
import com.obvorio.server.Http.Request;
import com.obvorio.server.Http.Router;
import com.obvorio.server.Store.User;
import com.obvorio.server.Wallets.Card;
import com.obvorio.server.Wallets.Entry;
import com.obvorio.server.Wallets.Recharge;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.obvorio.server.Http.fields;

final class WalletEndpoints {

    private final Store store;
    private final Wallets wallets;
    private final AccountEndpoints accounts;

    WalletEndpoints(Store store, AccountEndpoints accounts) {
        this.store = store;
        this.wallets = store.wallets;
        this.accounts = accounts;
    }

    void addTo(Router router) {
        // B: pages count from 0; A: the same paths under /mall/, pages count from 1
        add(router, "", Envelope.NEW, 0);
        add(router, "/mall", Envelope.MALL_WALLET, 1);
        String pay = "/payment-service";
        router.on(pay + "/promotion/query", Envelope.NEW, r -> {
                  Catalog.Promotion p = store.catalog.promotion;
                  return fields("current", p.current, "denomination", p.denomination, "description", p.description, "discount", p.discount);
              })
              .on(pay + "/promotion/compute", Envelope.NEW, r -> fields("finalAmount", wallets.finalAmount(decimal(r.param("amount")))))
              .on(pay + "/promotion/query/{outTradeNo}", Envelope.NEW, r -> {
                  Recharge done = wallets.rechargeResult(r.pathVar("outTradeNo"));
                  return fields("amount", done.amount, "outTradeNo", done.outTradeNo, "payMode", done.payMode, "submitDate", done.submitDate);
              })
              .on(pay + "/payment/weixin/prepay", Envelope.NEW, r -> prepay(r, "WEIXIN"))
              .on(pay + "/payment/alipay/prepay/sign", Envelope.NEW, r -> prepay(r, "ALIPAY"))
              .on(pay + "/payment/feima/prepay/sign", Envelope.NEW, r -> prepay(r, "FEIMA"))
              .on(pay + "/repay/balance/{userId}", Envelope.NEW, r -> {
                  Wallets.RepayAccount owed = wallets.repayAccount(r.pathVar("userId"));
                  return fields("userId", owed.userId, "balance", owed.balance.toPlainString());
              })
              .on(pay + "/repay/prepay", Envelope.NEW, r -> {
                  User user = accounts.caller(r);
                  Recharge repay = wallets.repay(user.mobile, AccountEndpoints.required(r.param("userId"), "请输入还款账户"), decimal(r.param("totalFee")));
                  return fields("outTradeNo", repay.outTradeNo, "payInfo", OrderEndpoints.payInfo(store, repay.payMode, repay.outTradeNo, repay.totalFee));
              })
              .on(pay + "/repay/records/{account}/{pageNo}/{pageSize}", Envelope.NEW, r -> {
                  List<Map<String, Object>> all = wallets.repayments(accounts.caller(r).mobile).stream()
                          .map(x -> fields("id", x.sequenceId, "sequenceId", x.sequenceId, "amount", x.amount.toPlainString(),
                                  "fromAccount", x.account, "toAccount", x.toUserId, "toUserId", x.toUserId, "payMode", x.payMode,
                                  "payTime", x.payTime, "operateTime", x.payTime, "remark", x.remark))
                          .collect(Collectors.toList());
                  return fields("repayList", CatalogEndpoints.page(all, r.pathVar("pageNo"), r.pathVar("pageSize"), 0, 20), "total", all.size());
              });
    }

    private void add(Router router, String base, Envelope envelope, int firstPage) {
        String coin = base + "/yiwucoin-yiwu-service";
        router.on(coin + "/wallet/journal", envelope, r -> {
                  List<Entry> all = wallets.journal(caller(r, base).mobile, CatalogEndpoints.values(r, "types"));
                  List<Map<String, Object>> page = CatalogEndpoints.page(all, r.param("pageNumber"), r.param("pageSize"), firstPage, 20)
                          .stream().map(WalletEndpoints::entry).collect(Collectors.toList());
                  return fields("history", page, "count", all.size(), "total", all.size());
              })
              .on(coin + "/wallet/journal/querysingle/{account}/{sequenceId}/{type}", envelope, r -> {
                  Entry e = wallets.journal(caller(r, base).mobile, List.of(r.pathVar("type"))).stream()
                          .filter(x -> x.sequenceId.equals(r.pathVar("sequenceId"))).findFirst()
                          .orElseThrow(() -> new ApiError(Shop.NOT_FOUND, "交易记录不存在"));
                  return fields("history", List.of(entry(e)));
              })
              .on(coin + "/wallet/topUpByCard", envelope, r -> {
                  User user = caller(r, base);
                  Entry e = wallets.topUp(user.mobile, AccountEndpoints.required(r.param("cardId"), "请输入卡号"),
                          AccountEndpoints.required(r.param("cardPsw"), "请输入卡密"), "true".equals(r.param("verifyFlag")), r.param("verifyCode"));
                  return fields("msg", "充值成功", "journalQeqId", e.sequenceId, "amount", e.amount, "operateTime", e.operateTime,
                          "cardId", e.cardId, "tradeType", e.tradeType, "wallet", wallet(user));
              })
              .on(coin + "/wallet/{account}", envelope, r -> fields("wallet", wallet(caller(r, base))))
              .on(coin + "/card/verifyCode", envelope, r -> {
                  String code = wallets.newVerifyCode();
                  String token = r.header("accessToken");
                  User user = token == null ? null : store.userByToken(token);
                  return fields("verifyCode", code, "vertifyCode", code, "mobilePhone", user == null ? "" : user.mobile);
              })
              .on(coin + "/card/query/{status}/purchasedBy/{purchasedBy}/{pageNo}/{pageSize}", envelope, r -> {
                  if (base.isEmpty()) caller(r, base); // A sends no account here: purchasedBy names its user
                  User user = accounts.user(r, r.pathVar("purchasedBy"));
                  List<Map<String, Object>> all = wallets.cards(r.pathVar("status"), user.mobile).stream()
                          .map(WalletEndpoints::card).collect(Collectors.toList());
                  return fields("cards", CatalogEndpoints.page(all, r.pathVar("pageNo"), r.pathVar("pageSize"), firstPage, 10), "total", all.size());
              });
    }

    /**
     * The user of a wallet request. B (the root paths) sends its token with each one: without it
     * (logged out, or the re-login after a stale token failed) the answer is 10000, as for a
     * stale token. A (under /mall/) names the user by the account alone.
     */
    private User caller(Request r, String base) {
        String token = r.header("accessToken");
        if (base.isEmpty() && (token == null || token.isEmpty())) {
            throw new ApiError(AccountEndpoints.STALE_TOKEN, "请先登录");
        }
        return accounts.caller(r);
    }

    private Map<String, Object> wallet(User user) {
        return fields("account", user.mobile, "balance", wallets.balance(user.mobile), "version", 1);
    }

    /** B's EwuCardRechargeInfo / JournalSingle, A's JournalEntity History. */
    private static Map<String, Object> entry(Entry e) {
        return fields("id", e.sequenceId, "sequenceId", e.sequenceId, "account", e.account, "amount", e.amount, "type", e.type,
                "tradeType", e.tradeType, "operateTime", e.operateTime, "remark", e.remark, "payMode", e.payMode,
                "cardId", e.cardId, "orderJnId", e.orderJnId,
                // B's detail shows paymentChargeId as the order number of a payment (Outcome) or refund
                "paymentChargeId", e.paymentChargeId.isEmpty() ? e.orderJnId : e.paymentChargeId);
    }

    /** B's WalletCardInfo, A's CardDetailEntity Cards; the password RSA-encrypted. */
    private static Map<String, Object> card(Card c) {
        return fields("cardId", c.cardId, "cardPassword", c.encrypted, "amount", c.amount, "price", c.price, "status", c.status,
                "channel", c.channel, "extInfo", fields("purchasedBy", c.purchasedBy, "purchasedDate", c.purchasedDate,
                        "appliedBy", c.appliedBy, "appliedDate", c.appliedDate, "expiredDate", c.expiredDate));
    }

    /** B's PayParamsInfo, A's RechargeOfWxEntity: a recharge waiting for its payment. */
    private Map<String, Object> prepay(Request r, String payMode) {
        User user = accounts.caller(r);
        Recharge recharge = wallets.prepay(user.mobile, decimal(r.param("totalFee")), decimal(r.param("expectedAmount")), payMode);
        Map<String, Object> payInfo = OrderEndpoints.payInfo(store, payMode, recharge.outTradeNo, recharge.totalFee);
        // only Alipay's prepay signs an Alipay order string (PayManager.pay pays with Alipay when one is given)
        if (!payMode.equals("ALIPAY")) payInfo.remove("alipayOrderString");
        return fields("outTradeNo", recharge.outTradeNo, "payInfo", payInfo);
    }

    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(AccountEndpoints.required(value, "请输入金额").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(Wallets.BAD_AMOUNT, "请输入正确的金额");
        }
    }
}
