/*
 * Builds the active-session card binding from a fragment's content view, binding the layout to the
 * child with the stored id.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.garratra.feature__main.databinding.MainTaxiRouteCardActiveSessionLayoutBinding

internal class ActiveSessionViewBinder(viewBindingRootId: Int) : (Fragment) -> MainTaxiRouteCardActiveSessionLayoutBinding {

    private val viewBindingRootId = viewBindingRootId

    override fun invoke(fragment: Fragment): MainTaxiRouteCardActiveSessionLayoutBinding {
        // requireView throws when the fragment has no view yet or any longer. requireViewById
        // throws when no descendant has the id.
        return MainTaxiRouteCardActiveSessionLayoutBinding.bind(ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId))
    }

}
