/*
 * Gives subclasses a main-thread coroutine scope under a supervisor job, so one failing child
 * leaves the others running; close() cancels them all.
 */
package ru.garratra.base.domain

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BaseInteractor : CoroutineScope, Closeable {
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun close() {
        // Once the scope is inactive, a repeat close() returns without cancelling again.
        if (!isActive) return
        cancel()
    }
}
