/*
 * Wraps a RecyclerView row and binds its item layout once, so an adapter can fill the row through
 * itemBinding.
 */
package ru.garratra.ui.bike.profile.history.fragments.buy_history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.databinding.ViewBikeContractsItemBinding

class BikeBuyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val itemBinding = ViewBikeContractsItemBinding.bind(itemView)

}
