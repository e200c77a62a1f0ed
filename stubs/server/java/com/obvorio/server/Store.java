// Stand-in for the shop's backend: the data it keeps in memory (users, their tokens and the SMS
// codes sent to them), seeded from obvorio-server/seed.json. One store serves both code bases.
package com.obvorio.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    static final String SEED = "/obvorio-server/seed.json";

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
    private final SecureRandom random = new SecureRandom();

    Store() {
        Seed seed;
        try (InputStream in = Store.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IllegalStateException(SEED + " is not on the class path");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            seed = Http.GSON.fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (User user : seed.users) {
            user.password = encode(user.password);
            users.put(user.mobile, user);
        }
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

    /** The last SMS code sent to a mobile and not used yet (for tests), or null. */
    public synchronized String lastSmsCode(String mobile) {
        Sms last = sms.get(mobile);
        return last == null ? null : last.code;
    }
}
