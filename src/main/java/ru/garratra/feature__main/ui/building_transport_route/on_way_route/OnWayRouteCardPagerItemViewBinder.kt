/*
 * Binds the pager item layout to a fragment's already inflated view, as a function object.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainOnWayCardPagerItemBinding

class OnWayRouteCardPagerItemViewBinder : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException while the fragment has no view.
        return MainOnWayCardPagerItemBinding.bind(fragment.requireView())
    }
}
