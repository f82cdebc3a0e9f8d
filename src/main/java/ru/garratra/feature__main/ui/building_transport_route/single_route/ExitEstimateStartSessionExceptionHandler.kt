/*
 * Catches an uncaught failure from a coroutine that starts a session. It then launches a new
 * coroutine in the lifecycle scope, which logs the full stack trace under tag and hands the
 * exception to the fragment's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class ExitEstimateStartSessionExceptionHandler(
	key: CoroutineExceptionHandler.Key,

	private val scope: LifecycleCoroutineScope,
	private val tag: String,
	private val fragment: ExitEstimateDialogFragment

): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

	override fun handleException(context: CoroutineContext, exception: Throwable) {
		// This work runs in scope, not in the coroutine that failed.
		scope.launch {
			Log.e(tag, exception.stackTraceToString())

			fragment.checkErrorType(exception)
		}
	}
}
