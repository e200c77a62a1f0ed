// Stand-in for the shop's backend: the coin wallets (balance and journal per user), the e-cards
// that top a wallet up, the picture verify codes of typed-in cards, and cash recharges. Card
// passwords go out RSA-encrypted with the private key obvorio-server/card_private.key; the app
// decrypts them with the public half it ships as assets/public_release.key.
package com.obvorio.server;

import com.obvorio.server.Http.ApiError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

final class Wallets {

    static final int WRONG_VERIFY_CODE = 7001;
    static final int WRONG_CARD = 7002;
    static final int CARD_USED = 7003;
    static final int LOW_BALANCE = 7004;
    static final int BAD_AMOUNT = 7005;
    static final int NO_RECHARGE = 7006;
    static final int NOT_PAID = 7007;

    /** An e-card; also the shape of an entry under "cards" in seed.json. */
    static final class Card {
        String cardId;
        String password;
        BigDecimal amount;
        BigDecimal price;
        /** Purchased (not used yet) or Applied (topped up). */
        String status = "Purchased";
        String channel = "APP";
        String purchasedBy = "";
        String purchasedDate = "";
        String appliedBy = "";
        String appliedDate = "";
        String expiredDate = "";
        transient String encrypted;
    }

    /** A journal entry; also the shape of an entry under "journal" in seed.json. */
    static final class Entry {
        String sequenceId;
        String account;
        BigDecimal amount;
        /** Income, Outcome or Drawback */
        String type;
        /** CARD, RECHARGE, PAY, REFUND */
        String tradeType;
        String operateTime;
        String remark;
        String payMode = "";
        String cardId = "";
        String orderJnId = "";
        String paymentChargeId = "";
    }

    /**
     * A cash recharge waiting for its payment. No payment ever comes in here: the app's payment
     * stand-ins report every payment as not made.
     */
    static final class Recharge {
        String outTradeNo;
        String account;
        BigDecimal amount;
        BigDecimal totalFee;
        String payMode;
        String submitDate;
    }

    /** An account owing money to the shop, paid back through repay; also the shape of "repayAccounts" in seed.json. */
    static final class RepayAccount {
        String userId;
        BigDecimal balance;
    }

    /** A repayment made; also the shape of an entry under "repayments" in seed.json. */
    static final class Repayment {
        String sequenceId;
        String account;
        String toUserId;
        BigDecimal amount;
        String payMode;
        String payTime;
        String remark = "还款";
    }

    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    final List<RepayAccount> repayAccounts = new ArrayList<>();
    final List<Repayment> repayments = new ArrayList<>();
    final List<Entry> journal = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    private final Set<String> verifyCodes = new HashSet<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final PrivateKey key;
    private final SecureRandom random = new SecureRandom();
    private final Store store;

    Wallets(Store store, String privateKey) {
        this.store = store;
        try {
            byte[] der = Base64.getMimeDecoder().decode(privateKey);
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException("card_private.key", e);
        }
    }

    void seed(Map<String, BigDecimal> seedBalances, List<Card> seedCards, List<Entry> seedJournal,
              List<RepayAccount> seedRepayAccounts, List<Repayment> seedRepayments) {
        seedRepayAccounts.forEach(a -> a.balance = a.balance.setScale(2));
        repayAccounts.addAll(seedRepayAccounts);
        for (Repayment r : seedRepayments) {
            r.sequenceId = store.nextId("S");
            r.amount = r.amount.setScale(2);
            repayments.add(r);
        }
        seedBalances.forEach((account, balance) -> balances.put(account, balance.setScale(2)));
        for (Card card : seedCards) {
            card.amount = card.amount.setScale(2);
            card.price = card.price.setScale(2);
            card.encrypted = encrypt(card.password);
            cards.add(card);
        }
        for (Entry e : seedJournal) {
            e.sequenceId = store.nextId("S");
            e.amount = e.amount.setScale(2);
            journal.add(e);
        }
    }

