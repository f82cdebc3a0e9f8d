/*
 * Function object that reads the wrapped fragment's viewModelStore each time it is invoked, so the
 * fragment must be attached by then.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(private val fragment: Fragment) : () ->
    ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.viewModelStore
}
