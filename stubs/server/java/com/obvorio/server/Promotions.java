// Stand-in for the shop's backend: the promotions (one-dollar draws and coupons). A draw sells
// tickets of a product at one coin each; when the last ticket is sold the round waits a few
// minutes, then draws a lucky ticket and the next round of the same definition opens. The draw
// picks with a generator seeded by the round's id, so the same purchases give the same winner.
package com.obvorio.server;

import com.obvorio.server.Catalog.Sku;
import com.obvorio.server.Http.ApiError;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

final class Promotions {

    static final int ROUND_OVER = 9001;
    static final int TOO_MANY = 9002;
    static final long DRAW_MINUTES = 3;

    /** What a draw sells, round after round; also the shape of an entry under "draws" in seed.json. */
    static final class Definition {
        int definitionId;
        String skuId;
        int tickets;
        /** Purchases in seed.json, filling round after round: {"account", "tickets", "daysAgo"}. */
        List<Map<String, Object>> sold = new ArrayList<>();
    }

    static final class Round {
        int activityId;
        int definitionId;
        Sku sku;
        int expected;
        /** PROCESSING, PUBLISHING (sold out, waiting for the draw), PUBLISHED */
        String status = "PROCESSING";
        String createTime;
        String expectedPublishTime = "";
        String publishedTime = "";
        String luckyTicketNumber = "";
        Purchase lucky;
        List<Purchase> purchases = new ArrayList<>();

        int sold() {
            return purchases.stream().mapToInt(p -> p.numbers.size()).sum();
        }
    }

    static final class Purchase {
        String orderId;
        int activityId;
        String account;
        String addressId;
        String payTime;
        List<String> numbers = new ArrayList<>();
    }

    /** A coupon; also the shape of an entry under "coupons" in seed.json. */
    static final class Coupon {
        String id;
        String account;
        String name;
        String description = "";
        int amount;
        String type;
        /** ADOPTED or USED; an ADOPTED one past legalEnd is EXPIRED */
        String status = "ADOPTED";
        String legalStart;
        String legalEnd;
        String adoptedDate = "";
        String appliedDate = "";

        String status() {
            return status.equals("ADOPTED") && legalEnd.compareTo(Store.now()) < 0 ? "EXPIRED" : status;
        }

        boolean usable() {
            String now = Store.now();
            return status().equals("ADOPTED") && legalStart.compareTo(now) <= 0;
        }
    }

    final List<Round> rounds = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    private final List<Definition> definitions = new ArrayList<>();
    private final Store store;
    private int lastActivityId = 100;

    Promotions(Store store) {
        this.store = store;
    }

    void seed(List<Definition> draws, List<Coupon> seedCoupons) {
        coupons.addAll(seedCoupons);
        for (Definition d : draws) {
            definitions.add(d);
            open(d, LocalDateTime.now().minusDays(30));
            for (Map<String, Object> sold : d.sold) {
                int daysAgo = sold.containsKey("daysAgo") ? ((Number) sold.get("daysAgo")).intValue() : 0;
                sell(current(d.definitionId), (String) sold.get("account"), ((Number) sold.get("tickets")).intValue(), "",
                        LocalDateTime.now().minusDays(daysAgo));
            }
        }
    }

    private Round open(Definition d, LocalDateTime at) {
        Round r = new Round();
        r.activityId = ++lastActivityId;
        r.definitionId = d.definitionId;
        r.sku = store.catalog.sku(d.skuId);
        r.expected = d.tickets;
        r.createTime = Store.dateTime(at);
        rounds.add(r);
        return r;
    }

    /** The open round of a definition (the newest). */
    private Round current(int definitionId) {
        return rounds.stream().filter(r -> r.definitionId == definitionId).reduce((a, b) -> b).orElseThrow();
    }

    /** Draws every sold-out round whose time has come. */
    void drawDue() {
        String now = Store.now();
        for (Round r : rounds) {
            if (!r.status.equals("PUBLISHING") || r.expectedPublishTime.compareTo(now) > 0) continue;
            List<String> numbers = r.purchases.stream().flatMap(p -> p.numbers.stream()).collect(Collectors.toList());
            r.luckyTicketNumber = numbers.get(new Random(r.activityId).nextInt(numbers.size()));
            r.lucky = r.purchases.stream().filter(p -> p.numbers.contains(r.luckyTicketNumber)).findFirst().orElseThrow();
            r.publishedTime = r.expectedPublishTime;
            r.status = "PUBLISHED";
        }
    }

    Round round(String activityId) {
        drawDue();
        return rounds.stream().filter(r -> String.valueOf(r.activityId).equals(activityId)).findFirst()
                .orElseThrow(() -> new ApiError(Shop.NOT_FOUND, "活动不存在"));
    }

    /** Why count tickets of the round can't be bought by the account now, as an ApiError. */
    void check(Round r, String account, int count) {
        if (!r.status.equals("PROCESSING")) throw new ApiError(ROUND_OVER, "本期已结束，请参与下一期");
        if (count < 1 || count > r.expected - r.sold()) throw new ApiError(TOO_MANY, "剩余人次不足，最多可购买" + (r.expected - r.sold()) + "人次");
        if (store.wallets.balance(account).compareTo(BigDecimal.valueOf(count)) < 0) throw new ApiError(Wallets.LOW_BALANCE, "易点余额不足");
    }

    /** Buys count tickets (one coin each) of the round; a sold-out round waits for its draw and the next opens. */
    Purchase buy(Round r, String account, int count, String addressId) {
        check(r, account, count);
        Wallets.Entry paid = store.wallets.book(account, "Outcome", "ONEDOLLAR", BigDecimal.valueOf(count).setScale(2), "一元购：" + r.sku.product.name);
        Purchase p = sell(r, account, count, addressId, LocalDateTime.now());
        paid.orderJnId = p.orderId;
        return p;
    }

    private Purchase sell(Round r, String account, int count, String addressId, LocalDateTime at) {
        Purchase p = new Purchase();
        p.orderId = store.nextId("Y");
        p.activityId = r.activityId;
        p.account = account;
        p.addressId = addressId;
        p.payTime = Store.dateTime(at);
        int first = r.sold();
        for (int i = 1; i <= count; i++) p.numbers.add(String.valueOf(10000000 + first + i));
        r.purchases.add(p);
        if (r.sold() == r.expected) {
            r.status = "PUBLISHING";
            r.expectedPublishTime = Store.dateTime(at.plusMinutes(DRAW_MINUTES));
            open(definitions.stream().filter(d -> d.definitionId == r.definitionId).findFirst().orElseThrow(), at);
            drawDue();
        }
        return p;
    }

    List<Round> rounds(String status) {
        drawDue();
        return rounds.stream().filter(r -> status.contains(r.status)).collect(Collectors.toList());
    }

    /** The account's purchases, newest first. */
    List<Purchase> purchases(String account) {
        drawDue();
        return rounds.stream().flatMap(r -> r.purchases.stream()).filter(p -> p.account.equals(account))
                .sorted((a, b) -> b.payTime.compareTo(a.payTime)).collect(Collectors.toList());
    }

    /** The account's draw purchases and coupons become another account's. */
    void moveAccount(String from, String to) {
        rounds.stream().flatMap(r -> r.purchases.stream()).filter(p -> p.account.equals(from)).forEach(p -> p.account = to);
        coupons.stream().filter(c -> c.account.equals(from)).forEach(c -> c.account = to);
    }

    List<Coupon> coupons(String account, String status) {
        return coupons.stream().filter(c -> c.account.equals(account) && c.status().equals(status)).collect(Collectors.toList());
    }
}
