/*
 * Coroutine exception handler that logs each failure and then, on the lifecycle scope, either
 * clears the selected time and redraws the dialog without data or passes the exception to the
 * fragment's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import androidx.lifecycle.LifecycleCoroutineScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.garratra.core_data.api.HttpUserVisibleException

/**
 * Обработчик ошибок оценки выхода
 */
class RouteEstimateExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: LifecycleCoroutineScope,
    private val tag: String,
    private val fragment: ExitEstimateDialogFragment
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            when (exception) {
                is HttpUserVisibleException -> {
                    // Only a user-visible HTTP error whose response code equals invalidPlannedTime
                    // is recovered here; a null errorResponse fails the comparison and falls
                    // through to checkErrorType.
                    if (exception.errorResponse?.code == "invalidPlannedTime") {
                        // The selected time is cleared before the no-data redraw, so that redraw
                        // already sees it unset.
                        fragment._selectedTimeMin = null
                        fragment.setupUIWithoutData()
                    } else {
                        fragment.checkErrorType(exception)
                    }
                }
                else -> {
                    fragment.checkErrorType(exception)
                }
            }
        }
    }
}
