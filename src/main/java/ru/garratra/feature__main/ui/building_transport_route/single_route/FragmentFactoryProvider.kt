/*
 * Supplies a ViewModelProvider.Factory on demand by calling getFactoryInstance on the wrapped
 * fragment at every invocation, not once at construction.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

internal class FragmentFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.getFactoryInstance()
}
