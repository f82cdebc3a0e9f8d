/*
 * Builds a CallAdapter factory that asks the wrapped factory for an adapter. Where it gets one, it
 * keeps that adapter's response type and passes the adapted Completable, Single, Maybe, Observable
 * or Flowable through a transformer made from the Retrofit instance. Any other adapted value is
 * returned as it is.
 */
package ru.garratra.core_data.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import ru.garratra.core.rx.ThroughObservableSourceTransformer

/**
 * Passes every Rx stream the wrapped factory adapts through the transformer, e.g. to map errors.
 */
object RxCallAdapterFactoryWrapper {

	fun wrap(
		factory: CallAdapter.Factory,
		transformer: (Retrofit) -> ThroughObservableSourceTransformer<Any>,
	): CallAdapter.Factory = object : CallAdapter.Factory() {

		override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
			// A null from the wrapped factory is returned as null, so Retrofit goes on to its next
			// factory.
			@Suppress("UNCHECKED_CAST")
			val delegate = factory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
			return object : CallAdapter<Any, Any> {
				override fun responseType(): Type = delegate.responseType()

				/**
				 * The transformer is built anew on each adapt, that is, on each service call. The
				 * generic casts let compose take a transformer typed for Any.
				 */
				@Suppress("UNCHECKED_CAST")
				override fun adapt(call: Call<Any>): Any = when (val adapted = delegate.adapt(call)) {
					is Completable -> adapted.compose(transformer(retrofit))
					is Single<*> -> (adapted as Single<Any>).compose(transformer(retrofit))
					is Maybe<*> -> (adapted as Maybe<Any>).compose(transformer(retrofit))
					is Observable<*> -> (adapted as Observable<Any>).compose(transformer(retrofit))
					is Flowable<*> -> (adapted as Flowable<Any>).compose(transformer(retrofit))
					else -> adapted
				}
			}
		}
	}
}
