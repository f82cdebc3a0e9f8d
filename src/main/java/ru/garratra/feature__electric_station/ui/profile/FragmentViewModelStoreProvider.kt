/*
 * Exposes a fragment's ViewModelStore as a no-argument function, looked up again on each
 * invocation.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
