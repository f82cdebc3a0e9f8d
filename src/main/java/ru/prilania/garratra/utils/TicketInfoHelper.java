/*
 * Text helpers for showing tickets and tariffs. They capitalise names, shorten tariff names,
 * choose Russian plural forms for trip and rouble counts as string resources, and split a
 * hyphen-separated validity period into its start and end. The methods are static and independent.
 * The two period parsers throw TicketMenuException on null or malformed input.
 */
package ru.prilania.garratra.utils;

import android.content.Context;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.exceptions.TicketMenuException;

public class TicketInfoHelper {

    /**
     * "автобус" -> "Автобус"
     */
    public static String getFormatedTicketName(String ticketName) {
        // Only the first char is upper-cased, using the default locale. An empty string throws
        // StringIndexOutOfBoundsException from substring(0, 1).
        StringBuilder sb = new StringBuilder();
        sb.append(ticketName.substring(0, 1).toUpperCase());
        sb.append(ticketName.substring(1));
        return sb.toString();
    }

    public static String getFormatedTariffName(Tariff tariff) {
        return tariff.getName();
    }

    /**
     * Получает короткое имя тарифа: два последних слова
     */
    public static String getTruncatedTariffName(Tariff tariff) {
        StringBuilder sb = new StringBuilder();
        String name = tariff.getName();
        // The split is on single whitespace chars, so two spaces in a row produce an empty word
        // that still counts toward the length. For example, "A B C D" gives "C D", while a name of
        // one or two words is returned whole.
        String[] nameWords = name.split("\\s");
        if (nameWords.length >= 3) {
            sb.append(nameWords[nameWords.length - 2]);
            sb.append(" ");
            sb.append(nameWords[nameWords.length - 1]);
        } else {
            sb.append(tariff.getName());
        }
        return sb.toString();
    }

    /**
     * Вычисляет правильный суффикс текста 'Поездки' (1 поездка, 2-4 поездки, 5-9 поездок)
     */
    public static int getIdTripString(String value) {
        // Non-numeric input throws NumberFormatException. When the last two digits are 11 to 14,
        // the result is sdk_trip_5_9; otherwise the last digit decides.
        int v = Integer.parseInt(value);
        // Worked cases: 21 gives sdk_trip_1 and 23 gives sdk_trip_2_4. Both 112 (by the 11–14
        // rule) and 25 give sdk_trip_5_9. A negative value has a negative remainder and so ends in
        // the last branch.
        int k = v % 10;
        if (v % 100 >= 11 && v % 100 <= 14) {
            return R.string.sdk_trip_5_9;
        } else if (k == 1) {
            return R.string.sdk_trip_1;
        } else if ((k == 2) || (k == 3) || (k == 4)) {
            return R.string.sdk_trip_2_4;
        } else {
            return R.string.sdk_trip_5_9;
        }
    }

    /**
     * Вычисляет правильный суффикс текста 'рубль(я/ей)'
     */
    public static String getRublString(int value, Context context) {
        // If the last two digits are 10 to 19, the result is always the rubley form, as for 112.
        // Otherwise the last digit decides: 21 gives rubl, 103 gives rublya, and 50 gives rubley.
        if (value % 100 >= 10 && value % 100 <= 19) {
            return context.getString(R.string.sdk_price_rubley);
        } else {
            int k = value % 10;
            if (k == 1) {
                return context.getString(R.string.sdk_price_rubl);
            } else if ((k == 2) || (k == 3) || (k == 4)) {
                return context.getString(R.string.sdk_price_rublya);
            } else {
                return context.getString(R.string.sdk_price_rubley);
            }
        }
    }

    /**
     * Парсит период действия билета и возвращает дату окончания действия билета
     */
    public static String getExpiresAt(String date) throws TicketMenuException {
        String expiresAt;
        if (date == null) {
            throw new TicketMenuException("Период действия проездного билета пустой");
        }
        // The period must contain exactly one hyphen, so "A-B" returns "B". A string with no
        // hyphen or with more than one throws. A string ending in a hyphen also throws, because
        // split drops trailing empty strings. Parts are not trimmed.
        String[] splitedDate = date.split("-");
        if(splitedDate.length == 2){
            expiresAt = splitedDate[1];
        } else {
            throw new TicketMenuException("Не получилось разобрать период действия проездного билета");
        }
        return expiresAt;
    }

    /**
     * Парсит период действия билета и возвращает дату начала действия билета
     */
    public static String getStartedAt(String date) throws TicketMenuException {
        String startedAt;
        if (date == null) {
            throw new TicketMenuException("Период действия проездного билета пустой");
        }
        // This uses the same split rule as getExpiresAt but returns the part before the hyphen, so
        // "A-B" gives "A" and "-B" gives an empty string.
        String[] splitedDate = date.split("-");
        if(splitedDate.length == 2){
            startedAt = splitedDate[0];
        } else {
            throw new TicketMenuException("Не получилось разобрать период действия проездного билета");
        }
        return startedAt;
    }

}
