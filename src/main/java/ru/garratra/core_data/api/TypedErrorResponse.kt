package ru.garratra.core_data.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException

/**
 * An error body that names its kind in "type".
 */
data class TypedErrorResponse(
	@SerializedName("type")
	val type : String?,

	@SerializedName("message")
	val message : String?,
) {
	companion object {
		/**
		 * Null when the throwable is no HttpException or its body has no "type". The body is read
		 * from a copy of its buffer, so ErrorResponse can still read it afterwards.
		 */
		fun fromThrowable(throwable : Throwable) : TypedErrorResponse? {
			val source = (throwable as? HttpException)?.response()?.errorBody()?.source() ?: return null
			return try {
				source.request(Long.MAX_VALUE)
				val json = source.buffer.clone().readUtf8()
				Gson().fromJson(json, TypedErrorResponse::class.java)?.takeIf { it.type != null }
			} catch (e : Exception) {
				null
			}
		}
	}
}
