/*
 * Adds a Retrofit call adapter that wraps each Call that is not an RxJava type, so that error
 * responses and transport failures reach callbacks already converted by the supplied error mapper.
 * The factory takes the next adapter in Retrofit's chain for the same return type and hands it the
 * wrapping call, so the rest of the chain sees an ordinary Call.
 */
package ru.garratra.core_data.api

import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A Retrofit adapter factory that wraps `Call`s so that their errors pass through the error mapper.
 */
class CoroutineCallAdapterFactory(
	private val _errorMapper : (Throwable, Retrofit) -> Throwable
) : CallAdapter.Factory() {
	override fun get(
		returnType : Type,
		annotations : Array<Annotation>,
		retrofit : Retrofit
	) : CallAdapter<*, *>? {
		// RxJava return types are left to their own adapters
		if (getRawType(returnType).name.startsWith("io.reactivex")) {
			return null
		}

		// suspend functions wrap the response type in `Call`
		if (getRawType(returnType) != Call::class.java) {
			return null
		}

		// Skipping past this factory keeps the lookup from returning this same adapter again.
		val delegates = retrofit.nextCallAdapter(
			this,
			returnType,
			annotations
		) as CallAdapter<Any, Any>

		return DelegatingCallAdapter(retrofit, delegates, _errorMapper)
	}

	private class DelegatingCallAdapter(
		private val _retrofit : Retrofit,
		private val _delegate : CallAdapter<Any, Any>,
		private val _errorMapper : (Throwable, Retrofit) -> Throwable
	) : CallAdapter<Any, Any> {

		override fun adapt(call : Call<Any>) : Any =
			_delegate.adapt(CallWithErrorMapping(_retrofit, call, _errorMapper))

		override fun responseType() : Type = _delegate.responseType()
	}

	class CallWithErrorMapping<T>(
		internal val _retrofit : Retrofit,
		private val _delegate : Call<T>,
		internal val _errorMapper : (Throwable, Retrofit) -> Throwable
	) : Call<T> {

		override fun enqueue(callback : Callback<T>) {
			_delegate.enqueue(object : Callback<T> {
				override fun onResponse(call : Call<T>, response : Response<T>) {
					// Non-2xx responses become failures: an HttpException built from the response
					// is mapped and delivered through onFailure instead of onResponse.
					if (response.isSuccessful) {
						callback.onResponse(this@CallWithErrorMapping, response)
					} else {
						callback.onFailure(
							this@CallWithErrorMapping,
							_errorMapper(
								HttpException(response),
								_retrofit
							)
						)
					}
				}

				override fun onFailure(call : Call<T>, t : Throwable) {
					callback.onFailure(this@CallWithErrorMapping, _errorMapper(t, _retrofit))
				}
			})
		}

		/**
		 * The clone is wrapped again, so copied or retried calls still map their errors.
		 */
		override fun clone() : Call<T> =
			CallWithErrorMapping(_retrofit, _delegate.clone(), _errorMapper)

		override fun cancel() {
			_delegate.cancel()
		}

		/**
		 * Synchronous execution bypasses the mapper, so error responses come back as unsuccessful
		 * Response objects.
		 */
		override fun execute() : Response<T> = _delegate.execute()

		override fun isCanceled() = _delegate.isCanceled

		override fun isExecuted() = _delegate.isExecuted

		override fun request() : Request = _delegate.request()

		override fun timeout() : Timeout = _delegate.timeout()
	}

}
