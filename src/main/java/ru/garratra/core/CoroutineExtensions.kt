package ru.garratra.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Launches on the main thread; exceptionHandler (or any other context) is added to the scope's.
 */
fun CoroutineScope.launchUI(
    exceptionHandler: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(Dispatchers.Main + exceptionHandler, block = block)

/**
 * Launches with a handler that logs a failure under the given name instead of crashing.
 */
fun CoroutineScope.launchSafe(name: String, block: suspend CoroutineScope.() -> Unit): Job =
    launch(kotlinx.coroutines.CoroutineExceptionHandler { _, e -> Timber.e(e, name) }, block = block)

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

fun <T> CoroutineScope.asyncIO(block: suspend CoroutineScope.() -> T): Deferred<T> = async(Dispatchers.IO, block = block)
