/*
 * Handles uncaught failures of route-loading coroutines through the view model. For each exception
 * it launches a coroutine in scope that logs the exception, clears isRouteLoading, posts
 * Events.Error and schedules LoadDataResetAction via runTimeWithOut with 500. HTTP errors also set
 * mutableState to LoadingRouteResultsFailed, carrying the server-error flag and the prior state.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.garratra.base.core.base.Events
import ru.garratra.base.utils.runTimeWithOut

class RoutersExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainBuildingTransportRouteViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            exception.printStackTrace()
            viewModel.isRouteLoading = false
            viewModel.eventListener.value = Events.Error(exception)
            if (exception is HttpException) {
                // 5xx responses are reported as server errors
                val isServerError = exception.code() / 100 == 5
                // Null when the current state is any other kind than MainState, so the failure
                // state may carry no previous state.
                val state = viewModel.mutableState.value as? MainBuildingTransportRouteCardState.MainState
                viewModel.mutableState.value = MainBuildingTransportRouteCardState.LoadingRouteResultsFailed(
                    isServerError,
                    state
                )
            }
            // Every failure, HTTP or not, clears loadData after 500 ms, as a finished load does.
            runTimeWithOut(LoadDataResetAction(viewModel), 500)
        }
    }
}
