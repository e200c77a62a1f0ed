/*
 * Holds an RSA public key in static state, loaded from an app asset, and uses it to decrypt Base64
 * text. initPublicKey must run before decrypt, because decrypt initialises the cipher with
 * whatever publicKey holds. A separate instance method creates a 1024-bit key pair and writes both
 * keys to files. Keys are stored and read as Java-serialized key objects through
 * ObjectOutputStream and ObjectInputStream.
 */
package com.obvorio.beta.modules.my.ewucard.decrypt;

import android.content.Context;

import com.obvorio.beta.common.utils.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class DecryptPwd {


    private static RSAPrivateKey privateKey = null;
    private static RSAPublicKey publicKey = null;
    private static final String ENCRYPT_INSTANCE = "RSA";


    /**
     * True only when both static keys are set; initPublicKey by itself sets just publicKey.
     */
    public static boolean hasInit() {
        return privateKey != null && publicKey != null;
    }

    /**
     * Check this before decrypt; initPublicKey is the only method in this class that assigns
     * publicKey.
     */
    public static boolean hasInitPublicKey() {
        return publicKey != null;
    }

    /**
     * keyPath is an asset name opened through the context's AssetManager, not a file-system path;
     * each call replaces the shared key.
     */
    public static void initPublicKey(Context context, String keyPath) throws ClassNotFoundException, IOException {
        publicKey = readPublicKey(context, keyPath);
    }

    /**
     * Decodes the Base64 text to bytes and RSA-decrypts them with the loaded public key in a
     * single doFinal, so the ciphertext must fit one RSA block. The result is built with the
     * platform default charset.
     */
    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(ENCRYPT_INSTANCE);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] b = Base64.decode(data);
        byte[] b1 = cipher.doFinal(b);
        return new String(b1);
    }


    /**
     * The keys here are locals that shadow the static fields, so generating a pair does not change
     * what decrypt uses. The files go to conf/private.key and conf/public.key, relative to the
     * working directory.
     */
    public void generatePrivateAndPublicKey() throws NoSuchAlgorithmException, IOException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ENCRYPT_INSTANCE);
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        saveKey(privateKey, "private");
        saveKey(publicKey, "public");
    }

    private void saveKey(Key key, String name) throws IOException {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // The conf directory must already exist, or FileOutputStream throws an IOException.
            fos = new FileOutputStream("conf" + File.separator + name + ".key");
            oos = new ObjectOutputStream(fos);
            oos.writeObject(key);
        } finally {
            if (fos != null) {
                fos.close();
            }

            if (oos != null) {
                oos.close();
            }
        }
    }

    private static RSAPrivateKey readPrivateKey(String filePath) throws IOException,
            ClassNotFoundException {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(filePath);
            ois = new ObjectInputStream(fis);
            return (RSAPrivateKey) ois.readObject();
        } finally {
            if (fis != null) {
                fis.close();
            }

            if (ois != null) {
                ois.close();
            }
        }
    }

    private static RSAPublicKey readPublicKey(Context context, String keyName) throws IOException,
            ClassNotFoundException {
        InputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // An asset name that does not exist raises IOException, which propagates to the caller
            // of initPublicKey.
            fis = context.getResources().getAssets().open(keyName);
            ois = new ObjectInputStream(fis);
            // The asset must hold a serialized RSAPublicKey; any other object type fails this cast
            // with ClassCastException.
            return (RSAPublicKey) ois.readObject();

        } finally {
            if (fis != null) {
                fis.close();
            }

            if (ois != null) {
                ois.close();
            }

        }
    }
}
