/*
 * Emulates remote API calls for debugging. Each call logs its stream name and parameters on the io
 * scheduler, waits 1500 ms, builds its result with the caller's factory, and then may replace that
 * result with a DebugException according to the ErrorMode. The paged variants cut a page out of an
 * in-memory list and pass it to a page factory. Error decisions live in the companion object, so
 * one per-stream counter is shared by every subclass instance.
 */
package ru.garratra.core_data.api.debug

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.annotation.CheckReturnValue
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber

abstract class DebugApi {
    data class DebugPage<Item>(
        val items: ImmutableList<Item>,
        val totalCount: Int,
        val hasPrevious: Boolean,
        val hasNext: Boolean,
    )

    /**
     * Receiver of the factory lambdas, carrying the stream id into the code that builds the
     * result.
     */
    inner class Syntax(val streamId: String)

    @CheckReturnValue
    protected fun <Result> debuggableMethod(
        streamId: String,
        errorMode: ErrorMode = ErrorMode.None,
        vararg params: Pair<String, Any?>,
        factory: Syntax.() -> Result,
    ): Single<Result> =
        Single.fromCallable {
            /**
             * Runs again on each subscription, so every subscriber gets its own log line, delay
             * and error check.
             */
            Timber.d(
                "Call API method: ${this::class.simpleName ?: "<Unnamed>"}:$streamId(${
                    params.joinToString(", ") { "${it.first}=${it.second?.let { "`$it`" }}" }
                }).",
            )
        }
            .subscribeOn(Schedulers.io())
            .delay(1500L, TimeUnit.MILLISECONDS)
            .map { factory(Syntax(streamId)) }
            .map { debugErrors(streamId, errorMode, it) }

    /**
     * Because the vararg params come before errorMode, callers of this overload must pass
     * errorMode by name.
     */
    @CheckReturnValue
    protected fun debuggableMethod(
        streamId: String,
        vararg params: Pair<String, Any?>,
        errorMode: ErrorMode = ErrorMode.None,
    ): Completable =
        debuggableMethod(streamId, errorMode, *params) {}
            .ignoreElement()

    @CheckReturnValue
    protected fun <Result, Page> debuggablePagedMethod(
        streamId: String,
        page: Int,
        items: List<Result>,
        pageSize: Int,
        errorMode: ErrorMode = ErrorMode.None,
        vararg params: Pair<String, Any?>,
        pageFactory: (Syntax, DebugPage<Result>) -> Page,
    ): Single<Page> =
        debuggableMethod(
            streamId,
            errorMode,
            *params,
            "page" to page,
        ) {
            // With page=2, pageSize=10 and 25 items, start=20, so the page is subList(20, 25).
            // hasPrevious is true, and hasNext is false because 30 < 25 fails.
            val start = page * pageSize
            pageFactory(
                this,
                DebugPage(
                    items = items
                        .subList(min(max(0, start), items.size), min(start + pageSize, items.size))
                        .toImmutableList(),
                    totalCount = items.size,
                    hasPrevious = page > 0,
                    hasNext = start + pageSize < items.size,
                )
            )
        }

    @CheckReturnValue
    protected fun <Result, Page> debuggablePagedMethod(
        streamId: String,
        limit: Int,
        offset: Int,
        items: List<Result>,
        errorMode: ErrorMode = ErrorMode.None,
        vararg params: Pair<String, Any?>,
        pageFactory: (Syntax, DebugPage<Result>) -> Page,
    ): Single<Page> =
        debuggableMethod(
            streamId,
            errorMode,
            *params,
            "limit" to limit,
            "offset" to offset,
        ) {
            // The offset is clamped to 0. With offset=5, limit=10 and 12 items, the page is
            // subList(5, 12) and hasNext is false (15 < 12 fails). hasPrevious uses the raw
            // offset.
            pageFactory(
                this,
                DebugPage(
                    items = items
                        .subList(min(max(0, offset), items.size), min(max(0, offset) + limit, items.size))
                        .toImmutableList(),
                    totalCount = items.size,
                    hasPrevious = offset > 0,
                    hasNext = max(0, offset) + limit < items.size,
                )
            )
        }

    companion object {
        /**
         * In Random mode, chance is a percentage compared with a draw in [0, 100), so chance 25
         * fails about a quarter of calls.
         */
        @CheckReturnValue
        fun shouldThrowDebugError(streamId: String, errorMode: ErrorMode): Boolean =
            when (errorMode) {
                is ErrorMode.None -> false
                is ErrorMode.Everytime -> true
                is ErrorMode.Every -> synchronized(_errorCounter) {
                    // Per-stream call counter, starting at 1
                    val count = _errorCounter[streamId] ?: 1
                    // The counter advances on every call, whether or not that call fails.
                    _errorCounter[streamId] = count + 1
                    // With n=3, calls 3, 6 and 9 fail. With n=0 no call fails, which avoids
                    // dividing by zero.
                    errorMode.n != 0 && count % errorMode.n == 0
                }
                is ErrorMode.Random -> _errorRandom.nextDouble(0.0, 100.0) < errorMode.chance
            }

        @CheckReturnValue
        fun <Upstream> debugErrors(
            streamId: String,
            errorMode: ErrorMode,
            value: Upstream,
        ): Upstream {
            // Throwing inside the map operator makes the Single emit the exception through onError
            // instead of a value.
            if (shouldThrowDebugError(streamId = streamId, errorMode = errorMode)) {
                testError(streamId = streamId)
            }

            return value
        }

        private fun testError(streamId: String): Nothing {
            throw DebugException("Test error. Request: $streamId.")
        }

        /**
         * Keyed only by streamId, so two APIs that use the same streamId share one call count.
         */
        private val _errorCounter = mutableMapOf<String, Int>()
        private val _errorRandom = Random
    }
}
