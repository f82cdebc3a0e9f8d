/*
 * Builds the button-layout card binding for a dialog fragment. It locates the view with the stored
 * id through the view-binding library's dialog-aware root lookup.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.garratra.feature__main.databinding.MainTaxiRouteCardButtonLayoutBinding

internal class ButtonLayoutRootBinder(viewBindingRootId: Int) : (Fragment) -> MainTaxiRouteCardButtonLayoutBinding {

    private val viewBindingRootId = viewBindingRootId

    override fun invoke(fragment: Fragment): MainTaxiRouteCardButtonLayoutBinding {
        // The cast throws ClassCastException for a plain Fragment. The id must name the root of
        // the button layout.
        return MainTaxiRouteCardButtonLayoutBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
    }

}
