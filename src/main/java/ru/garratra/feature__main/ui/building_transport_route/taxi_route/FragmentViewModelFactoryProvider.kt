/*
 * Defers getting a ViewModelProvider.Factory for the fragment until invoked. It calls
 * getFactoryInstance on each invocation, so nothing is resolved at construction.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

class FragmentViewModelFactoryProvider(fragment: Fragment) : () -> ViewModelProvider.Factory {

    private val fragment = fragment

    override fun invoke(): ViewModelProvider.Factory {
        return getFactoryInstance(fragment)
    }

}
