/*
 * Returns the fragment's ViewModelStore when invoked. Reading it from a fragment that is not
 * attached throws IllegalStateException.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(fragment: Fragment) : () -> ViewModelStore {

    private val fragment = fragment

    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }

}
