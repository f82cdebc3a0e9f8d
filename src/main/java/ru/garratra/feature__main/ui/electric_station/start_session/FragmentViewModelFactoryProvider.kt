/*
 * Supplies a ViewModelProvider.Factory for the fragment by calling getFactoryInstance on every
 * invoke. The factory is therefore obtained only when a caller asks for it, not when this provider
 * is built.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

class FragmentViewModelFactoryProvider(
  private val fragment: Fragment,
): Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory = getFactoryInstance(fragment)
}
