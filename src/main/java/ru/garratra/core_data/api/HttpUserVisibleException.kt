/*
 * Wraps an HttpException with an optional parsed ErrorResponse and a description meant for
 * display.
 */
package ru.garratra.core_data.api

import retrofit2.HttpException

class HttpUserVisibleException(
	val errorResponse : ErrorResponse?,
	val errorDescription : String?,
	cause : HttpException
) :
	RuntimeException(cause)
