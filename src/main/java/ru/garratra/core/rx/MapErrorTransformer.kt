/*
 * Replaces any error of an RxJava stream with the Throwable returned by the mapper, for each of
 * the five stream types. Values and completion pass through unchanged, and only the terminal error
 * is swapped. RxTransformers.mapError builds instances, and the same object can be passed to
 * compose() on any stream type.
 */
package ru.garratra.core.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource

import org.reactivestreams.Publisher

/**
 * Трансформирует ошибку входящего потока через [_mapper] в другую.
 */
class MapErrorTransformer<Upstream>(
    private val _mapper: (Throwable) -> Throwable
) : ThroughObservableSourceTransformer<Upstream> {

    /**
     * onErrorResumeNext switches to a source that only signals the mapped error, so the downstream
     * sees _mapper(original) in place of the original failure. The four typed overloads below
     * follow the same pattern.
     */
    override fun apply(upstream: Completable): CompletableSource = upstream.onErrorResumeNext {
        Completable.error(_mapper(it))
    }

    override fun apply(upstream: Flowable<Upstream>): Publisher<Upstream> = upstream.onErrorResumeNext { error: Throwable ->
        Flowable.error(_mapper(error))
    }

    override fun apply(upstream: Maybe<Upstream>): MaybeSource<Upstream> = upstream.onErrorResumeNext { error: Throwable ->
        Maybe.error(_mapper(error))
    }

    override fun apply(upstream: Observable<Upstream>): ObservableSource<Upstream> = upstream.onErrorResumeNext { error: Throwable ->
        Observable.error(_mapper(error))
    }

    override fun apply(upstream: Single<Upstream>): SingleSource<Upstream> = upstream.onErrorResumeNext { error: Throwable ->
        Single.error(_mapper(error))
    }

}
