/*
 * Asks the repository for points of interest along a route polyline and publishes the answer
 * through LiveData. Each call starts its own coroutine in viewModelScope, so when calls overlap,
 * whichever finishes last sets the value. A failed result or an uncaught exception is only logged,
 * and observers keep the value they had before.
 */
package ru.garratra.feature__main.ui.building_transport_route.car_route

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.repository.MainRepository
import timber.log.Timber

class MainCarRouteViewModel(
    private val _repository: MainRepository,
) : BaseViewModel() {
    private val _poiOnRouteStruct: MutableLiveData<PoiOnRouteStruct> = MutableLiveData()
    val poiOnRouteStruct: LiveData<PoiOnRouteStruct> = _poiOnRouteStruct

    fun getPoiListByPolyline(
        polylineBody: PolylineBody,
    ) {

        // Catches exceptions that escape the launched coroutine, so they are logged instead of
        // reaching the default handler.
        val coroutineExceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable,
            ) {
                // The logging runs in a new coroutine on viewModelScope, not inside the handler
                // call itself.
                viewModelScope.launch {
                    val ex = exception.stackTraceToString()
                    Log.e("getPoiListByPolyline", ex)
                    Timber.e(exception)
                }
            }
        }
        // viewModelScope runs on the main dispatcher, so setting value directly in onSuccess is
        // allowed.
        viewModelScope.launch(coroutineExceptionHandler) {
            _repository
                .getPoiListByPolyline(polylineBody)
                .onSuccess { poiOnRouteStruct ->
                    _poiOnRouteStruct.value = poiOnRouteStruct
                }
                .onFailure {
                    // On failure, no value is posted to the LiveData.
                    Timber.e(it)
                }
        }
    }
}
