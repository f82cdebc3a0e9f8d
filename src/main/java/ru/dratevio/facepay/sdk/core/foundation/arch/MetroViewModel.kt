/*
 * Gives view models a launcher on viewModelScope that logs uncaught coroutine exceptions. launch
 * adds coroutineExceptionHandler to every context, and launchIn collects flows through that
 * launcher, so flow failures are logged too.
 */
package ru.dratevio.facepay.sdk.core.foundation.arch

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

abstract class MetroViewModel : ViewModel(), KoinComponent {

    /**
     * Open so subclasses can replace it, and the message names the concrete subclass.
     */
    open val coroutineExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(
                    "CoroutineExceptionHandler",
                    "Exception handled in ${this@MetroViewModel::class.java.simpleName}.",
                    exception,
                )
            }
        }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        // The handler is added last, so it replaces any CoroutineExceptionHandler in the caller's
        // context.
        return viewModelScope.launch(context + coroutineExceptionHandler, start, block)
    }

    /**
     * Collects with no per-item action, so work must sit in upstream operators such as onEach.
     */
    fun <T> Flow<T>.launchIn(): Job = launch {
        this@launchIn.collect()
    }
}
