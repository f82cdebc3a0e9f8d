/*
 * Implements DisplayFormat by combining pattern formatters from FormatContext with localized
 * strings read from the Android Context. The pattern formatters are held in lazyGet-delegated
 * fields and shared by every accessor and composite that uses them. Composites such as
 * DateFormatter, CongestionTimeFormatter and SecondsFormatter are built anew on each accessor call
 * around those shared instances. Unit labels and plural forms come from resources, so the text
 * follows the device locale. The Kronos clock is read only inside secondsArrivalFormatter.
 */
package ru.garratra.utils.format

import android.content.Context

import com.lyft.kronos.KronosClock

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import ru.garratra.R
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.format.FormatContext
import ru.garratra.core.format.Formatter
import ru.garratra.core.lazyGet
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.core.format.SecondsArrivalsFormatter

class ContextDisplayFormat(
    private val _formatContext: FormatContext,
    private val _context: Context,
    private val _clock: KronosClock
) : DisplayFormat {

    private val _fullDateFormatter by lazyGet { _formatContext.dateTimeByPattern("dd.MM.yyyy") }
    private val _weekDateFormatter by lazyGet { _formatContext.dateTimeByPattern("EEEE, d MMM") }
    private val _shortWeekDateFormatter by lazyGet { _formatContext.dateTimeByPattern("EEE d MMM") }
    private val _localDateMonthFormatter by lazyGet { _formatContext.dateTimeByPattern("dd.MM") }
    private val _timeFormatter by lazyGet { _formatContext.dateTimeByPattern("HH:mm") }
    private val _fullTimeFormatter by lazyGet { _formatContext.dateTimeByPattern("HH:mm:ss") }
    private val _hourFormatter by lazyGet { _formatContext.dateTimeByPattern("HH:00") }
    private val _secondsAndMinuteFormatter by lazyGet { _formatContext.dateTimeByPattern("mm:ss") }
    private val _dateTimeFormatter by lazyGet { _formatContext.dateTimeByPattern("dd.MM.yyyy HH:mm") }
    private val _calendarDateTimeFormatter by lazyGet { _formatContext.calendarByPattern("dd.MM.yyyy HH:mm") }

    /**
     * The "HH" pattern keeps the leading zero on the hour, so 7:05 gives "07", the hour label,
     * "05" and the minute label.
     */
    private val _hourAndMinuteTextFormatter by lazyGet {
        HourAndMinuteFormatter(
            _formatContext.dateTimeByPattern("HH"),
            _formatContext.dateTimeByPattern("mm"),
            _context.getString(R.string.str_h),
            _context.getString(R.string.str_m)
        )
    }

    /**
     * Same as the formatter above except "H" drops the leading zero, so 7:05 starts with "7".
     */
    private val _hourTrimmedAndMinuteTextFormatter by lazyGet {
        HourAndMinuteFormatter(
            _formatContext.dateTimeByPattern("H"),
            _formatContext.dateTimeByPattern("mm"),
            _context.getString(R.string.str_h),
            _context.getString(R.string.str_m)
        )
    }

    override fun fullDateFormatter(): Formatter<LocalDateTime> = _fullDateFormatter
    override fun weekDateFormatter(): Formatter<LocalDate> = _weekDateFormatter
    /**
     * A new DateFormatter is built on each call; today's date shows the application___today
     * string, and any other date uses "dd.MM".
     */
    override fun dateFormatter(): Formatter<LocalDate> =
        DateFormatter(_localDateMonthFormatter, _context.getString(R.string.application___today))

    override fun dateTimeFormatter(): Formatter<LocalDateTime> = _dateTimeFormatter
    override fun calendarDateTimeFormatter(): Formatter<Calendar> = _calendarDateTimeFormatter
    override fun timeFormatter(): Formatter<LocalDateTime> = _timeFormatter

    override fun timeRemainFormatter(): Formatter<LocalDateTime> =
        TimeRemainFormatter(_fullTimeFormatter)

    /**
     * Levels 0, 1 and 2 map to low, middle and high; null or any other value gets the no-data
     * label.
     */
    override fun congestionFormatter(currentCongestion: Int?): Formatter<LocalDateTime> {
        val pointText = when (currentCongestion) {
            0 -> _context.getString(R.string.application___low)
            1 -> _context.getString(R.string.application___middle)
            2 -> _context.getString(R.string.application___high)
            else -> _context.getString(R.string.application___no_data)
        }
        // The "HH:00" pattern drops the minutes, so 14:37 is shown as 14:00 inside the
        // congestion_time_on pattern.
        return CongestionTimeFormatter(
            _hourFormatter, pointText, _context.getString(R.string.congestion_time_on)
        )
    }

    override fun timeIntervalFormatter(): Formatter<Int> = TimeIntervalFormatter(_timeFormatter)

    /**
     * This differs from secondsFormatter only in using the hour formatter without zero padding.
     */
    override fun timeDurationSecondsFormatter(): Formatter<Int> = SecondsFormatter(
        _hourTrimmedAndMinuteTextFormatter, _context.getString(R.string.str_m)
    )

    override fun secondsFormatter(): Formatter<Int> = SecondsFormatter(
        _hourAndMinuteTextFormatter, _context.getString(R.string.str_m)
    )

    /**
     * Any value below 1, including zero and negatives, is shown as "< 1" with the minute label.
     */
    override fun minutesFormatter(time: Int): String {
        return if (time < 1) "< 1 ${_context.getString(R.string.str_m)}"
            else "$time ${_context.getString(R.string.str_m)}"
    }

    /**
     * Uses this module's plurals resource, while the two methods below use the base module's.
     * stopCount is passed twice: once to choose the plural form and once as the format argument.
     */
    override fun trainStopsAndMinutesFormatter(time: Int, stopCount: Int, separator: String): String {
        return "${_context.resources.getQuantityString(R.plurals.application___stops, stopCount, stopCount)} $separator ${
            secondsFormatter().format(time)
        }"
    }

    override fun stopsAndMinutesFormatter(time: Int, stopCount: Int, separator: String): String {
        return "${_context.resources.getQuantityString(ru.garratra.base.R.plurals.application___stops, stopCount, stopCount)} $separator ${secondsFormatter()
            .format(time)}"
    }

    override fun stopsFormatter(stopCount: Int): String {
        return _context.resources.getQuantityString(ru.garratra.base.R.plurals.application___stops, stopCount, stopCount)
    }

    /**
     * Adds hours to midnight of LocalDateTime.MIN, so the day wraps around: 25 gives "01:00".
     */
    override fun hourFormatter(time: Int): String {
        return _hourFormatter.format(LocalDateTime.MIN.plusHours(time.toLong()))
    }

    override fun secondsAndMinutesFormatter(time: Int): String {
        // Only minutes and seconds are shown, so whole hours are lost: 3725 seconds is 1 h 2 min 5
        // s and prints "02:05".
        return _secondsAndMinuteFormatter.format(LocalDateTime.MIN.plusSeconds(time.toLong()))
    }

    /**
     * The current time is read once here, so each returned formatter keeps the time of this call.
     */
    override fun secondsArrivalFormatter(): Formatter<Int> =
        SecondsArrivalsFormatter(
            _timeFormatter,
            _context.getString(R.string.str_m),
            _clock.getCurrentTimeMs(),
            _context.getString(ru.garratra.feature__main.R.string.main___forecast__arriving),
        )

    override fun datePickerFormatter(): Formatter<LocalDate> =
        DateFormatter(_shortWeekDateFormatter, _context.getString(R.string.application___today))

    override fun distanceFormatter(): Formatter<Int> = DistanceFormatter(
        _context.getString(R.string.str_meter), _context.getString(R.string.str_km)
    )

    override fun distanceRoundedFormatter(): Formatter<Int> = DistanceRoundedFormatter(
        _context.getString(R.string.str_meter), _context.getString(R.string.str_km)
    )

    /**
     * Example: 1000 m / 66.67 is about 14.9998, which truncates to 14 minutes; 50 m gives 0 and so
     * "< 1".
     */
    override fun minutesPerDistanceFormatted(distanceInMeters: Int): String =
        minutesFormatter(minutesPerDistance(distanceInMeters))

    /**
     * time is in seconds and is multiplied by 1000 for Date's milliseconds. The zone is always
     * Europe/Moscow, whatever the device zone is.
     */
    override fun hoursAndMinutes(time: Long): String {
        val date = Date(time * 1000)
        val format = SimpleDateFormat("HH:mm")
        format.timeZone = TimeZone.getTimeZone("Europe/Moscow")

        return format.format(date)
    }

    override fun secondsToHoursMinutesTime(seconds: Seconds): String {
        var hours = seconds.hours.toString()
        var minutes = seconds.minutes.toString()

        // Pads only single-digit values, so 5 and 7 give "05:07", while values of three or more
        // digits are left unchanged.
        if (hours.length == 1) hours = "0$hours"
        if (minutes.length == 1) minutes = "0$minutes"

        return "$hours:$minutes"
    }

    /**
     * Float division followed by toInt truncates toward zero instead of rounding.
     */
    override fun minutesPerDistance(distanceInMeters: Int): Int =
        (distanceInMeters / WALK_SPEED_METERS).toInt()

    /**
     * 66.67 m/min times 60 is about 4000 m per hour.
     */
    companion object {
        // Walking speed in meters per minute.
        const val WALK_SPEED_METERS = 66.67f
    }
}
