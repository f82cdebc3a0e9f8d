/*
 * Holds one contract row and binds its layout once at creation, so later rebinds reuse that
 * binding.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.databinding.ViewBikeContractsItemBinding

class BikeContractsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  val itemBinding = ViewBikeContractsItemBinding.bind(view)

}
