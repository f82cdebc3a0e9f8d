/*
 * Turns request objects into JSON bodies with the provider's serializer, and response bodies back
 * into objects with its deserializer. Neither converter method returns null, so this factory takes
 * every type Retrofit asks it about.
 */
package ru.garratra.core_data.api.serialization

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import ru.garratra.serialization.SerializationProvider

/**
 * Request and response bodies as JSON through the serialization provider.
 */
class SerializerBodyConverterFactory(
	private val _serializationProvider: SerializationProvider,
) : Converter.Factory() {

	/**
	 * Parsed once and shared by each request body this factory makes.
	 */
	private val _mediaType = "application/json; charset=UTF-8".toMediaType()

	override fun requestBodyConverter(
		type: Type,
		parameterAnnotations: Array<Annotation>,
		methodAnnotations: Array<Annotation>,
		retrofit: Retrofit,
	): Converter<*, RequestBody> = Converter<Any?, RequestBody> { value ->
		(_serializationProvider.serializer.serialize(type, value) ?: "null").toRequestBody(_mediaType)
	}

	/**
	 * The whole body is read as one string, and use closes it even when deserializing throws.
	 */
	override fun responseBodyConverter(
		type: Type,
		annotations: Array<Annotation>,
		retrofit: Retrofit,
	): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
		body.use { _serializationProvider.deserializer.deserialize(type, it.string()) }
	}
}
