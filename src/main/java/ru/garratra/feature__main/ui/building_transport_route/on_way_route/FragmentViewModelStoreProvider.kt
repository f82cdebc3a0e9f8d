/*
 * Exposes the wrapped fragment's ViewModelStore as a no-argument function, read on each invoke,
 * not captured once.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
