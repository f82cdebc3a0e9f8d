/*
 * Does the same for the other session-starting path. It launches a new coroutine in the lifecycle
 * scope, which logs the exception's stack trace under tag and then passes the exception to the
 * fragment's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class ExitEstimateStartSessionWithoutNotificationExceptionHandler(
	key: CoroutineExceptionHandler.Key,

	private val scope: LifecycleCoroutineScope,
	private val tag: String,
	private val fragment: ExitEstimateDialogFragment

): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

	override fun handleException(context: CoroutineContext, exception: Throwable) {
		scope.launch {
			Log.e(tag, exception.stackTraceToString())

			fragment.checkErrorType(exception)
		}
	}
}
