/*
 * Turns money amounts and durations into display strings. Prices go through one lazily created
 * ru-RU currency formatter that is shared across calls. Durations are split from minutes or
 * milliseconds by integer division and remainder, so smaller units are truncated. They are then
 * rendered either with plural and short-unit resources from the Context or as colon-separated
 * digits padded by a shared two-digit pattern.
 */
package ru.garratra.base.utils.format

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import ru.garratra.base.R
import ru.garratra.core.Empty
import ru.garratra.core.Space

object NumberFormatter {

    private const val LANGUAGE_TAG_RU = "ru-RU"

    /**
     * The fixed ru-RU locale makes the currency sign, decimal comma and grouping follow Russian
     * rules whatever the device locale is.
     */
    private val russianLocale: Locale = Locale.forLanguageTag(LANGUAGE_TAG_RU)

    /**
     * Pads to at least two integer digits without capping, so 5 gives 05 and 123 stays 123.
     */
    private val zeroSuffixFormat by lazy { DecimalFormat("00") }

    /**
     * Matches a comma followed by exactly digitsCount zeros: with 2, the ,00 in 150,00 matches but
     * ,50 in 150,50 does not, so only a whole zero fraction is trimmed.
     */
    private fun getTrailingZerosRegex(digitsCount: Int) =
        Regex(",0{$digitsCount}")

    fun formatAmount(amount: Double): String {
        // English symbols with overrides keep the output independent of device locale: 1234567.891
        // gives 1 234 567.89, and 12.0 gives 12 because the # fraction digits drop trailing zeros.
        val symbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
            decimalSeparator = '.'
            groupingSeparator = ' '
        }
        val formatter = DecimalFormat("###,###.##", symbols)
        return formatter.format(amount)
    }

    private val numberWithRuble by lazy {
        NumberFormat.getCurrencyInstance(russianLocale)
    }

    fun formatPriceWithRouble(
        value: Number,
        maximumFractionDigits: Int = 2,
        removeTrailingZeros: Boolean = true
    ): String {
        // The formatter is a shared instance and these settings carry over to later calls, so they
        // are set on every call.
        numberWithRuble.maximumFractionDigits = maximumFractionDigits
        // A minimum equal to the maximum forces exactly that many fraction digits, so 150 first
        // becomes 150,00 before any trimming.
        numberWithRuble.minimumFractionDigits = maximumFractionDigits

        var result = numberWithRuble.format(value)

        if (removeTrailingZeros) {
            result = result.replace(
                regex = getTrailingZerosRegex(maximumFractionDigits),
                replacement = String.Empty
            )
        }

        return result
    }

    /**
     * 125 minutes gives hours 2 and minutes 5, shown as the hour plural, a space and the minute
     * plural; 120 gives only the hour part; anything under 60 gives only minutes, including zero.
     */
    fun formatDurationHoursAndMinutesFull(context: Context, minutesValue: Int): String {
        val hours = minutesValue / 60
        val minutes = minutesValue % 60

        return if (hours > 0) {
            buildString {
                append(
                    context.resources.getQuantityString(
                        R.plurals.base___hour_full, hours, hours
                    )
                )
                if (minutes != 0) {
                    append(String.Space)
                    appendMinutes(context, minutes)
                }
            }
        } else {
            buildString {
                appendMinutes(context, minutes)
            }
        }
    }

    private fun StringBuilder.appendMinutes(
        context: Context,
        minutes: Int
    ) {
        append(
            context.resources.getQuantityString(
                R.plurals.base___minutes_full, minutes, minutes
            )
        )
    }

    /**
     * Seconds are dropped: 5,430,000 ms is 1 h 30 min 30 s and gives the hour plural followed by
     * 30 and the short minutes unit.
     */
    fun formatDurationHoursAndMinutes(context: Context, millis: Long): String {
        val minute: Long = 60 * 1000
        val hour: Long = 60 * minute
        val hours = (millis / hour).toInt()
        val minutes = ((millis % hour) / minute).toInt()

        return if (hours > 0) {
            return buildString {
                append(context.resources.getQuantityString(R.plurals.base___hour_full, hours, hours))
                if (minutes != 0) {
                    append(' ')
                    append(minutes.toString())
                    append(' ')
                    append(context.getString(R.string.application___short_minutes))
                }
            }
        } else {
            minutes.toString() + " " + context.getString(R.string.application___short_minutes)
        }
    }

    fun formatDurationHoursAndMinutesShort(
        context: Context,
        millis: Long,
        useDoubleZeroMinutes: Boolean = true
    ): String {
        val minute: Long = 60 * 1000
        val hour: Long = 60 * minute
        val hours = (millis / hour).toInt()
        val minutes = ((millis % hour) / minute).toInt()

        return if (hours > 0) {
            buildString {
                append(hours)
                append(String.Space)
                append(context.resources.getString(R.string.application___short_hours))
                append(String.Space)

                appendShortMinutes(useDoubleZeroMinutes, minutes, context)
            }
        } else {
            buildString {
                appendShortMinutes(useDoubleZeroMinutes, minutes, context)
            }
        }
    }

    private fun StringBuilder.appendShortMinutes(
        useDoubleZeroMinutes: Boolean,
        minutes: Int,
        context: Context
    ) {
        // With the flag on, zero minutes show as 00, so exactly one hour reads 1, short hours, 00,
        // short minutes; other counts stay unpadded, so 5 stays 5.
        val minutesText = if (useDoubleZeroMinutes && minutes == 0) "00" else minutes.toString()

        append(minutesText)
        append(String.Space)
        append(context.getString(R.string.application___short_minutes))
    }

    /**
     * 3,780,000 ms is 1 h 3 min and gives 01:03; hours above 99 keep all their digits; under an
     * hour the hour part is the literal 00.
     */
    fun formatDurationHoursAndMinutesNumbers(millis: Long): String {
        val minute: Long = 60 * 1000
        val hour: Long = 60 * minute
        val hours = (millis / hour).toInt()
        val minutes = ((millis % hour) / minute).toInt()

        return if (hours > 0) {
            zeroSuffixFormat.format(hours) + ":" + zeroSuffixFormat.format(minutes)
        } else {
            "00:" + zeroSuffixFormat.format(minutes)
        }
    }

    /**
     * Only the leading unit is unpadded: 90,061,000 ms is 1 day 1 h 1 min 1 s and gives
     * 1:01:01:01, 65,000 ms gives 1:05 and 5,000 ms gives 0:05.
     */
    fun formatDurationOnlyNumbers(millis: Long): String {
        val second: Long = 1000
        val minute: Long = 60 * second
        val hour: Long = 60 * minute
        val day: Long = 24 * hour

        val days = (millis / day).toInt()
        val hours = ((millis % day) / hour).toInt()
        val minutes = (((millis % day) % hour) / minute).toInt()
        val seconds = (((millis % day) % hour % minute) / second).toInt()

        return when {
            days > 0 -> "$days:" + zeroSuffixFormat.format(hours) + ":" +
                zeroSuffixFormat.format(minutes) + ":" + zeroSuffixFormat.format(seconds)
            hours > 0 -> "$hours:" + zeroSuffixFormat.format(minutes) + ":" +
                zeroSuffixFormat.format(seconds)
            minutes > 0 -> "$minutes:" + zeroSuffixFormat.format(seconds)
            else -> "0:" + zeroSuffixFormat.format(seconds)
        }
    }
}
