// The app's CryptoHelper: the digest and Base64 encodings the protocol needs; encryption stays keyless.
package com.valrilix.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Hashes (SHA-256) and Base64-encodes, as the login sends a password. Encryption and decryption
 * need a key the app keeps hidden and nothing here holds: they throw, so each caller's failure
 * path runs (it rejects, skips or falls back).
 */
public class CryptoHelper {

    public CryptoHelper() {
    }

    /** No key: nothing can be encrypted. */
    public byte[] encrypt(String plainText) {
        throw new IllegalStateException("no encryption key");
    }

    /** No key: nothing can be decrypted. */
    public byte[] decrypt(String cipherText) {
        throw new IllegalStateException("no encryption key");
    }

    /** The SHA-256 digest of the text's UTF-8 bytes. */
    public byte[] hash(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 of the bytes, on one line; null for null. */
    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Base64 of the bytes, on one line; null for null. */
    public static String encodeToString(byte[] bytes) {
        return encode(bytes);
    }
}
