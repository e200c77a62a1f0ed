/*
 * Static helpers for RSA and triple-DES encryption, key loading, and Base64 text conversion. RSA
 * keys come from Base64 text through loadPublicKey and loadPrivateKey, with loadKeyString first
 * stripping PEM armour from a stream. They can also come from Java serialization through loadKey,
 * which reads what outPutKey writes. The Key overloads of encrypt and decrypt use RSA with PKCS#1
 * padding, while the String-key overloads build a DESede key from a passphrase. Most methods log a
 * checked failure through DebugUtil.e and rethrow it unchanged.
 */
package com.obvorio.beta.common.utils;

import com.beltero.volley.cache.util.DebugUtil;
import com.rt.BASE64Decoder;
import com.rt.BASE64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class EncryptUtil {
    private static final String TAG = "EncryptUtil";
    private static final String DEFAULT_CHARSET = "UTF-8";
    protected static final int AES_LENGTH = 128;
    private static final String RSA_ALGORITHM = "RSA/None/PKCS1Padding";
    private static Logger log = Logger.getLogger(EncryptUtil.class.getSimpleName());
    /**
     * Reads one serialized object and casts it to Key, so the stream must hold what outPutKey
     * wrote. It returns null when the object's class cannot be resolved, and a non-Key object
     * fails with ClassCastException. Closing the ObjectInputStream also closes the caller's
     * stream.
     */
    public static Key loadKey(InputStream in) throws IOException {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(in);
            Object entry = ois.readObject();
            return (Key) entry;

        } catch (ClassNotFoundException e) {
            DebugUtil.e(TAG, "class of key not found" + e);
        } finally {
            if (ois != null)
                ois.close();
        }
        return null;
    }

    /**
     * Decodes the Base64 text, such as the result of loadKeyString, into DER bytes and parses them
     * as an X.509 SubjectPublicKeyInfo RSA public key. Each failure is logged and rethrown to the
     * caller.
     */
    public static Key loadPublicKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException, NullPointerException {
        try {
            byte[] buffer =Base64.decode(keyStr);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "loadPublicKey" + e);
            throw e;
        } catch (InvalidKeySpecException e) {
            DebugUtil.e(TAG, "loadPublicKey" + e);
            throw e;
        } catch (NullPointerException e) {
            DebugUtil.e(TAG, "loadPublicKey" + e);
            throw e;
        }
    }


    /**
     * Follows the same flow as loadPublicKey but expects PKCS#8 PrivateKeyInfo bytes, so the body
     * of a PKCS#1 "BEGIN RSA PRIVATE KEY" file is rejected with InvalidKeySpecException.
     */
    public static Key loadPrivateKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException, NullPointerException {
        try {
            byte[] buffer = Base64.decode(keyStr);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);

        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "loadPrivateKey" + e);
            throw e;
        } catch (InvalidKeySpecException e) {
            DebugUtil.e(TAG, "loadPrivateKey" + e);
            throw e;
        } catch (NullPointerException e) {
            DebugUtil.e(TAG, "loadPrivateKey" + e);
            throw e;
        }
    }

    /**
     * Collects the Base64 body of a PEM stream for the two key parsers. Lines are read with the
     * platform default charset, and each kept line is followed by a carriage return. Closing the
     * reader also closes the caller's stream.
     */
    public static String loadKeyString(InputStream is) throws IOException, NullPointerException {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));

            String readLine = null;
            StringBuilder sb = new StringBuilder();
            while ((readLine = br.readLine()) != null) {
                // skip PEM header and footer lines
                if (readLine.isEmpty() || readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }

            return sb.toString();
        } catch (IOException e) {
            DebugUtil.e(TAG, "loadKeyString" + e);
            throw e;
        } catch (NullPointerException e) {
            DebugUtil.e(TAG, "loadKeyString" + e);
            throw e;
        } finally {
            if (br != null) {
                br.close();
            }
        }

    }

    /**
     * Writes the key with Java serialization so loadKey can read it back. Closing the
     * ObjectOutputStream flushes it and closes out.
     */
    public static void outPutKey(Key key, OutputStream out) throws IOException {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(out);
            oos.writeObject(key);
        } finally {
            if (oos != null)
                oos.close();
        }
    }

    /**
     * Creates a fresh RSA pair with the provider's default key size; the public half is meant for
     * encrypt and the private half for decrypt.
     */
    public static KeyPair generator() throws NoSuchAlgorithmException, NoSuchPaddingException {
        KeyPairGenerator keyPairGen;

        keyPairGen = KeyPairGenerator.getInstance("RSA");
        return keyPairGen.generateKeyPair();
    }

    /**
     * PKCS#1 v1.5 padding fits one block, so the input may be at most the modulus length minus 11
     * bytes. For example, a 2048-bit key (256 bytes) accepts up to 245 bytes and yields 256 bytes.
     * Null or empty input is rejected before any Cipher is created.
     */
    public static byte[] encrypt(Key key, byte[] byteText) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException {

        if (byteText == null || byteText.length == 0) {
            throw new IllegalArgumentException("报文为空");
        }
        try {
            // A new Cipher is made on each call, so calls share no cipher state. The
            // transformation must be offered by an installed provider, or NoSuchAlgorithmException
            // is thrown.
            Cipher ciper = Cipher.getInstance(RSA_ALGORITHM);
            ciper.init(Cipher.ENCRYPT_MODE, key);
            return ciper.doFinal(byteText);
        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "encryptRSA" + e);
            throw e;
        } catch (NoSuchPaddingException e) {
            DebugUtil.e(TAG, "encryptRSA" + e);
            throw e;
        } catch (InvalidKeyException e) {
            DebugUtil.e(TAG, "encryptRSA" + e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            DebugUtil.e(TAG, "encryptRSA" + e);
            throw e;
        } catch (BadPaddingException e) {
            DebugUtil.e(TAG, "encryptRSA" + e);
            throw e;
        }
    }

    /**
     * Reverses encrypt with the matching private key. Unlike encrypt it has no empty-input check,
     * and a wrong key or altered ciphertext normally ends in BadPaddingException.
     */
    public static byte[] decrypt(Key privateKey, byte[] encryText) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(encryText);
        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "decryptRSA" + e);
            throw e;
        } catch (NoSuchPaddingException e) {
            DebugUtil.e(TAG, "decryptRSA" + e);
            throw e;
        } catch (InvalidKeyException e) {
            DebugUtil.e(TAG, "decryptRSA" + e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            DebugUtil.e(TAG, "decryptRSA" + e);
            throw e;
        } catch (BadPaddingException e) {
            DebugUtil.e(TAG, "decryptRSA" + e);
            throw e;
        }
    }

    /**
     * Uses the first 24 bytes of the key's UTF-8 encoding. Fewer than 24 bytes throws
     * InvalidKeyException and any bytes past 24 are ignored; eight 3-byte characters make exactly
     * 24 bytes. PKCS5 padding always adds at least one byte up to a whole 8-byte block, so 10
     * bytes give 16 and 16 bytes give 24.
     */
    public static byte[] encrypt(byte[] plainText, String encryptkey) throws UnsupportedEncodingException, InvalidKeyException, InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {

        try {
            DESedeKeySpec dks = new DESedeKeySpec(encryptkey.getBytes(DEFAULT_CHARSET));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");

            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            return cipher.doFinal(plainText);
        } catch (UnsupportedEncodingException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (InvalidKeySpecException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (InvalidKeyException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (NoSuchPaddingException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        } catch (BadPaddingException e) {
            DebugUtil.e(TAG, "encrypt3DES" + e);
            throw e;
        }

    }

    /**
     * Needs the same key string that encrypt used, and the ciphertext length must be a multiple of
     * 8. The padding is checked after decryption, so a wrong key usually fails with
     * BadPaddingException.
     */
    public static byte[] decrypt(byte[] cipherText, String decryptkey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, InvalidKeySpecException {
        try {
            DESedeKeySpec dks = new DESedeKeySpec(decryptkey.getBytes(DEFAULT_CHARSET));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");

            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            return cipher.doFinal(cipherText);

        } catch (NoSuchAlgorithmException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (NoSuchPaddingException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (InvalidKeyException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (BadPaddingException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (UnsupportedEncodingException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        } catch (InvalidKeySpecException e) {
            DebugUtil.e(TAG, "decrypt3DES" + e);
            throw e;
        }
    }

    /**
     * Turns cipher bytes into text, which decode turns back into bytes.
     */
    public static String encode(byte[] encryptedText) {
        BASE64Encoder base64Encoder = new BASE64Encoder();
        return base64Encoder.encode(encryptedText);
    }

    /**
     * Returns null instead of throwing when the decoder reports an IOException, so callers must
     * check the result before passing it to decrypt.
     */
    public static byte[] decode(String cipherText) {
        BASE64Decoder base64Decoder = new BASE64Decoder();
        byte[] bufferText = null;
        try {
            bufferText = base64Decoder
                    .decodeBuffer(cipherText);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferText;
    }
}
