package ru.prilania.garratra.data.pay;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

public class BankCardHelper {
    /**
     * Проверка номера банковской карты на корректность
     * @param pan Номер карты
     * @return true - все впорядке
     */
    public static boolean isPanValid(String pan) {
        if (pan == null || TextUtils.isEmpty(pan))
            return false;
        // Every non-digit is stripped first, so "4111 1111-1111 1111" is checked as 16 digits;
        // only 16 to 19 digits pass on to the Luhn check.
        pan = pan.replaceAll("[^0-9]+", "");
        if (TextUtils.isEmpty(pan) || pan.length() < 16 || pan.length() > 19)
            return false;
        return isLuhnCorrect(pan);
    }

    /**
     * Содержимое поля Card holder name не должно быть пустым и может состоять
     * из букв латинского и русского алфавита, цифр, пробелов,
     * а так же знаков «'», «,», «-», «/», «.», «—», «?», «!».
     * @param cardHolder Держатель карты
     * @return true - все верно
     */
    public static boolean isCardHolderValid(String cardHolder) {
        // cardHolder must not be null. Trimming first makes whitespace-only input count as empty.
        cardHolder = cardHolder.trim();
        if (TextUtils.isEmpty(cardHolder))
            return false;
        // The trailing * would also match an empty string, so the emptiness check above is what
        // rejects it.
        String pattern = "['А-Яа-яA-Za-z0-9,\\-/\\s.— ?!]*";
        return Pattern.matches(pattern, cardHolder);
    }

    /**
     * Проверка срока действия банковской карты на корректность
     * @param expDate Срок действия карты в формате MMYY
     * @return true - срок действия корректен
     */
    public static boolean isExpiredValid(String expDate) {
        try {
            if (expDate.length() == 4) {
                String expMonth = expDate.substring(0, 2);
                String expYear = expDate.substring(2, 4);

                int y;
                int m;
                int currentYear;
                int currentMonth;

                String regex = "^(0?[1-9]|1[012])$";

                // The two-digit year is read as 20YY, so "0527" gives month 05 and year 2027.
                y = Integer.parseInt(expYear) + 2000;
                currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1 below. In May currentMonth is 4, so
                // month 05 of the current year still passes.
                currentMonth = Calendar.getInstance().get(Calendar.MONTH);

                if (y < currentYear)
                    return false;

                boolean monthValid = Pattern.matches(regex, expMonth);
                m = Integer.parseInt(expMonth);

                if (y == currentYear) {
                    if (m < currentMonth + 1)
                        return false;
                }
                // The year digits must fall in 00 to 39.
                boolean yearValid = Pattern.matches("[0-3]{1}[0-9]{1}", expYear);

                return yearValid & monthValid;
            }
        } catch (NumberFormatException ignored) {
            return false;
        }
        return false;
    }

    /**
     * Проверка CVV кода карты
     * @param cvv CVV код
     * @return true - длина CVV кода 3 или 4 символа
     */
    public static boolean isCvvValid(String cvv) {
        return cvv.length() == 3 || cvv.length() == 4;

    }

    /**
     * Luhn algorithm validation
     * @param cardNum credit card number
     * @return if expression valid
     */
    private static boolean isLuhnCorrect(String cardNum) {
        // Luhn check. Index 0 of the reversed string is the check digit. Every odd index is
        // doubled, with 9 subtracted above 9 (7 becomes 14, then 5). The total must be a multiple
        // of 10.
        int s1 = 0;
        int s2 = 0;
        String reverse = new StringBuffer(cardNum).reverse().toString();
        for (int i = 0; i < reverse.length(); i++) {
            int digit;
            try {
                digit = Integer.parseInt("" + reverse.charAt(i));
            } catch (NumberFormatException e) {
                return false;
            }
            if ((i & 1) != 0) {
                digit *= 2;
                if (digit > 9)
                    digit -= 9;
                s2 += digit;
            } else {
                s1 += digit;
            }
        }
        int mod = (s1 + s2) % 10;
        // A zero total is rejected, so an all-zero number fails even though 0 % 10 == 0.
        return mod == 0 && (s1 + s2) != 0;
    }
}
