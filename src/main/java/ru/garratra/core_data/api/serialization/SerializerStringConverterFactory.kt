package ru.garratra.core_data.api.serialization

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit
import ru.garratra.serialization.Serializer

/**
 * Query, path and part values go through the serializer; a value it doesn't handle is sent as
 * its toString.
 */
class SerializerStringConverterFactory(
	private val _serializer: Serializer,
) : Converter.Factory() {

	override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String> =
		Converter<Any?, String> { value -> _serializer.serialize(type, value) ?: value.toString() }
}
