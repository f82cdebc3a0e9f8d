/*
 * Sends a bad-route report through the repository and exposes the outcome as a three-value
 * LiveData state. The UI calls reportAboutInaccuracies, observes isSentReport for RESULT_OK or
 * RESULT_ERROR, then calls clearReportState to go back to DEFAULT.
 */
package ru.garratra.feature__main.ui.route_report

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.route_suggestion.BadRouteBody
import ru.garratra.feature__main.data.repository.RouteRepository

class ReportInaccuraciesViewModel(private val routeRepository: RouteRepository) :
    BaseViewModel() {
    companion object {
        enum class ResultState {
            DEFAULT,
            RESULT_OK,
            RESULT_ERROR
        }
    }

    private val _isSentReport: MutableLiveData<ResultState> = MutableLiveData(ResultState.DEFAULT)
    val isSentReport: LiveData<ResultState> = _isSentReport

    fun reportAboutInaccuracies(badRouteBody: BadRouteBody) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch {
                Log.e("reportAboutInaccuracies", throwable.stackTraceToString())
                _isSentReport.value = ResultState.RESULT_ERROR
            }
        }) {
            // getOrThrow turns a failed result into an exception, so failures reach the handler as
            // RESULT_ERROR and only success gets past this line.
            routeRepository.sendBadRoute(badRouteBody).getOrThrow()
            _isSentReport.value = ResultState.RESULT_OK
        }
    }

    /**
     * LiveData replays its last value to new observers, so resetting stops an old outcome from
     * being handled again.
     */
    fun clearReportState(){
        _isSentReport.value = ResultState.DEFAULT
    }
}
