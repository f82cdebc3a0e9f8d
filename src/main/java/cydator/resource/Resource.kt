package cydator.resource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Sealed Resource interface
 * @see Resource.Loading
 * @see Resource.Success
 * @see Resource.Failure
 */
sealed interface Resource<R> {
    /**
     * Object-like type factory for Resource
     */
    companion object {
        /**
         * Try-catch block to chain lambda with exception possibilities into Resource
         * @param producer lambda to invoke within try catch with [Success] result when no-exception and with [Failure] result when exception
         * @return [Resource]
         */
        fun <R> on(producer : () -> R) : Resource<R> = try {
            // Catching Throwable also wraps Errors and coroutine CancellationException into
            // Failure.
            Success(producer())
        } catch (t : Throwable) {
            Failure(t)
        }

        /**
         * Factory for [Loading]
         * @return [Loading]
         */
        fun <R> loading() : Resource<R> = Loading()

        /**
         * Factory for [Success]
         * @return [Success]
         */
        fun <R> success(data : R) : Resource<R> = Success(data)


        /**
         * Factory for [Failure] state from [Throwable]
         * @return [Failure]
         */
        fun <R> failure(e : Throwable) : Resource<R> = Failure(e)

        /**
         * Factory for [Failure.cause] with [cause] [IllegalStateException]
         * @return [Failure]
         */
        fun <R> failure(cause : String) : Resource<R> = Failure(IllegalStateException(cause))
    }

    /**
     * Loading [Resource] subtype
     */
    class Loading<R> : Resource<R> {
        /**
         * There is no equals override, so two Loading instances compare by identity.
         */
        override fun toString(): String {
            return "Resource.Loading"
        }
    }

    /**
     * Success [Resource] subtype
     */
    class Success<R>(val data : R) : Resource<R> {
        /**
         * Not a data class, so two Success objects with equal data are not equal.
         */
        override fun toString(): String {
            return "Resource.Success(data=$data)"
        }
    }

    /**
     * Failure [Resource] subtype
     */
    class Failure<R>(val cause : Throwable) : Resource<R> {
        override fun toString(): String {
            // Only the message is shown, not the exception type. A cause without a message prints
            // as 'null'.
            return "Resource.Failure(cause='${cause.localizedMessage}')"
        }
    }
}

/**
 * Returns whether this [Resource] is in loading state.
 */
val <R> Resource<R>.isLoading get() = this is Resource.Loading

/**
 * Returns whether this [Resource] is in failure state.
 */
val <R> Resource<R>.isFailure get() = this is Resource.Failure

/**
 * Returns whether this [Resource] is in success state.
 */
val <R> Resource<R>.isSuccess get() = this is Resource.Success

/**
 * Invokes [block] with the data if this [Resource] is successful.
 *
 * @return this [Resource]
 */
fun <R> Resource<R>.whenSuccess(block: (R) -> Unit): Resource<R> {
    // Returning the receiver lets whenSuccess, whenLoading and whenFailure be chained on one
    // value.
    if (this is Resource.Success) {
        block(this.data)
    }
    return this
}

/**
 * Invokes [block] if this [Resource] is in loading state.
 *
 * @return this [Resource]
 */
fun <R> Resource<R>.whenLoading(block: () -> Unit): Resource<R> {
    if (this is Resource.Loading) {
        block()
    }
    return this
}

/**
 * Invokes [block] with the cause if this [Resource] is in failure state.
 *
 * @return this [Resource]
 */
fun <R> Resource<R>.whenFailure(block: (Throwable) -> Unit): Resource<R> {
    if (this is Resource.Failure) {
        block(this.cause)
    }
    return this
}

/**
 * Returns [data] if this [Resource] is successful.
 */
val <R> Resource<R>.orNull get() = (this as? Resource.Success)?.data

/**
 * If [this] is Success, then it's [R1] will be transformed into [R2] by [another].
 * It allows to join Resources into transformation chain.
 *
 * @return new [Resource]
 */
infix fun <R1, R2> Resource<R1>.then(another: (R1) -> Resource<R2>) = when (this) {

    is Resource.Loading -> this as Resource<R2>

    is Resource.Failure -> this as Resource<R2>

    is Resource.Success -> another(this.data)
}

/**
 * If [this] is Success, then it's [R1] will be transformed into [R2] by [transform].
 *
 * @return new [Resource]
 */
infix fun <R1, R2> Resource<R1>.map(transform: (R1) -> R2) = when (this) {

    is Resource.Loading -> this as Resource<R2>

    is Resource.Failure -> this as Resource<R2>

    is Resource.Success -> Resource.Success(transform(this.data))
}

/**
 * If [this] is Failure, then it's [Throwable] will be transformed into another Throwable by [transform].
 *
 * @return new [Resource]
 */
infix fun <R> Resource<R>.mapFailure(transform: (Throwable) -> Throwable) = when (this) {

    is Resource.Success -> this

    is Resource.Loading -> this

    is Resource.Failure -> Resource.Failure(transform(this.cause))
}

/**
 * Execute [producer] and wrap it result to [Resource].
 */
