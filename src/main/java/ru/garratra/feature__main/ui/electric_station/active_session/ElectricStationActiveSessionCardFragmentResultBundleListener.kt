/*
 * Decodes a fragment result Bundle with the injected Bundler, turning both decoding failures and
 * null output into thrown exceptions.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import io.reactivex.exceptions.Exceptions
import java.lang.reflect.Type
import ru.garratra.utils.bundler.Bundler

// Restores the card's fragment result from the bundle; a missing result is an error.
public class ElectricStationActiveSessionCardFragmentResultBundleListener(
    private val bundler: Bundler,
) : (Bundle) -> ElectricStationActiveSessionCardFragment.Result {
    override fun invoke(bundle: Bundle): ElectricStationActiveSessionCardFragment.Result {
        val result = try {
            // An anonymous TypeToken subclass keeps the Result type through erasure, so the
            // Bundler knows the target type.
            val type: Type = object : TypeToken<ElectricStationActiveSessionCardFragment.Result>() {}.type
            bundler.fromBundle(type, bundle) as ElectricStationActiveSessionCardFragment.Result?
        } catch (e: Throwable) {
            // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
            // checked exceptions in a RuntimeException.
            throw Exceptions.propagate(e)
        }
        if (result != null) {
            return result
        } else {
            // The message includes the bundle and the expected class to help trace which result
            // failed.
            throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${ElectricStationActiveSessionCardFragment.Result::class}`).")
        }
    }
}
