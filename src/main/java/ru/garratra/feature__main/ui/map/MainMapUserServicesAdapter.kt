/*
 * Shows user service tiles with an icon and name and hands the tapped item to a subscriber given
 * by the caller. Each holder gets that subscriber at creation; bind loads the icon through the
 * images helper, except for one service named in code, which gets a bundled drawable when its icon
 * is empty.
 */
package ru.garratra.feature__main.ui.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainMapUserServiceItemBinding

class MainMapUserServicesAdapter(
    private val _onUserServiceClick: Subscriber<Item>
) : ListAdapter<MainMapUserServicesAdapter.Item, MainMapUserServicesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Items are matched by name rather than id, so two services sharing a name count as the
         * same row.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    data class Item(
        val id: String,
        val icon: String,
        val name: String,
        val deeplink: String
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            MainMapUserServiceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _onUserServiceClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: MainMapUserServiceItemBinding,
        private val _onItemClick: Subscriber<Item>
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            // The Troika top-up service comes without an icon, so the bundled one is shown
            if (item.icon.isEmpty() && item.name == "Пополнить карту Тройка") {
                // Both conditions must hold: an empty icon with another name still goes to the
                // loader, and this service with a non-empty icon is loaded normally. The helper
                // clears the view before the bundled drawable is set.
                itemView.images.clear(binding.icon)
                binding.icon.setImageResource(R.drawable.ic_icon_troika_new)
            } else {
                itemView.images.load(item.icon).into(binding.icon)
            }
            binding.name.text = item.name
            // Sends the whole Item, so the subscriber gets the id and deeplink along with the
            // name.
            itemView.setOnClickListener { _onItemClick(item) }
        }
    }
}
