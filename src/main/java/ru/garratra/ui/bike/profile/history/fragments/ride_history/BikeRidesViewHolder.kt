/*
 * Holds one ride row view and creates its layout binding once, so rebinding it does no further
 * view lookups.
 */
package ru.garratra.ui.bike.profile.history.fragments.ride_history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.databinding.ViewBikeRideItemBinding

class BikeRidesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val itemBinding = ViewBikeRideItemBinding.bind(itemView)

}
