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
		 * Null when the throwable is no HttpException or its body has no "type". Reading the body
		 * consumes it.
		 */
		fun fromThrowable(throwable : Throwable) : TypedErrorResponse? =
			(throwable as? HttpException)?.response()?.errorBody()?.string()?.let { json ->
				try {
					Gson().fromJson(json, TypedErrorResponse::class.java)?.takeIf { it.type != null }
				} catch (e : Exception) {
					null
				}
			}
	}
}
