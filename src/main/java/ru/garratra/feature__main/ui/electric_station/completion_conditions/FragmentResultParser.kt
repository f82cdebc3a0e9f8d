/*
 * Turns a fragment result Bundle back into a ChargingCompletionConditionsFragment.Result. It does
 * this through the injected Bundler, using the Gson type captured by OnResultTypeToken.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import android.os.Bundle

import io.reactivex.exceptions.Exceptions

import ru.garratra.utils.bundler.Bundler

class FragmentResultParser(private val bundler: Bundler) :
    (Bundle) -> ChargingCompletionConditionsFragment.Result {

    override fun invoke(bundle: Bundle): ChargingCompletionConditionsFragment.Result {
        val result = try {
            bundler.fromBundle(OnResultTypeToken().type, bundle) as ChargingCompletionConditionsFragment.Result?
        } catch (e: Throwable) {
            // Rethrows the failure as an unchecked exception. This also covers a
            // ClassCastException raised when the bundle holds some other type.
            throw Exceptions.propagate(e)
        }
        // A null value from the Bundler counts as an error, and the message reports the bundle and
        // the expected class.
        return result ?: throw RuntimeException(
            "Invalid fragment result (bundle: `$bundle`, expected type: `${ChargingCompletionConditionsFragment.Result::class}`)."
        )
    }

}
