/*
 * Validates card payment fields before they are encrypted, throwing TWPGMobileException with a
 * Russian message at the first rule that fails. check runs the field checks in a fixed order (pan,
 * expDate, code, name, amount, currency), so only the earliest failing field is reported. Each
 * check keeps no state and returns nothing on success.
 */
package ru.fendetro.twpgmobile;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DataChecker {
    void check(String pan, String expDate, String code, String name, int amount, String currency) throws TWPGMobileException {
        checkPan(pan);
        checkExpDate(expDate);
        checkCode(code);
        checkName(name);
        checkAmount(amount);
        checkCurrency(currency);
    }

    private void checkCurrency(String currency) throws TWPGMobileException {

        // Only the empty string is rejected; any non-empty value is accepted whatever it contains.
        if(currency.isEmpty()){
            throw new TWPGMobileException("Должен быть указан код валюты.");
        }
    }

    private void checkAmount(int amount) throws TWPGMobileException {
        // Zero and every negative amount fail.
        if(amount < 1){
            throw new TWPGMobileException("Сумма перевода должна быть больше 0.");
        }
    }

    void checkName(String name) throws TWPGMobileException {

        // An empty name is accepted without testing the pattern.
        if(name.isEmpty()){
            return;
        }

        // The allowed characters are apostrophe, Cyrillic А-Я and а-я, Latin letters, digits,
        // comma, hyphen, slash, whitespace, dot, en dash, space, question mark and exclamation
        // mark. matches() needs the whole string to fit, so "Иван O'Neil" passes and "Jo@n" fails.
        Pattern pattern = Pattern.compile("['А-Яа-яA-Za-z0-9,\\-/\\s.– ?!]*");
        Matcher m = pattern.matcher(name);
        if (!m.matches()) {
            throw new TWPGMobileException("Поле name должно содержать латиниские или кирилические символы.");
        }
    }

    private void checkCode(String code) throws TWPGMobileException {
        try {
            // Non-numeric text goes to the catch below. The regex then rejects forms that parseInt
            // accepts, such as "+123" or "12", so exactly 3 or 4 ASCII digits pass, and leading
            // zeros like "012" are kept.
            int codeNumber = Integer.parseInt(code);
            if( !code.matches("[0-9]{3,4}") || codeNumber > 9999){
                throw new TWPGMobileException("Code должна быть 3 или 4 цифры.");
            }
        } catch (NumberFormatException ex) {
            throw new TWPGMobileException("Code должна быть 3 или 4 цифры.");
        }
    }

    private void checkExpDate(String expDate) throws TWPGMobileException {

        // Length is checked first so the substring calls below cannot go out of range.
        if (expDate.length() != 4) {
            throw new TWPGMobileException("expDate должна быть в формате MMYY");
        }
        String monthStr = expDate.substring(0 , 2);
        String yearStr = expDate.substring(2 , 4);

        int expDateNumber = 0;
        try {
            int month = Integer.parseInt(monthStr);
            int year = Integer.parseInt(yearStr);

            year += 2000;
            // Counting months from year 0 lets a single integer compare test expiry: "0527" gives
            // 2027*12+5 = 24329.
            expDateNumber = year * 12 + month;

            if(month < 1 || month > 12){
                // This exception is thrown inside the try but is not a NumberFormatException, so
                // it propagates with its own message.
                throw new TWPGMobileException("Месяц в expDate должен быть в диапазоне от 01 до 12. expDate должна быть в формате MMYY");
            }
        } catch (NumberFormatException ex) {
            throw new TWPGMobileException("expDate должна быть в формате MMYY");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, while the month in expDate starts at 1
        int expired = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1;
        // Equality passes, so a card is still accepted during its expiry month; expiry 0527 is
        // rejected from June 2027 on.
        if (expDateNumber < expired) {
            throw new TWPGMobileException("expDate должна быть из актуальной. expDate должна быть в формате MMYY");
        }
    }

    private void checkPan(String pan) throws TWPGMobileException {

        // The length test also guarantees a non-empty string before the Luhn check, which reads
        // the last character.
        if (pan.length() < 13 || pan.length() > 19) {
            throw new TWPGMobileException("PAN должен быть от 13 до 19 цифр, удовлетворяющий алгоритму Луна.");
        }

        if(!LuhnChecker.isCorrect(pan)){
            throw new TWPGMobileException("PAN должен быть от 13 до 19 цифр, удовлетворяющий алгоритму Луна.");
        }
    }
}
