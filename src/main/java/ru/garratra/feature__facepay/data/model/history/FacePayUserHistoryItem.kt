/*
 * Gson model of one history entry. Its createdAt value, in Unix seconds, is shown as a relative
 * label: today or yesterday plus HH:mm, otherwise the day and month name plus HH:mm.
 */
package ru.garratra.feature__facepay.data.model.history

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.garratra.core.time.StartOfUnit
import ru.garratra.core.time.copyWith
import ru.garratra.core.time.startOf
import ru.garratra.feature__facepay.R

data class FacePayUserHistoryItem(
    @SerializedName("name")
    val name: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("created_at")
    val createdAt: Int
) {
    fun getFormattedDate(context: Context): String {
        // Seconds are widened to Long before the multiplication so the millisecond value cannot
        // overflow Int. For example, 1700000000 becomes 1700000000000.
        val date = Date(createdAt.toLong() * 1000)
        val sdfHourAndMinute = SimpleDateFormat("HH:mm")
        val sdfDay = SimpleDateFormat("dd MMMM")
        val propertyDay = Calendar.getInstance().apply { time = date }.startOf(StartOfUnit.DAY).time
        val today = Calendar.getInstance().startOf(StartOfUnit.DAY).time
        val yesterday = Calendar.getInstance().copyWith { it.add(Calendar.DAY_OF_YEAR, -1) }.startOf(StartOfUnit.DAY).time
        val timePart = sdfHourAndMinute.format(date)
        val dayPart = sdfDay.format(date)
        // Each case compares day-start Dates for equality, so any time on the current calendar day
        // maps to today and any time on the previous day maps to yesterday.
        return when (propertyDay) {
            today -> {
                "${context.getString(R.string.facepay_date_today)} в $timePart"
            }
            yesterday -> {
                "${context.getString(R.string.facepay_date_yesterday)} в $timePart"
            }
            else -> {
                "$dayPart в $timePart"
            }
        }
    }
}
