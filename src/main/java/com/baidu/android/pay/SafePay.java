package com.baidu.android.pay;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the wallet sends in confidence (pay passwords, the session cookie). encrypt gives
 * Base64 of a random 16-byte IV followed by AES/CBC/PKCS5Padding cipher text, under a key made once
 * per process; getpw gives that key as Base64 and travels beside the cipher text ("key"), so the
 * wallet server can read it.
 */
public final class SafePay {
    /** The wallet server's errno for encrypted data it could not read. */
    public static final String ERRNO_BAD_KEY = "10009";

    /**
     * A fixed charset keeps the cipher text the same whatever the device default is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One per process, so every encrypt and getpw call shares the same key.
     */
    private static SafePay instance;
    private final SecureRandom random = new SecureRandom();
    private SecretKey key;

    private SafePay() {
    }

    /**
     * Synchronized so that two first callers cannot make two instances, each with its own key.
     */
    public static synchronized SafePay getInstance() {
        if (instance == null) {
            instance = new SafePay();
        }
        return instance;
    }

    /**
     * Made on first use, and again after handleErrno drops it. Synchronized so that encrypt and
     * getpw see one key.
     */
    private synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // A 128-bit key is 16 bytes, so getpw gives 24 Base64 characters.
            generator.init(128, random);
            key = new SecretKeySpec(generator.generateKey().getEncoded(), "AES");
        }
        return key;
    }

    /**
     * @return the cipher text, or null for null input or when the JDK cannot encrypt
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            // A new IV on each call makes the same text encrypt differently each time. The reader
            // takes the first 16 bytes as the IV.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(UTF8));
            // e.g. 5 bytes of text pad to one 16-byte block, so out is 32 bytes and the Base64 is
            // 44 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            // NO_WRAP keeps the output on one line so it can be sent as a single request value.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key encrypt uses, as Base64; "" when none can be made.
     */
    public String getpw() {
        try {
            return Base64.encodeToString(key().getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Deals with the errnos that concern this class: when the server could not read the encrypted
     * data, the key is dropped so the next encrypt makes a new one. Returns true for such an errno,
     * which the caller then leaves alone.
     */
    public synchronized boolean handleErrno(String errno) {
        if (ERRNO_BAD_KEY.equals(errno)) {
            // The next key() call makes a new key. Cipher text made before this belongs to the old
            // key.
            key = null;
            return true;
        }
        return false;
    }
}
