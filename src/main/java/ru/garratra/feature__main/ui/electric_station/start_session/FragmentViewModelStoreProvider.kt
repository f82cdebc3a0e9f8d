/*
 * Supplies the fragment's ViewModelStore on demand. It reads fragment.viewModelStore on every
 * invoke instead of caching it.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
  private val fragment: Fragment,
): Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore = fragment.viewModelStore
}
