/*
 * Turns a Bundle returned by another screen into an OnWayResult, using the injected Bundler with
 * the Gson Type taken from OnWayResultTypeToken.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.os.Bundle

import io.reactivex.exceptions.Exceptions

import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.utils.bundler.Bundler

/**
 * Reads result passed from other screens.
 *
 * @property bundler Bundle converter
 *
 * @constructor Creates new instance.
 */
class OnWayResultFragmentResultReader(
    private val bundler: Bundler
) : (Bundle) -> OnWayResult {
    override fun invoke(bundle: Bundle): OnWayResult {
        // Any failure from fromBundle or the cast is rethrown through RxJava's
        // Exceptions.propagate, which passes unchecked errors through and wraps checked ones.
        val result = try {
            bundler.fromBundle(OnWayResultTypeToken().type, bundle) as OnWayResult?
        } catch (e: Throwable) {
            throw Exceptions.propagate(e)
        }
        // A null result becomes a RuntimeException naming the bundle and expected class.
        return result
            ?: throw RuntimeException("Invalid fragment result " +
                "(bundle: `$bundle`, expected type: `${OnWayResult::class}`).")
    }
}
