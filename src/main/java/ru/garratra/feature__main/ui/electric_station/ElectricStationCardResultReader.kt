/*
 * Turns a Bundle back into an ElectricStationCardResult through the injected Bundler, using the
 * type from ElectricStationCardResultType.
 */
package ru.garratra.feature__main.ui.electric_station

import android.os.Bundle

import io.reactivex.exceptions.Exceptions

import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.utils.bundler.Bundler

/**
 * >>> GENERATED CODE <<<
 */
class ElectricStationCardResultReader(
    private val bundler: Bundler,
) : Function1<Bundle, ElectricStationCardResult> {
    override fun invoke(it: Bundle): ElectricStationCardResult {
        @Suppress("TooGenericExceptionCaught", "ThrowsCount")
        try {
            // A null result throws a RuntimeException naming the bundle. A result of another type
            // throws ClassCastException at the cast.
            return (bundler.fromBundle(ElectricStationCardResultType().type, it) as ElectricStationCardResult?)
               ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${ElectricStationCardResult::class}`)."
               )
        } catch (e: Throwable) {
            // Exceptions.propagate rethrows RuntimeException and Error unchanged and wraps checked
            // exceptions, so the null-result message survives.
            throw Exceptions.propagate(e)
        }
    }
}
