/*
 * Writes a phone number as its formatE164 text without the first character. It reads the number
 * back by putting "+" in front and then parsing.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import ru.garratra.core.phone_number.formatE164
import ru.garratra.serialization.JsonAdapter
import java.lang.reflect.Type

internal object PhoneNumberE164WithoutDefaultRegionAdapter : JsonAdapter<Phonenumber.PhoneNumber> {
	override fun serialize(
		src: Phonenumber.PhoneNumber,
		typeOfSrc: Type,
		context: JsonSerializationContext,
	): JsonElement = JsonPrimitive(src.formatE164().drop(1))

	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext,
	): Phonenumber.PhoneNumber {
		val phoneUtil = PhoneNumberUtil.getInstance()
		val string = json.asString
		// With a null default region, libphonenumber parses only numbers that start with "+" and
		// otherwise throws NumberParseException. That is why the prefix is restored here.
		return phoneUtil.parse("+$string", null)
	}
}
