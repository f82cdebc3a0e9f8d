/*
 * Models an error body with a code, a message and optional key/value/field params, which Gson
 * parses from an HttpException's error body.
 */
package ru.garratra.core_data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import retrofit2.HttpException
import ru.garratra.serialization.adapters.registerPersistentList

data class ErrorResponse(
	@SerializedName("code")
	val code : String,

	@SerializedName("message")
	val message : String,

	@SerializedName("params")
	val params : PersistentList<Params>?
) {


	data class Params(@SerializedName("key") val key : String,
							@SerializedName("value") val value : String,
							@SerializedName("field") val field : String
						   )

	companion object {
		private const val ERROR_PARAM_DEEPLINK = "deepLink"

		private val gson : Gson = GsonBuilder().registerPersistentList().create()

		/**
		 * Returns null when the throwable is not an HttpException, when it has no error body, or
		 * when the JSON fails to parse.
		 */
		fun fromThrowable(throwable : Throwable) =
			(throwable as? HttpException)?.response()?.errorBody()?.string()?.let { json ->
				try {
					gson.fromJson<ErrorResponse>(json, ErrorResponse::class.java)
				} catch (e : Exception) {
					null
				}
			}
	}

	/**
	 * Gives the value of the first param keyed "deepLink", or null if params is null or no key
	 * matches.
	 */
	fun deepLinkParam() : String? = params?.let { it.firstOrNull { it.key == ERROR_PARAM_DEEPLINK } }?.value

}
