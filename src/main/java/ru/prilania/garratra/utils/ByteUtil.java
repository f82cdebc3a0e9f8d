/*
 * Conversions between byte arrays and hex strings, Android Base64 text and big-endian integers,
 * plus the UTF-8 charset the app uses by default. Every method is static and keeps no state
 * between calls.
 */
package ru.prilania.garratra.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class ByteUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Each pair of characters becomes one byte, high nibble first, so "0AFF" gives {0x0A,
     * (byte)0xFF}. The input must have even length, because an odd length makes the last iteration
     * read past the end.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String byteArrayToHexString(final byte[] b) {
        int size = b.length;
        String out = new String();
        for (int i = 0; i < size; i++) {
            // Masking after the shift drops the sign bits a negative byte carries, so (byte)0xFF
            // yields "f" twice rather than a negative value.
            out += Integer.toHexString((b[i] >> 4) & 0xf);
            out += Integer.toHexString(b[i] & 0xf);
        }

        // Output is uppercase with two characters per byte; an empty array gives an empty string.
        return out.toUpperCase();
    }

    public static Charset getDefaultCharset() {
        return UTF8;
    }

    public static String toBase64Default(byte[] bytes) {
        // trim strips the line terminator that Base64.DEFAULT appends at the end; line breaks
        // inside long output stay.
        return Base64.encodeToString(bytes, Base64.DEFAULT).trim();
    }

    public static byte[] fromBase64Default(String base) {
        // Trimming first lets output of toBase64Default, or text padded with whitespace, decode
        // the same way.
        return Base64.decode(base.trim(), Base64.DEFAULT);
    }

    /**
     * Reads b[startIndex..endIndex], both ends inclusive, as a big-endian unsigned number. For
     * {0x01, 0x02} with 0 and 1, the first byte shifts by 8 and the second by 0, giving 258.
     */
    public static int byteArrayToInt(byte[] b, int startIndex, int endIndex) {
        int i = 0;
        int degreeCounter = (endIndex - startIndex);
        int sign;
        for (int j = startIndex; j <= endIndex; j++) {
            // Masking with 0xFF keeps each byte unsigned before it is shifted into place.
            sign = (b[j] & 0xFF) << 8 * degreeCounter;
            i += sign;
            degreeCounter--;
        }
        return i;
    }
}
