/*
 * Checks whether a number's last digit equals the Luhn check digit computed from the digits before
 * it. isCorrect does the comparison and calculateCheckDigit computes the digit.
 */
package ru.fendetro.twpgmobile;

class LuhnChecker {

    static boolean isCorrect(String number) {

        // Null and empty return false before charAt or substring is reached.
        return number != null && !number.isEmpty() &&
                number.charAt(number.length() - 1) == calculateCheckDigit(number.substring(0, number.length() - 1)).charAt(0);
    }

    private static String calculateCheckDigit(String number) {
        if (number == null) return null;

        int len = number.length();
        int sum = 0;
        int[] digits = new int[len];

        for (int i = 0; i < number.length(); i++) {
            digits[i] = Character.getNumericValue(number.charAt(i));
        }
        // multiply by 2 odd index (due to check digit)
        for (int i = digits.length - 1; i >= 0; i -= 2) {
            digits[i] += digits[i];
            if (digits[i] >= 10) digits[i] = digits[i] - 10 + 1;
        }
        // total sum
        for (int aDigit : digits) {
            sum += aDigit;
        }
        // multiply by 9
        number = "" + (sum * 9);
        // For the payload "7992739871" the doubled digits 1,8,3,2,9 become 2,7,6,4,9, the sum is
        // 67 and 67*9=603, so the check digit is "3". The last digit of sum*9 equals (10 - sum mod
        // 10) mod 10.
        return number.substring(number.length() - 1);
    }
}
