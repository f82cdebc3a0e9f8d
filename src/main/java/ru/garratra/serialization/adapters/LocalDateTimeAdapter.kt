package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Written as ISO local date-time. Read from that, from an ISO date-time with an offset (the offset
 * is dropped), or from epoch seconds in UTC, the form GlobalParameterAdapter sends.
 */
class LocalDateTimeAdapter : PrimitiveAdapter<LocalDateTime>() {

	override fun serialize(src: LocalDateTime): JsonPrimitive =
		JsonPrimitive(src.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

	override fun deserialize(json: JsonPrimitive): LocalDateTime = when {
		json.isNumber -> LocalDateTime.ofEpochSecond(json.asLong, 0, ZoneOffset.UTC)
		else -> try {
			LocalDateTime.parse(json.asString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
		} catch (e: DateTimeParseException) {
			OffsetDateTime.parse(json.asString).toLocalDateTime()
		}
	}
}
