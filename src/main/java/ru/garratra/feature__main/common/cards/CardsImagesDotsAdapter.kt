/*
 * Shows one dot per card image, coloured by whether it is selected. Each Item carries only
 * isSelected. The list diff compares items by instance and contents by that flag, and bind paints
 * the item view's background with the matching colour.
 */
package ru.garratra.feature__main.common.cards

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R

/**
 * One dot per card image; the dot of the shown image is selected.
 */
class CardsImagesDotsAdapter : ListAdapter<CardsImagesDotsAdapter.Item, CardsImagesDotsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {

        /**
         * Instance identity, not equality: for example, a new list of new Item(false) objects
         * never matches the old items. Every row is then treated as replaced.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem === newItem
        }

        /**
         * Data-class equality, which here compares only isSelected.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }

    }.rxAsyncDiffer
) {

    data class Item(val isSelected: Boolean)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        container: ViewGroup,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.common___cards__images_dots_item, container)
    ) {

        fun bind(item: Item) {
            // The background of the item view itself is the dot's colour, so the layout root is
            // the dot.
            itemView.setBackgroundColor(
                itemView.context.getColor(
                    if (item.isSelected) R.color.pager_indicator___default_selected_dot_color
                    else R.color.pager_indicator___default_dot_color
                )
            )
        }
    }

}
