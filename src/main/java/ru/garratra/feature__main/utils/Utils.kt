/*
 * Helpers for route screens that turn meter distances and minute durations into display strings,
 * convert between dp and px, measure the distance between two map points and take the last path
 * segment of a string. Nothing is stored between calls. Each function reads only its arguments,
 * the passed Context or Resources, or the system display metrics.
 */
package ru.garratra.feature__main.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import java.util.Locale
import ru.garratra.feature__main.R

object Utils {

    const val countStepsInMinutes = 66.67

    /**
     * Reads the primary locale of the context's current configuration, so the result follows the
     * device language.
     */
    fun getLocale(context: Context): Locale =
        context.resources.configuration.locale

    fun getLocaleString(context: Context): String =
        getLocale(context).language

    /**
     * Values above 999 switch to kilometres with one decimal, using the context locale's decimal
     * separator. For example, 1234 becomes 1.234 and is shown as "1.2" or "1,2" with the km
     * string, while 999 stays "999" with the meter string.
     */
    fun getDistanceString(ctx: Context, distance: Int) =
        if (distance > 999)
            String.format(
                getLocale(ctx),
                "%.1f %s",
                distance.toDouble() / 1000,
                ctx.getString(R.string.main__building_transport_route__str_km)
            )
        else String.format(
            getLocale(ctx),
            "%d %s",
            distance,
            ctx.getString(R.string.main__building_transport_route__str_meter)
        )

    /**
     * The dp value is scaled by the screen density and then truncated to whole pixels. For
     * example, 1.5 dp at density 1.5 gives 2.25, which is returned as 2.0.
     */
    fun dp2px(resources: Resources, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
        ).toInt().toFloat()
    }

    /**
     * Uses the system Resources rather than an app context, so any per-context density is ignored.
     * The result is truncated: 100 px at density 2.625 gives 38.09, which becomes 38.
     */
    fun px2dp(px: Int): Int {
        val densityDpi =
            Resources.getSystem().displayMetrics.density

        return (px / densityDpi).toInt()
    }

    /**
     * Splits the minutes into an hours part and the remaining minutes, and omits either part when
     * it is zero. For example, 125 gives "2 h 5 m" and 120 gives "2 h", using the resource
     * strings.
     */
    fun timeIntToString(context: Context, min: Int): String {
        val sb = StringBuilder()
        var minutes = min
        val hours = minutes / 60
        if (hours > 0) {
            minutes %= 60
            sb.append(hours)
                .append(" ")
                .append(context.getString(R.string.main_str_h))
        }
        if (minutes > 0) {
            // A space is added only when an hours part comes before the minutes.
            if (sb.toString().isNotEmpty()) {
                sb.append(" ")
            }
            sb.append(minutes)
                .append(" ")
                .append(context.getString(R.string.main_str_m))
        }
        // The string is still empty only when min is zero or negative, so such input is shown as
        // "1 m".
        if (sb.toString().isEmpty()) {
            sb.append("1 ")
                .append(context.getString(R.string.main_str_m))
        }
        return sb.toString()
    }

    /**
     * Delegates to Turf, which measures the great-circle distance between the two points in the
     * given units string.
     */
    fun distance(point1: Point, point2: Point, units: String = "meters"): Double {
        return TurfMeasurement.distance(point1, point2, units)
    }

    /**
     * Returns null when either argument is null. Formatting uses Locale.US, so the decimal point
     * is always '.', and the unit labels come from R.string.km and R.string.m. For example, 2500
     * gives "2.5" with the km string.
     */
    fun getDistanceString(context: Context?, distance: Int?) =
        if (distance == null) {
            null
        } else {
            if (context == null) {
                null
            } else {
                if (distance > 999)
                    String.format(
                        Locale.US,
                        "%.1f %s",
                        distance.toDouble() / 1000,
                        context.resources.getString(R.string.km)
                    )
                else String.format(
                    Locale.US,
                    "%d %s",
                    distance,
                    context.resources.getString(R.string.m)
                )
            }
        }

    /**
     * Unlike timeIntToString, the minutes are always printed after the hours, even when they are
     * zero, and zero is not raised to one. For example, 120 gives "2 h 0 m" and 0 gives "0 m".
     */
    fun timeString(time: Int, context: Context) =
        if (time < 60) {
            "$time ${context.getString(R.string.main_str_m)}"
        } else {
            // time - h * 60 is the remainder of the minutes after the whole hours.
            val h = time / 60
            "$h ${context.getString(R.string.main_str_h)} ${time - h * 60} ${
                context.getString(
                    R.string.main_str_m
                )
            }"
        }

    /**
     * Whatever follows the last '/' is returned without checking that it is shaped like a UUID.
     * For example, "a/b/123" gives "123".
     */
    fun extractUUIDFromString(inputString: String): String? {
        // Ищем последнее вхождение символа '/'
        val lastIndex = inputString.lastIndexOf("/")

        // Проверяем, найден ли символ '/' и не является ли он последним символом в строке
        if (lastIndex != -1 && lastIndex < inputString.length - 1) {
            // Возвращаем подстроку, начинающуюся после '/'
            return inputString.substring(lastIndex + 1)
        }

        // Возвращаем null, если формат строки не соответствует ожидаемому или UUID отсутствует
        return null
    }
}
