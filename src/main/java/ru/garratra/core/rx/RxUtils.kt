package ru.garratra.core.rx

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import org.reactivestreams.Subscriber

/**
 * Applies [ofType] to rx2 stream
 * @see Observable.ofType
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
@javax.annotation.CheckReturnValue
inline fun <reified T> Observable<in T>.ofSubtype(): Observable<T> = ofType(T::class.java)

/**
 * Applies [ofType] to rx2 stream
 * @see Flowable.ofType
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
@javax.annotation.CheckReturnValue
inline fun <reified T> Flowable<in T>.ofSubtype(): Flowable<T> = ofType(T::class.java)

/**
 * Lets a Subscriber be called like a function, so `s(item)` is the same as `s.onNext(item)`.
 */
operator fun <T> Subscriber<T>.invoke(item:T) = onNext(item)

/**
 * Unit streams carry only "something happened", so the item argument is dropped.
 */
fun Subscriber<Unit>.onNext() = onNext(Unit)
operator fun Subscriber<Unit>.invoke() = onNext()

/**
 * T is non-null here because RxJava 2 does not allow null items in onNext.
 */
operator fun <T: Any> Observer<T>.invoke(item: T) = onNext(item)

fun Observer<Unit>.onNext() = onNext(Unit)
operator fun Observer<Unit>.invoke() = onNext()

/**
 * Add this disposable to container and return it
 */
fun Disposable.addTo(container: DisposableContainer): Disposable {
    // Returns the receiver, so this can be chained straight after subscribe() and the result kept.
    container.add(this)
    return this
}

/**
 * Combine a collection of Singles by emitting a list of the items emitted by the Singles as they arrive.
 * In case of empty list it would emit single of empty list
 * @see Single.zipArray for more details
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T> List<Single<T>>.zipSingles(): Single<List<T>> =
    if (isEmpty()) {
        Single.just(emptyList())
    } else {
        // An empty list is handled above because zip over no sources does not emit an empty list.
        // Items come in source order, and the unchecked cast holds because every source emits T.
        Single.zip(this) { it.toList() as List<T> }
    }

/**
 * Combine a collection of Observables by emitting a list of the items emitted by the Observables as they arrive.
 * In case of empty list it would emit observable of empty list
 * @see Observable.zipArray for more details
 */
@SchedulerSupport(SchedulerSupport.NONE)
@javax.annotation.CheckReturnValue
fun <T> List<Observable<T>>.zipObservables(): Observable<List<T>> =
    if (isEmpty()) {
        Observable.just(emptyList())
    } else {
        // Emits a list for each round in which every source has emitted. It completes once any
        // source completes.
        Observable.zip(this) { it.toList() as List<T> }
    }

/**
 * Combine a collection of Flowables by emitting a list of the items emitted by the Flowables as they arrive.
 * In case of empty list it would emit flowable of empty list
 * @see Flowable.zipArray for more details
 */
@SchedulerSupport(SchedulerSupport.NONE)
@javax.annotation.CheckReturnValue
fun <T : Any> List<Flowable<T>>.zipFlowables(): Flowable<List<T>> =
    if (isEmpty()) {
        Flowable.just(emptyList())
    } else {
        Flowable.zip(this) { it.toList() as List<T> }
    }

/**
 * Combine a collection of Maybes by emitting a list of the items emitted by the Maybes as they arrive.
 * In case of empty list it would emit maybe of empty list
 * @see Maybe.zipArray for more details
 */
@SchedulerSupport(SchedulerSupport.NONE)
@javax.annotation.CheckReturnValue
fun <T : Any> List<Maybe<T>>.zipMaybes(): Maybe<List<T>> =
    if (isEmpty()) {
        Maybe.just(emptyList())
    } else {
        Maybe.zip(this) { it.toList() as List<T> }
    }
