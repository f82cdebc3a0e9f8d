/*
 * Function object returning the given activity's Lifecycle, read at each invocation rather than
 * when the object is built.
 */
package ru.garratra.main.helpers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

private typealias DeepLinkHelperSocialTaxiLifecycleProviderProviderReturn = Lifecycle

private class DeepLinkHelperSocialTaxiLifecycleProvider(
    private val activity: FragmentActivity
) : () -> DeepLinkHelperSocialTaxiLifecycleProviderProviderReturn {

    override fun invoke(): Lifecycle {
        return activity.lifecycle
    }
}
