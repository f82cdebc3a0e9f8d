/*
 * Builds a coroutine exception handler that prints each exception, passes it to onAnyException,
 * and then routes it to exactly one of the other three callbacks. An HttpUserVisibleException with
 * a parsed ErrorResponse goes straight to onErrorResponse. Otherwise an HttpException, whether
 * thrown directly or as that wrapper's cause, is parsed first as a TypedErrorResponse and then as
 * an ErrorResponse. If neither parse works, or the exception is not HTTP at all, it goes to
 * onCommonException. Every callback defaults to doing nothing.
 */
package ru.garratra.core_data.api

import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun createApiErrorHandler(
	onCommonException : (Throwable) -> Unit = { Unit },
	onErrorResponse : (ErrorResponse) -> Unit = { Unit },
	onTypedErrorResponse : (TypedErrorResponse) -> Unit = { Unit },
	onAnyException : (Throwable) -> Unit = { Unit }
) : CoroutineExceptionHandler =
	object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
			 CoroutineExceptionHandler {

		override fun handleException(context : CoroutineContext, exception : Throwable) {
			exception.printStackTrace()

			onAnyException(exception)

			when (exception) {
				is HttpUserVisibleException -> {
					// error already parsed for showing to the user
					exception.errorResponse?.also {
						onErrorResponse(it)
					}
						?: run {
							// unsupported error format
							val cause = exception.cause
							if (cause is HttpException) {
								processRegularHttpException(
									onTypedErrorResponse,
									onErrorResponse,
									onCommonException,
									exception,
									cause
								)
							} else {
								onCommonException(exception)
							}
						}
				}
				is HttpException -> {
					processRegularHttpException(
						onTypedErrorResponse,
						onErrorResponse,
						onCommonException,
						exception,
						exception
					)
				}
				else -> {
					onCommonException(exception)
				}
			}
		}
	}

/**
 * e is what onCommonException receives: the wrapper when one exists, while parsing always reads
 * the inner HttpException.
 */
private fun processRegularHttpException(
	onTypedErrorResponse : (TypedErrorResponse) -> Unit,
	onErrorResponse : (ErrorResponse) -> Unit,
	onCommonException : (Throwable) -> Unit,
	e : Throwable,
	exception : HttpException
) {
	// onErrorResponse runs only when the body does not yield a TypedErrorResponse.
	TypedErrorResponse.fromThrowable(exception)
		?.also(onTypedErrorResponse)
		?: ErrorResponse.fromThrowable(exception)
			?.also(onErrorResponse)
			?: run {
				onCommonException(e)
			}
}
