/*
 * Formats Coordinates and LocalDateTime values as parameter strings and gives null for any other
 * declared type.
 */
package ru.garratra.serialization.adapters

import javax.annotation.CheckReturnValue
import ru.garratra.core.Coordinates
import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.Serializer
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneOffset

@PublishedApi
internal object GlobalParameterAdapter : ComponentSerializer {

	@CheckReturnValue
	override fun serialize(
		serializer: Serializer,
		targetType: Type,
		target: Any?,
	): String? = when {
		targetType == Coordinates::class.java -> (target as Coordinates).formatString()
		// The date-time is read as UTC and becomes whole epoch seconds, so 1970-01-01T00:01 gives
		// 60. The trailing toString then turns that Long into "60".
		targetType == LocalDateTime::class.java -> (target as LocalDateTime).toEpochSecond(
			ZoneOffset.UTC
		)
		else -> null
	}?.toString()
}
