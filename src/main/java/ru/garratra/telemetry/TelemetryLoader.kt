/*
 * Starts up to two asynchronous telemetry requests per call, one for ordinary transport and one
 * for water transport, each run on the RxJava single-thread scheduler and delivered on the Android
 * main thread to MapHelpersKit.telemetryManager. Every call first cancels the previous
 * subscriptions, so only the latest request can deliver data; a failed request sets nothing and
 * leaves the shown telemetry as it was.
 */
package ru.garratra.telemetry

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.telemetry.data.repository.TelemetryMapRepository
import ru.garratra.utils.MapHelpersKit

class TelemetryLoader(private val _repository: TelemetryMapRepository) {

    private var _disposable: Disposable? = null
    private var _disposableWater: Disposable? = null

    fun runLoad(
        bounds: String,
        lowFloor: Int,
        routeId: String?,
        isWaterShipVisible: Boolean,
        isTelemetryEnabled: Boolean
    ) {

        // Runs even when both flags are false, so such a call simply stops any loading in flight.
        disposeLoader()

        if (isTelemetryEnabled) {

            // Bounds are only sent when no specific route is requested
            val single =
                _repository
                    .getTelemetry(if(routeId == null) bounds else null, lowFloor, routeId)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
            // The handle is kept so the next runLoad or disposeLoader can cancel it; if
            // telemetryManager is null the loaded data is dropped.
            _disposable = single.subscribeBy(
                onError = {
                },
                onSuccess = { data ->
                    MapHelpersKit.telemetryManager?.setActualTelemetry(data)
                })
        }

        // Water telemetry is always requested by bounds alone, whatever routeId or
        // isTelemetryEnabled are.
        if (isWaterShipVisible) {

            val single =
                _repository
                    .getWaterTelemetry(bounds)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
            _disposableWater = single.subscribeBy(
                onError = {
                },
                onSuccess = { data ->
                    MapHelpersKit.telemetryManager?.setActualWaterTelemetry(data)
                })
        }
    }

    fun disposeLoader() {
        _disposable?.dispose()
        _disposableWater?.dispose()
    }
}
