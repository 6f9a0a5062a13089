/*
 * Hashes a string with the platform's MD5 and spells the 16 digest bytes out as 32 lower-case hex
 * characters.
 */
package com.valrilix.app.volley;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string as lower-case hex, used for cache keys.
 */
public class Md5Encryptor {

    private Md5Encryptor() {
    }

    public static String md5(String input) {
        // Null is hashed as the empty string, so null and "" produce the same key.
        if (input == null) {
            input = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte is written as its high nibble and then its low nibble. The mask drops
                // sign extension, so byte -1 becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
