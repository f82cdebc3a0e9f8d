/*
 * Turns a recycler row into its view binding by binding the foot step layout to the holder's
 * itemView, as a function-typed object.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteFootStepBinding

class RouteLineFootBinder : (RecyclerView.ViewHolder) -> ViewBinding {

    /**
     * The row's itemView must come from that layout, or bind throws.
     */
    override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        return MainBuildingSingleTransportRouteCardRouteFootStepBinding.bind(viewHolder.itemView)
    }
}
