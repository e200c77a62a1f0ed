package com.obvorio.common.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts what the server encrypted with the private half of its RSA key pair (e-card
 * passwords), with the public half shipped as an asset.
 */
public class RsaCipher {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static RSAPublicKey publicKey;

    public static boolean hasKeys() {
        return publicKey != null;
    }

    /**
     * Reads the public key from the asset: a serialized java.security.PublicKey object, or the
     * key's X.509 encoding, as binary DER or as Base64 text (PEM header lines allowed).
     */
    public static void loadPublicKey(Context context, String assetName) throws Exception {
        byte[] data;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data = out.toByteArray();
        }
        if (data.length > 1 && (data[0] & 0xff) == 0xac && (data[1] & 0xff) == 0xed) {
            // Java serialization stream magic
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                publicKey = (RSAPublicKey) in.readObject();
            }
            return;
        }
        byte[] encoded = data;
        if (data.length > 0 && data[0] != 0x30) {
            // not DER (which starts with a SEQUENCE tag): Base64 text
            String text = new String(data, StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "");
            encoded = Base64.decode(text, Base64.DEFAULT);
        }
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        publicKey = (RSAPublicKey) key;
    }

    /**
     * The UTF-8 text of the Base64 cipher text, which may span several key-sized blocks.
     */
    public static String decrypt(String base64) throws Exception {
        byte[] encrypted = Base64.decode(base64, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += blockSize) {
            plain.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
        }
        return new String(plain.toByteArray(), StandardCharsets.UTF_8);
    }
}
