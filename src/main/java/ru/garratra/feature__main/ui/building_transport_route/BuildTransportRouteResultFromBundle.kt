/*
 * Turns a Bundle back into a BuildTransportRouteResult through the Bundler and the Gson type
 * token, as a plain function.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.os.Bundle
import io.reactivex.exceptions.Exceptions
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.utils.bundler.Bundler

class BuildTransportRouteResultFromBundle(private val bundler: Bundler) : (Bundle) -> BuildTransportRouteResult {

    override fun invoke(bundle: Bundle): BuildTransportRouteResult = try {
        bundler
            .fromBundle<BuildTransportRouteResult>(BuildTransportRouteResultOnResultType().type, bundle)
    } catch (t: Throwable) {
        // Any decoding failure is rethrown unchecked, while a null decode reaches the elvis branch
        // and fails with the bundle shown.
        throw Exceptions.propagate(t)
    } ?: throw RuntimeException(
        "Invalid fragment result" +
                " (bundle: `$bundle`," +
                " expected type: `${BuildTransportRouteResult::class}`)."
    )
}
