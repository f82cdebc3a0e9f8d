/*
 * Turns a fragment-result Bundle into a SingleRouteResult by having the bundler decode it with the
 * Type from OnResultType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.os.Bundle
import io.reactivex.exceptions.Exceptions
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.utils.bundler.Bundler

internal class SingleRouteResultReader(private val bundler: Bundler) : (Bundle) -> SingleRouteResult {
  override fun invoke(
    bundle: Bundle,
  ): SingleRouteResult {
    val result = try {
      bundler.fromBundle(
        OnResultType().type,
        bundle
      ) as SingleRouteResult?
    } catch (e: Throwable) {
      // RxJava's Exceptions.propagate rethrows unchecked errors as they are and wraps checked ones
      // in RuntimeException.
      throw Exceptions.propagate(e)
    }
    // A null decode result becomes a RuntimeException naming the bundle and the expected class, so
    // callers never receive null.
    return result
      ?: throw RuntimeException(
      "Invalid fragment result (bundle: `${bundle}`, expected type: `${SingleRouteResult::class}`)."
    )
  }
}
