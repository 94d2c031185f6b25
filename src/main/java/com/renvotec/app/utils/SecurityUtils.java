/*
 * Turns setting strings into Base64 AES-GCM ciphertext and back, using a 256-bit key and an IV
 * read from the same private preferences file. initKeys must have run and the IV must be stored
 * before encrypt or decrypt, because cipher decodes both values on every call. A value therefore
 * decrypts only with the key and IV it was encrypted under.
 */
package com.renvotec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts setting values such as the password with AES-GCM. The key is generated once and kept in
 * the app's private preferences, beside the IV the application stores there at start.
 */
public class SecurityUtils {
    private static final String PREFERENCES = "SAVED_TO_SHARED";
    private static final String KEY = "SECRET_KEY";
    private static final String IV = "PUBLIC_IV";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Creates the key on first start; later starts keep it.
     */
    public static void initKeys(Context context) throws NoSuchAlgorithmException {
        SharedPreferences preferences = preferences(context);
        // A stored key is never replaced, because values already encrypted need it to decrypt.
        if (preferences.getString(KEY, null) == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            // The 32 key bytes become one 44-character line; NO_WRAP matches the decoding in
            // cipher.
            String key = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            preferences.edit().putString(KEY, key).apply();
        }
    }

    /**
     * Below API 23 the same stored key serves.
     */
    public static void initLegacyKeys(Context context) throws NoSuchAlgorithmException {
        initKeys(context);
    }

    private static Cipher cipher(Context context, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException {
        SharedPreferences preferences = preferences(context);
        SecretKey key = new SecretKeySpec(Base64.decode(preferences.getString(KEY, null), Base64.NO_WRAP), "AES");
        // DEFAULT decoding also accepts a stored value that contains line breaks.
        byte[] iv = Base64.decode(preferences.getString(IV, null), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            // 128 bits is the length of the authentication tag appended to the ciphertext; an
            // unusable key or IV surfaces as an unchecked IllegalStateException.
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return cipher;
    }

    public static String encrypt(Context context, String value)
            throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // The output is the plaintext bytes plus a 16-byte tag, so a 5-byte password gives 21
        // bytes and 28 Base64 characters.
        byte[] encrypted = cipher(context, Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt, for checking an entered password against the stored one.
     */
    public static String decrypt(Context context, String value)
            throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // A value altered since encryption, or encrypted under another key, fails the tag check
        // and throws a BadPaddingException.
        byte[] decrypted = cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
