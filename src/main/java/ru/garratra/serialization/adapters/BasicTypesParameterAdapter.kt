/*
 * Turns a value into a parameter string when its declared type is a plain class. A String passes
 * through as is. Numbers, booleans and other character sequences go through toString.
 */
package ru.garratra.serialization.adapters

import ru.garratra.core.isSuperclassOf
import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.Serializer
import java.lang.reflect.Type

@PublishedApi
internal object BasicTypesParameterAdapter : ComponentSerializer {
	override fun serialize(
		serializer: Serializer,
		targetType: Type,
		target: Any?,
	): String? = when {
		// Parameterized and other non-Class types give null, and so does any class that matches no
		// branch.
		targetType !is Class<*> -> null
		String::class.java == targetType -> target as String
		Number::class.isSuperclassOf(targetType) -> (target as Number).toString()
		Boolean::class.isSuperclassOf(targetType) -> (target as Boolean).toString()
		CharSequence::class.isSuperclassOf(targetType) -> target.toString()
		else -> null
	}
}
