/*
 * Function object that fetches a ViewModelProvider.Factory from the activity's Kodein container,
 * keyed by the full type captured in DeepLinkHelperSocialTaxiViewModelFactoryTypeRef.
 */
package ru.garratra.main.helpers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

private typealias DeepLinkHelperSocialTaxiViewModelFactoryProviderProviderReturn = ViewModelProvider.Factory

private class DeepLinkHelperSocialTaxiViewModelFactoryProvider(
    private val activity: FragmentActivity
) : () -> DeepLinkHelperSocialTaxiViewModelFactoryProviderProviderReturn {

    // Resolves the factory from the activity's DI container by its generic type token
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelProvider.Factory {
        // The activity must implement DIAware or the cast throws; the null tag selects the
        // untagged binding, and Kodein throws if none is bound.
        return (activity as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DeepLinkHelperSocialTaxiViewModelFactoryTypeRef().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
    }
}
