// Stands in for the app's CryptoHelper, whose keys are hidden values: it encrypts nothing, so every caller's failure path runs.
package com.valrilix.app.utils;

/**
 * The real helper encrypts, decrypts and hashes with keys the app keeps hidden. Those keys are not
 * available here, so each operation gives an empty result and each encoding gives null; callers
 * treat that as a failed encryption (they reject, skip or fall back).
 */
public class CryptoHelper {

    public CryptoHelper() {
    }

    /** No key: nothing is encrypted, the result is empty. */
    public byte[] encrypt(String plainText) {
        return new byte[0];
    }

    /** No key: nothing is decrypted, the result is empty. */
    public byte[] decrypt(String cipherText) {
        return new byte[0];
    }

    /** No key: nothing is hashed, the result is empty. */
    public byte[] hash(String text) {
        return new byte[0];
    }

    /** An empty or missing result has no encoding: null. */
    public static String encode(byte[] bytes) {
        return null;
    }

    /** An empty or missing result has no encoding: null. */
    public static String encodeToString(byte[] bytes) {
        return null;
    }
}
