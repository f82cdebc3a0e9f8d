/*
 * Turns a fragment result Bundle into an ElectricStationCardResult through the Bundler, using a
 * Gson TypeToken for the target type. Errors from the Bundler are rethrown via
 * Exceptions.propagate. A null result becomes a RuntimeException naming the bundle and the
 * expected class, so callers get either a non-null result or an exception.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import io.reactivex.exceptions.Exceptions
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.utils.bundler.Bundler

private class FragmentResultParser(
    private val bundler: Bundler
) : (Bundle) -> ElectricStationCardResult {

    override fun invoke(bundle: Bundle): ElectricStationCardResult =
        try {
            bundler.fromBundle(
                object : TypeToken<ElectricStationCardResult>() {}.type,
                bundle
            ) as ElectricStationCardResult?
        } catch (e: Throwable) {
            throw Exceptions.propagate(e)
        }.let {
            if (it != null) {
                it
            } else {
                val kClass = ElectricStationCardResult::class
                throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `$kClass`)."
                )
            }
        }
}
