/*
 * Turns a recycler row into its view binding by binding the short item layout, the same one
 * DistanceHeaderBinder uses, to the holder's itemView.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortItemBinding

class EcologyHeaderBinder : (RecyclerView.ViewHolder) -> ViewBinding {

    /**
     * The row's itemView must come from that layout, or bind throws.
     */
    override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        return MainBuildingSingleTransportRouteCardShortItemBinding.bind(viewHolder.itemView)
    }
}
