/*
 * Function object that decodes a fragment-result Bundle into ExitEstimateDialogFragmentOnResult
 * through the injected Bundler, using the Type captured by ExitEstimateResultType.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.os.Bundle

import io.reactivex.exceptions.Exceptions

import ru.garratra.feature__main.ui.building_transport_route.single_route.ExitEstimateDialogFragment.Companion.ExitEstimateDialogFragmentOnResult
import ru.garratra.utils.bundler.Bundler

class ExitEstimateResultReader(
    private val bundler: Bundler
) : (Bundle) -> ExitEstimateDialogFragmentOnResult {

    override fun invoke(bundle: Bundle): ExitEstimateDialogFragmentOnResult {
        val result: ExitEstimateDialogFragmentOnResult? = try {
            bundler.fromBundle(ExitEstimateResultType().type, bundle)
        } catch (e: Throwable) {
            // Exceptions.propagate rethrows RuntimeExceptions and Errors as they are and wraps
            // checked exceptions in a RuntimeException.
            throw Exceptions.propagate(e)
        }
        // A null decode result counts as a malformed bundle and fails with the bundle contents and
        // the expected type.
        return result
            ?: throw RuntimeException(
                "Invalid fragment result (bundle: `$bundle`, expected type: `${ExitEstimateDialogFragmentOnResult::class}`)."
            )
    }
}