inline fun <R> resource(producer: () -> R): Resource<R> = try {
    // Any Throwable from producer becomes a Failure, so nothing thrown by producer escapes this
    // call.
    Resource.Success(producer())
} catch (e: Throwable) {
    Resource.Failure(e)
}

/**
 * Wrap [producer] of flow to [Resource] scope.
 *
 * Emission of the [Resource.Success] or [Resource.Failure] state after [producer] execution.
 *
 * If [loadingWhenStarted] is true, then before execution [producer], there's Loading emission.
 *
 * @see resource
 */
fun <R> resourceFlow(loadingWhenStarted: Boolean = true, producer: suspend () -> R) = flow {
    // Loading is emitted before producer starts, so collectors get it before a slow producer
    // completes.
    if (loadingWhenStarted) emit(Resource.Loading())
    // resource is inline, so the suspending producer can be called here inside the flow builder.
    emit(resource { producer() })
}

/**
 * Every item passes downstream unchanged; the flow waits while block runs for a Success.
 */
inline fun <R> Flow<Resource<R>>.onEachSuccess(crossinline block: suspend (R) -> Unit) = onEach {
    if (it is Resource.Success) {
        block(it.data)
    }
}

inline fun <R> Flow<Resource<R>>.onEachFailure(crossinline block: suspend (Throwable) -> Unit) = onEach {
    if (it is Resource.Failure) {
        block(it.cause)
    }
}

inline fun <R> Flow<Resource<R>>.onEachLoading(crossinline block: suspend () -> Unit) = onEach {
    if (it is Resource.Loading) {
        block()
    }
}

/**
 * Execute [block] and wrap it result to [Resource].
 *
 * If result isn't matches [predicate], then [block] is executed again after [delay]
 * until the attempts are exhausted; the last result is returned in that case.
 *
 * If [throwTimeoutException] then will returned [Resource.Failure]
 * with [RepeatOfResourceTimeoutException] when the attempts are exhausted.
 *
 * @param attempts count of attempts to perform this action.
 * @param delay delay between attempts.
 */
suspend inline fun <R> repeatableResource(
    attempts: Int = 3,
    delay: Long = 2000L,
    throwTimeoutException: Boolean = false,
    predicate: (Resource<R>) -> Boolean = { it.isSuccess },
    block: suspend () -> R
): Resource<R> {
    // Counting from 1 with the pre-increment check gives exactly attempts runs when attempts is 1
    // or more; zero or a negative value still runs once.
    var attempt = 1
    var result: Resource<R>
    // Runs at least once; the delay also follows the last attempt.
    do {
        // Every Throwable from block, including a cancellation, is caught by resource and becomes
        // a Failure, so a failing call counts as one more attempt rather than ending the loop.
        result = resource { block() }
        if (predicate(result)) {
            return result
        }
        // With the defaults (3 attempts, 2000 ms) an input that never matches makes three calls
        // and waits 6000 ms in total before returning.
        delay(delay)
    } while (++attempt <= attempts)
    return if (throwTimeoutException) {
        // The exception is returned inside a Failure, not thrown, and the last recorded result is
        // dropped.
        Resource.Failure(RepeatOfResourceTimeoutException())
    } else {
        result
    }
}

/**
 * Will emit [Resource.Loading] at the start if [loadingWhenStarted] is true, and then the flow will
 * execute [block] periodically and will emit results wrapped as [Resource] while
 * predicate of the [block] result is matches or if the attempts has been exhausted
 * (Last result of the [block] emits in that case).
 *
 * @param attempts count of attempts to execute [block].
 * @param delay delay between attempts.
 */
fun <R> repeatableResourceFlow(
    attempts: Int = 3,
    delay: Long = 2000L,
    loadingWhenStarted: Boolean = true,
    throwTimeoutException: Boolean = false,
    predicate: (Resource<R>) -> Boolean = { it.isSuccess },
    block: suspend () -> R
) = flow {
    if (loadingWhenStarted) {
        emit(Resource.Loading())
    }
    // Only the final result of the retries is emitted; results of earlier attempts are never seen
    // by collectors.
    emit(
        repeatableResource(
            attempts = attempts,
            delay = delay,
            throwTimeoutException = throwTimeoutException,
            predicate = predicate,
            block = block
        )
    )
}

/**
 * If collected value is [Resource.Success], then [R1] will be transformed into [R2] by [transform].
 *
 * @return new [Resource]
 */
fun <R1, R2> Flow<Resource<R1>>.mapResource(transform: suspend (R1) -> R2) = map {
    // Loading and Failure are rebuilt rather than cast so the result carries the R2 type.
    when (it) {
        is Resource.Success -> Resource.Success(transform(it.data))
        is Resource.Loading -> Resource.Loading()
        is Resource.Failure -> Resource.Failure(it.cause)
    }
}

/**
 * If collected value is [Resource.Failure], then it's [Throwable] will be transformed into another Throwable by [transform].
 *
 * @return new [Resource]
 */
fun <R> Flow<Resource<R>>.mapResourceFailure(transform: (Throwable) -> Throwable) = map {
    when (it) {
        is Resource.Success -> Resource.Success(it.data)
        is Resource.Loading -> Resource.Loading()
        is Resource.Failure -> Resource.Failure(transform(it.cause))
    }
}
