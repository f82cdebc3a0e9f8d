/*
 * Function object returning the given activity's ViewModelStore, so models kept there are scoped
 * to that activity and survive its configuration changes.
 */
package ru.garratra.main.helpers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

private typealias DeepLinkHelperSocialTaxiViewModelStoreProviderProviderReturn = ViewModelStore

private class DeepLinkHelperSocialTaxiViewModelStoreProvider(
    private val activity: FragmentActivity
) : () -> DeepLinkHelperSocialTaxiViewModelStoreProviderProviderReturn {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
