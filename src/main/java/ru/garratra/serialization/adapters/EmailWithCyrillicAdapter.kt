package ru.garratra.serialization.adapters

import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import ru.garratra.core.Validated
import ru.garratra.core.email.Email
import ru.garratra.core.email.EmailDefaultWithCyrillicParser
import ru.garratra.core.email.formatDefault

/**
 * Reads an address with the parser that also accepts Cyrillic; an invalid one fails the read.
 */
internal class EmailWithCyrillicAdapter : PrimitiveAdapter<Email>() {

	private val _parser = EmailDefaultWithCyrillicParser(Email.CaseSensitivity.None)

	override fun serialize(src: Email): JsonPrimitive = JsonPrimitive(src.formatDefault())

	override fun deserialize(json: JsonPrimitive): Email = when (val parsed = _parser.parse(json.asString)) {
		is Validated.Valid -> parsed.a
		is Validated.Invalid -> throw JsonParseException("Invalid email (${parsed.e}).")
	}
}
