/*
 * Stateless text formatters for durations and clock times. Second or millisecond counts become
 * rounded hours and minutes, full hours, minutes and seconds, or zero-padded timer strings.
 * Unix-second timestamps become clock ranges, elapsed time or pattern-formatted dates. Unit words
 * come from string resources through the passed Context, and timeBuild and getStringNumber do the
 * two-digit padding.
 */
package ru.garratra.card.view.metro.helpers

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import ru.garratra.R

object TimeHelper {
	/**
	 * Вывод времени из секунд
	 * @param timeInp - секунды
	 * @return String
	 */
	fun timeIntToString(context: Context, timeInp: Int): String {
		val time = StringBuilder()
		var temp = timeInp
		
		//Проверка на наличие целых часов
		val hours = floor((temp / 3600).toDouble()).toInt()
		
		if (hours > 0) {
			temp %= 3600
			
			time.append(hours)
			time.append(" ")
			time.append(context.getString(R.string.str_h))
		}
		
		//Получение минут
		val minutes = min((temp / 60.0).roundToInt(), 59)
		if (minutes > 0) {
			if (time.toString().isNotEmpty()) {
				time.append(" ")
			}
			time.append(minutes)
			time.append(" ")
			time.append(context.getString(R.string.str_m))
		}
		
		// Input under 30 seconds, zero or negative leaves the text empty, and it is reported as 1
		// minute.
		if (time.toString().isEmpty()) {
			time.append("1 ")
			time.append(context.getString(R.string.str_m))
		}
		
		return time.toString()
	}
	
	/**
	 * Вывод времени из разницы между будущим и настоящим
	 * @param secondsDiff - секунды
	 * @return String
	 */
	fun getTimeDiff(secondsDiff: Int, timeSet: Long): String {
		// timeSet is in Unix seconds; the offset is how far it lies from now, or zero when timeSet
		// is 0.
		val nowSecondTime =
			if (timeSet == 0L) 0 else (timeSet - Calendar.getInstance().timeInMillis / 1000).toInt()
		
		val timeString = StringBuilder()
		//Построение времени отправления
		val calendar = Calendar.getInstance()
		calendar.add(Calendar.SECOND, nowSecondTime)
		timeBuild(calendar, timeString)
		timeString.append(" - ")
		//Построение времени прибытие
		calendar.add(Calendar.SECOND, secondsDiff)
		timeBuild(calendar, timeString)
		return timeString.toString()
	}
	
	private fun timeBuild(calendar: Calendar, timeStringBuilder: StringBuilder) {
		if (calendar[Calendar.HOUR_OF_DAY] < 10) {
			timeStringBuilder.append("0")
			timeStringBuilder.append(calendar[Calendar.HOUR_OF_DAY])
		} else {
			timeStringBuilder.append(calendar[Calendar.HOUR_OF_DAY])
		}
		timeStringBuilder.append(":")
		if (calendar[Calendar.MINUTE] < 10) {
			timeStringBuilder.append("0")
			timeStringBuilder.append(calendar[Calendar.MINUTE])
		} else {
			timeStringBuilder.append(calendar[Calendar.MINUTE])
		}
	}
	
	/**
	 * Получение задержки поезда
	 * @param departureAt - время полукдения станции в секундах
	 * @return
	 */
	fun getLeftTimeString(departureAt: Int): String {
		val timeScheduled = departureAt * 1000L
		val nowTime = Calendar.getInstance().getTimeInMillis()
		// departureAt is in Unix seconds, so this is the time elapsed since then; 3900 s ago gives
		// 01:05.
		val mills = nowTime - timeScheduled
		val minuteMillis = 1000L * 60
		val hourMillis = 60 * minuteMillis
		val hours = mills / hourMillis
		val minutes = mills % hourMillis / minuteMillis
		return getStringNumber(hours) + ":" + getStringNumber(minutes)
	}
	
	private fun getStringNumber(number: Long): String {
		return if (number < 10) "0$number" else number.toString()
	}
	
	fun getDurationBreakdown(millis: Long, showHours: Boolean = true): String {
		// Zero gives an empty string rather than 00:00:00.
		if (millis == 0L) {
			return ""
		}
		val hours = TimeUnit.MILLISECONDS.toHours(millis)
		val millisRemaining = millis - TimeUnit.HOURS.toMillis(hours)
		val minutes = TimeUnit.MILLISECONDS.toMinutes(millisRemaining)
		val millisRemaining2 = millisRemaining - TimeUnit.MINUTES.toMillis(minutes)
		val seconds = TimeUnit.MILLISECONDS.toSeconds(millisRemaining2)
		
		return StringBuilder().apply {
			// With showHours off, the hours are dropped rather than folded into minutes. 3723000
			// ms gives 01:02:03, or 02:03 without hours.
			if (showHours) {
				append(String.format("%02d:", hours))
			}
			append(String.format("%02d:", minutes))
			append(String.format("%02d", seconds))
		}.toString()
	}
	
	@Suppress("SpellCheckingInspection")
	fun getStringTimeFromTimestamp(pattern: String, timestamp: Long): String =
		SimpleDateFormat(pattern, Locale.ROOT).format(Date(timestamp * 1000))
	
	/**
	 * Вывод времени формата 00 ч 00 м 00 с
	 * @param totalSecs - секунды
	 * @return Длительность в формате String 00 ч 00 м 00 с
	 */
	fun getStringTimeFromSecond(context: Context, totalSecs: Int): String {
		
		val hours = totalSecs / 3600
		val minutes = (totalSecs % 3600) / 60
		val seconds = totalSecs % 60
		
		val time = StringBuilder()
		
		// Zero units are skipped, so 3605 s gives hours and seconds only, and zero input gives an
		// empty string.
		if (hours > 0) {
			time.append(hours)
			time.append(" ")
			time.append(context.getString(R.string.str_h))
		}
		
		if (minutes > 0) {
			if (time.toString().isNotEmpty()) {
				time.append(" ")
			}
			time.append(minutes)
			time.append(" ")
			time.append(context.getString(R.string.str_m))
		}
		
		if (seconds > 0) {
			if (time.toString().isNotEmpty()) {
				time.append(" ")
			}
			time.append(seconds)
			time.append(" ")
			time.append(context.getString(R.string.str_s))
		}
		
		return time.toString()
	}
	
}
