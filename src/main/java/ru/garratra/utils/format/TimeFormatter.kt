/*
 * Renders a millisecond count as a zero-padded clock string, either minutes:seconds or
 * hours:minutes:seconds. formatTimer picks one by its flag, and sub-second remainders are dropped.
 */
package ru.garratra.utils.format

object TimeFormatter {
    fun formatMinutesAndSeconds(millis: Long): String {
        val seconds = millis / 1000
        // Minutes are not wrapped at 60, so 3,725,000 ms gives "62:05".
        val minute = seconds / 60
        val second = seconds % 60
        return String.format("%02d:%02d", minute, second)
    }

    fun formatHoursAndMinutes(millis: Long): String {
        val seconds = millis / 1000
        val hours = seconds / 60 / 60
        val minute = seconds / 60 % 60
        val second = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minute, second)
    }

    fun formatTimer(millis: Long, showHours: Boolean): String {
        return if (showHours) {
            formatHoursAndMinutes(millis)
        } else {
            formatMinutesAndSeconds(millis)
        }
    }
}
