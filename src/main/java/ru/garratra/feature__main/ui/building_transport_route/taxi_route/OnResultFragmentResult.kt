/*
 * Turns a fragment-result Bundle back into a SingleRouteResult. It passes a Gson type token to the
 * Bundler and throws rather than returning null.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.os.Bundle
import io.reactivex.exceptions.Exceptions
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.utils.bundler.Bundler

internal class OnResultFragmentResult(bundler: Bundler) : (Bundle) -> SingleRouteResult {

    private val bundler = bundler

    override fun invoke(bundle: Bundle): SingleRouteResult {
        val value = try {
            val type = OnResultSingleRouteResultTypeToken().type
            bundler.fromBundle<SingleRouteResult?>(type, bundle)
        } catch (error : Throwable) {
            // Rethrows RuntimeExceptions and Errors unchanged; checked throwables are wrapped in
            // RuntimeException.
            throw Exceptions.propagate(error)
        }
        // A null from the Bundler becomes a RuntimeException that prints the bundle and the
        // expected type.
        if (value == null) {
            throw RuntimeException("Invalid fragment result (bundle: `${bundle}`, expected type: `${SingleRouteResult::class}`).")
        }
        return value
    }

}
