package com.obvorio.beta.common.utils;

import android.content.Context;

import java.io.IOException;
import java.security.Key;
import java.security.SecureRandom;

/**
 * Keys of the bus protocol: a fresh 3DES key per RSA request, and the server's RSA public key
 * shipped as the asset public_release.key (a serialized RSAPublicKey, as DecryptPwd reads it).
 */
public class EncryptKeyUtil {
    private static final String PUBLIC_KEY_ASSET = "public_release.key";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * A new random 24-character 3DES key.
     */
    public static String get3DesKey(Context context) {
        StringBuilder sb = new StringBuilder(24);
        for (int i = 0; i < 24; i++) {
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    public static Key getRSAPublicKey(Context context) throws IOException {
        return EncryptUtil.loadKey(context.getAssets().open(PUBLIC_KEY_ASSET));
    }
}
