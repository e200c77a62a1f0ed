// Stand-in for the shop's backend: the data it keeps in memory (users, their tokens and the SMS
// codes sent to them, uploaded pictures; beside them the catalog, the shop, the wallets and the
// promotions), seeded from obvorio-server/seed.json (users and what they own), catalog.json and
// regions.json. One store serves both code bases.
package com.obvorio.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    static final String SEED = "/obvorio-server/seed.json";
    static final String CATALOG = "/obvorio-server/catalog.json";
    static final String REGIONS = "/obvorio-server/regions.json";
    static final String CARD_KEY = "/obvorio-server/card_private.key";

    /** No money, with the two decimals every amount has. */
    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    /** A user; also the shape of an entry under "users" in seed.json. */
    static final class User {
        String mobile;
        /** Lowercase hex SHA-256 of the password (seed.json may give it plain). */
        String password;
        String nickName = "";
        String sex = "";
        String avatar = "";
        String province = "";
        String city = "";
    }

    /** The layout of seed.json. */
    private static final class Seed {
        List<User> users = new ArrayList<>();
        List<Shop.Address> addresses = new ArrayList<>();
        Map<String, BigDecimal> balances = new LinkedHashMap<>();
        List<Wallets.Card> cards = new ArrayList<>();
        List<Wallets.Entry> journal = new ArrayList<>();
        List<Shop.SeedOrder> orders = new ArrayList<>();
        List<Shop.SeedRefund> refunds = new ArrayList<>();
        List<Promotions.Definition> draws = new ArrayList<>();
        List<Promotions.Coupon> coupons = new ArrayList<>();
        List<Wallets.RepayAccount> repayAccounts = new ArrayList<>();
        List<Wallets.Repayment> repayments = new ArrayList<>();
    }

    private static final class Sms {
        final String module;
        final String code;

        Sms(String module, String code) {
            this.module = module;
            this.code = code;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> mobile
    private final Map<String, Sms> sms = new HashMap<>();         // mobile -> last code sent
    private final Map<String, byte[]> uploads = new HashMap<>();    // file name -> picture
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;
    /** This server's address, e.g. http://127.0.0.1:41234; URLs the store gives out start with it. */
    final String url;
    final Catalog catalog;
    final Shop shop;
    final Wallets wallets;
    final Promotions promotions;

    Store(String url) {
        this.url = url;
        Seed seed = read(SEED, Seed.class);
        for (User user : seed.users) {
            user.password = encode(user.password);
            users.put(user.mobile, user);
        }
        Type regions = new TypeToken<List<Catalog.Region>>() { }.getType();
        catalog = new Catalog(read(CATALOG, Catalog.Seed.class), read(REGIONS, regions), url);
        shop = new Shop(this);
        seed.addresses.forEach(shop::addAddress);
        wallets = new Wallets(this, read(CARD_KEY, String.class));
        wallets.seed(seed.balances, seed.cards, seed.journal, seed.repayAccounts, seed.repayments);
        shop.seed(seed.orders, seed.refunds);
        promotions = new Promotions(this);
        promotions.seed(seed.draws, seed.coupons);
    }

    /** A resource on the class path as JSON of the given type (a String type: the plain text). */
    @SuppressWarnings("unchecked")
    private static <T> T read(String name, Type type) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            if (type == String.class) return (T) new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Http.GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id with a letter for its kind, e.g. O1004 for an order; unique across kinds. */
    synchronized String nextId(String kind) {
        return kind + (++lastId);
    }

    // ---- times: "yyyy-MM-dd HH:mm:ss" everywhere, orders also "yyyyMMdd" and "HHmmss"

    static String now() {
        return dateTime(LocalDateTime.now());
    }

    static String dateTime(LocalDateTime t) {
        return DATE_TIME.format(t);
    }

    static String date(LocalDateTime t) {
        return DATE.format(t);
    }

    static String time(LocalDateTime t) {
        return TIME.format(t);
    }

    static LocalDateTime parse(String dateTime) {
        return LocalDateTime.parse(dateTime, DATE_TIME);
    }

    /** A password as stored: 64 lowercase hex digits are taken as already encoded, else SHA-256 hex. */
    static String encode(String password) {
        if (password.matches("[0-9a-f]{64}")) return password;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users

    synchronized User user(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.mobile = mobile;
        user.password = encode(password);
        users.put(mobile, user);
        return user;
    }

    /** Binds the user to another mobile: the login, the tokens and all the user owns move to it. */
    synchronized void changeMobile(User user, String mobile) {
        String old = user.mobile;
        users.remove(old);
        user.mobile = mobile;
        users.put(mobile, user);
        tokens.replaceAll((token, owner) -> owner.equals(old) ? mobile : owner);
        shop.moveAccount(old, mobile);
        wallets.moveAccount(old, mobile);
        promotions.moveAccount(old, mobile);
    }

    /** Sets a new password; the user's tokens stop working. */
    synchronized void setPassword(User user, String password) {
        user.password = encode(password);
        tokens.values().removeIf(user.mobile::equals);
    }

    // ---- tokens

    /** The user if the password is right, else null. */
    synchronized User checkPassword(String mobile, String password) {
        User user = user(mobile);
        return user != null && password != null && user.password.equals(encode(password)) ? user : null;
    }

    synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.mobile);
        return token;
    }

    /** The user a token was given to, or null for a token this store doesn't know. */
    synchronized User userByToken(String token) {
        return user(tokens.get(token));
    }

    // ---- SMS codes

    /** Makes a random 6-digit code for the mobile and module, replacing the last one, and "sends" it to the log. */
    synchronized String sendSms(String mobile, String module) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(mobile, new Sms(module, code));
        Http.log("SMS to " + mobile + " (" + module + "): your verification code is " + code);
        return code;
    }

    /** True, and the code is used up, if it is the last code sent to the mobile for that module. */
    synchronized boolean useSmsCode(String mobile, String module, String code) {
        Sms last = sms.get(mobile);
        if (last == null || !last.module.equals(module) || !last.code.equals(code)) return false;
        sms.remove(mobile);
        return true;
    }

    // ---- uploaded pictures

    /** Keeps a picture and gives its URL on this server. */
    synchronized String saveUpload(byte[] picture) {
        String name = nextId("F") + ".jpg";
        uploads.put(name, picture);
        return url + "/oss/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The last SMS code sent to a mobile and not used yet (for tests), or null. */
    public synchronized String lastSmsCode(String mobile) {
        Sms last = sms.get(mobile);
        return last == null ? null : last.code;
    }
}