    /** Base64 of the password encrypted with the private key, RSA/ECB/PKCS1Padding. */
    String encrypt(String password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    BigDecimal balance(String account) {
        return balances.getOrDefault(account, Store.ZERO);
    }

    /** The account's balance, journal, cards, recharges and repayments become another account's. */
    void moveAccount(String from, String to) {
        if (balances.containsKey(from)) balances.put(to, balances.remove(from));
        journal.stream().filter(e -> e.account.equals(from)).forEach(e -> e.account = to);
        cards.stream().filter(c -> c.purchasedBy.equals(from)).forEach(c -> c.purchasedBy = to);
        cards.stream().filter(c -> c.appliedBy.equals(from)).forEach(c -> c.appliedBy = to);
        recharges.values().stream().filter(r -> r.account.equals(from)).forEach(r -> r.account = to);
        repayments.stream().filter(r -> r.account.equals(from)).forEach(r -> r.account = to);
    }

    /** Adds a journal entry and moves the balance: Income and Drawback add, Outcome takes away. */
    Entry book(String account, String type, String tradeType, BigDecimal amount, String remark) {
        BigDecimal change = type.equals("Outcome") ? amount.negate() : amount;
        if (balance(account).add(change).signum() < 0) throw new ApiError(LOW_BALANCE, "易点余额不足");
        balances.put(account, balance(account).add(change));
        Entry e = new Entry();
        e.sequenceId = store.nextId("S");
        e.account = account;
        e.amount = amount;
        e.type = type;
        e.tradeType = tradeType;
        e.remark = remark;
        e.operateTime = Store.now();
        journal.add(0, e);
        return e;
    }

    /** The user's entries of the given types (all types when none are given), newest first. */
    List<Entry> journal(String account, List<String> types) {
        return journal.stream().filter(e -> e.account.equals(account) && (types.isEmpty() || types.contains(e.type)))
                .collect(Collectors.toList());
    }

    List<Card> cards(String status, String purchasedBy) {
        return cards.stream().filter(c -> c.status.equalsIgnoreCase(status) && c.purchasedBy.equals(purchasedBy))
                .collect(Collectors.toList());
    }

    // ---- top-up by card

    /** A new 4-character code for the picture verify code of a typed-in card. */
    String newVerifyCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(random.nextInt(chars.length())));
        verifyCodes.add(code.toString());
        return code.toString();
    }

    /** Tops the account up with the card's amount; the card becomes Applied. */
    Entry topUp(String account, String cardId, String password, boolean verify, String verifyCode) {
        if (verify && (verifyCode == null || !verifyCodes.remove(verifyCode.toUpperCase()))) {
            throw new ApiError(WRONG_VERIFY_CODE, "验证码错误");
        }
        Card card = cards.stream().filter(c -> c.cardId.equals(cardId)).findFirst().orElse(null);
        if (card == null || !card.password.equals(password)) throw new ApiError(WRONG_CARD, "卡号或密码错误");
        if (!card.status.equals("Purchased")) throw new ApiError(CARD_USED, "该卡已使用");
        card.status = "Applied";
        card.appliedBy = account;
        card.appliedDate = Store.now();
        if (card.purchasedBy.isEmpty()) {
            card.purchasedBy = account;
            card.purchasedDate = card.appliedDate;
        }
        Entry e = book(account, "Income", "CARD", card.amount, "易点卡充值");
        e.cardId = card.cardId;
        // B's journal detail and card-recharge result name a card top-up by the pay way YIWUCOIN
        e.payMode = "YIWUCOIN";
        return e;
    }

    // ---- cash recharge

    /** What is paid for amount coins under the promotion, e.g. 100 -> 98.00. */
    BigDecimal finalAmount(BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) throw new ApiError(BAD_AMOUNT, "请输入正确的充值金额");
        return amount.multiply(store.catalog.promotion.discount).setScale(2, RoundingMode.HALF_UP);
    }

    /** A recharge of expectedAmount coins for totalFee, which must be the promotion's price. */
    Recharge prepay(String account, BigDecimal totalFee, BigDecimal expectedAmount, String payMode) {
        if (totalFee == null || finalAmount(expectedAmount).compareTo(totalFee) != 0) {
            throw new ApiError(BAD_AMOUNT, "支付金额与充值金额不符");
        }
        Recharge r = new Recharge();
        r.outTradeNo = store.nextId("T");
        r.account = account;
        r.amount = expectedAmount.setScale(2, RoundingMode.HALF_UP);
        r.totalFee = totalFee.setScale(2, RoundingMode.HALF_UP);
        r.payMode = payMode;
        r.submitDate = Store.now();
        recharges.put(r.outTradeNo, r);
        return r;
    }

    // ---- repayment

    RepayAccount repayAccount(String userId) {
        return repayAccounts.stream().filter(a -> a.userId.equals(userId)).findFirst()
                .orElseThrow(() -> new ApiError(NO_RECHARGE, "还款账户不存在"));
    }

    /** A payment of totalFee towards what the repay account owes, waiting for its payment like a recharge. */
    Recharge repay(String account, String userId, BigDecimal totalFee) {
        RepayAccount owed = repayAccount(userId);
        if (totalFee == null || totalFee.signum() <= 0 || totalFee.compareTo(owed.balance) > 0) {
            throw new ApiError(BAD_AMOUNT, "还款金额需大于0且不超过待还金额" + owed.balance);
        }
        Recharge r = new Recharge();
        r.outTradeNo = store.nextId("T");
        r.account = account;
        r.amount = totalFee.setScale(2, RoundingMode.HALF_UP);
        r.totalFee = r.amount;
        r.payMode = "WEIXIN";
        r.submitDate = Store.now();
        recharges.put(r.outTradeNo, r);
        return r;
    }

    /** The account's repayments, newest first. */
    List<Repayment> repayments(String account) {
        return repayments.stream().filter(r -> r.account.equals(account)).sorted((a, b) -> b.payTime.compareTo(a.payTime))
                .collect(Collectors.toList());
    }

    /** The result of a recharge: refused as not paid, or as unknown. */
    Recharge rechargeResult(String outTradeNo) {
        if (!recharges.containsKey(outTradeNo)) throw new ApiError(NO_RECHARGE, "充值订单不存在");
        throw new ApiError(NOT_PAID, "充值未到账，请稍后查询");
    }
}
