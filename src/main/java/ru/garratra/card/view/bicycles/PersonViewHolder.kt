/*
 * Holds the list item view for one bike type and binds it once to its generated view binding.
 */
package ru.garratra.card.view.bicycles

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.databinding.ViewBikeTypeItemBinding

class PersonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    val itemBinding: ViewBikeTypeItemBinding = ViewBikeTypeItemBinding.bind(itemView)

}
