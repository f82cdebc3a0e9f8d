/*
 * Builds a string of the requested length by drawing each character independently from a 62-symbol
 * alphabet with one shared SecureRandom.
 */
package ru.prilania.garratra.utils;

import java.security.SecureRandom;

/**
 * Random strings of digits and Latin letters, e.g. for order numbers.
 */
public class RandomString {
    private static final String SYMBOLS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The index is uniform over 0..61, so each symbol is equally likely; length 0 gives an
            // empty string.
            sb.append(SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length())));
        }
        return sb.toString();
    }
}
