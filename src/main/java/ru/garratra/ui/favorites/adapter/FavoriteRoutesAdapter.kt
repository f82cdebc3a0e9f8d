/*
 * Shows favorite routes in a RecyclerView, one row per entry in a public list that the owner fills
 * and refreshes itself. Each row shows the route number in the route's colors, its name and a type
 * icon, and passes taps on the row or its menu button to an optional listener.
 */
package ru.garratra.ui.favorites.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.garratra.core__android.images
import ru.garratra.data.favorites.FavoriteRoute
import ru.garratra.databinding.ViewFavoriteRouteListItemBinding

class FavoriteRoutesAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Callers change this list directly and must notify the adapter afterwards, since nothing here
     * reports changes.
     */
    val favoriteRoutes = mutableListOf<FavoriteRoute>()

    var listener: ActionMenuCalledListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewFavoriteRouteListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FavoriteRouteViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return favoriteRoutes.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates FavoriteRouteViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as FavoriteRouteViewHolder).bindItem(favoriteRoutes[position])
    }

    private inner class FavoriteRouteViewHolder(
        private val binding: ViewFavoriteRouteListItemBinding
    ) : ViewHolder(binding.root) {

        fun bindItem(favoriteRoute: FavoriteRoute) {
            binding.favRouteTsNumber.text = favoriteRoute.number
            // Color.parseColor throws IllegalArgumentException when the stored color string cannot
            // be parsed, so bad route data fails here during binding.
            binding.favRouteTsNumber.setBackgroundColor(Color.parseColor(favoriteRoute.color))
            binding.favRouteTsNumber.setTextColor(Color.parseColor(favoriteRoute.fontColor))
            binding.favRouteTsPoints.text = favoriteRoute.name
            // The click handlers are set again on each bind, so a recycled row reports its current
            // route and not an earlier one.
            binding.moreButton.setOnClickListener {
                // adapterPosition is read at tap time and can be -1 if the row is being removed.
                listener?.onMenuCalled(
                    favoriteRoute, adapterPosition
                )

            }
            binding.root.setOnClickListener { listener?.onRouteClicked(favoriteRoute) }
            this.images.load(favoriteRoute.icon)
                .into(binding.favRouteTsType)

        }

    }

    interface ActionMenuCalledListener {

        fun onMenuCalled(favoriteRoute: FavoriteRoute, position: Int)
        fun onRouteClicked(favoriteRoute: FavoriteRoute)
    }
}
