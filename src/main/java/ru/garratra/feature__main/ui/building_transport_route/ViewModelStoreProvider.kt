/*
 * Returns the fragment's ViewModelStore, read from the fragment each time it is invoked.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
