package ru.prilania.garratra.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * ByteUtil's hex and charset helpers under the name most callers use, plus Base64 and input
 * checks.
 */
public class BaseUtil extends ByteUtil {

    public static String toBase64(byte[] bytes) {
        return toBase64Default(bytes);
    }

    public static byte[] fromBase64(String base) {
        return fromBase64Default(base);
    }

    /**
     * Null and empty addresses are not valid.
     */
    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the card's printed number is missing: null or blank.
     */
    public static boolean isEmptyPrintedNumber(String printedNumber) {
        return printedNumber == null || printedNumber.trim().isEmpty();
    }
}
