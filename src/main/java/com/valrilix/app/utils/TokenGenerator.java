package com.valrilix.app.utils;

import java.security.SecureRandom;
import java.util.zip.CRC32;

/**
 * Makes the one-time random tokens put into request paths, and the checksum that travels with a
 * token so the receiver can tell it was not altered.
 */
public class TokenGenerator {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final int length;

    public TokenGenerator(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        this.length = length;
    }

    /** A new random token of letters and digits. */
    public String nextToken() {
        StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            token.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
        }
        return token.toString();
    }

    /** The CRC-32 of the token, in hex. */
    public String computeChecksum(String token) {
        CRC32 crc = new CRC32();
        crc.update(token.getBytes());
        return Long.toHexString(crc.getValue());
    }
}
