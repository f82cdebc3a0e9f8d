/*
 * Returns the ViewModel factory for the fragment by calling getFactoryInstance on it at each
 * invocation.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke() = fragment.getFactoryInstance()
}
