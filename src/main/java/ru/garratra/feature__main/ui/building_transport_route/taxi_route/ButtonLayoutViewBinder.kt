/*
 * Builds the button-layout card binding by finding the child with the stored id inside the
 * fragment's content view.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.garratra.feature__main.databinding.MainTaxiRouteCardButtonLayoutBinding

internal class ButtonLayoutViewBinder(viewBindingRootId: Int) : (Fragment) -> MainTaxiRouteCardButtonLayoutBinding {

    private val viewBindingRootId = viewBindingRootId

    override fun invoke(fragment: Fragment): MainTaxiRouteCardButtonLayoutBinding {
        // Fails with an exception when the view is absent or the id matches nothing, rather than
        // binding to null.
        return MainTaxiRouteCardButtonLayoutBinding.bind(ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId))
    }

}
