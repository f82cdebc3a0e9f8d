/*
 * Joins the five RxJava transformer interfaces into one type, so a single object can be handed to
 * compose() on an Observable, Flowable, Single, Maybe or Completable. Each apply is redeclared
 * with @CheckReturnValue, so static analysis flags a call whose returned stream is dropped.
 */
package ru.garratra.core.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

import javax.annotation.CheckReturnValue

import org.reactivestreams.Publisher

/**
 * Единый трансформер для всех типов потоков RxJava.
 */
interface ObservableSourceTransformer<Upstream, Downstream> : ObservableTransformer<Upstream, Downstream>,
    FlowableTransformer<Upstream, Downstream>,
    SingleTransformer<Upstream, Downstream>,
    MaybeTransformer<Upstream, Downstream>,
    CompletableTransformer {

    /**
     * Completable has no element type, so this overload takes and returns an untyped source.
     */
    @CheckReturnValue
    override fun apply(upstream: Completable): CompletableSource

    @CheckReturnValue
    override fun apply(upstream: Maybe<Upstream>): MaybeSource<Downstream>

    @CheckReturnValue
    override fun apply(upstream: Observable<Upstream>): ObservableSource<Downstream>

    @CheckReturnValue
    override fun apply(upstream: Single<Upstream>): SingleSource<Downstream>

    /**
     * FlowableTransformer requires a Publisher as its result, not a Flowable.
     */
    @CheckReturnValue
    override fun apply(upstream: Flowable<Upstream>): Publisher<Downstream>

}
