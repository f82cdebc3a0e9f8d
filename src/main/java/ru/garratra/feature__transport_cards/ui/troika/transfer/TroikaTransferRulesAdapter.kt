/*
 * Shows each transfer rule string in its own row. The string is both the identity and the content
 * for diffing, which runs through rxAsyncDiffer. Binding only sets the row's text.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaTransferRulesItemBinding

/**
 * One row per transfer rule text.
 */
class TroikaTransferRulesAdapter : ListAdapter<String, TroikaTransferRulesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<String>() {
        /**
         * A rule is identified by its text, so two equal strings are treated as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TransportCardsTroikaTransferRulesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: TransportCardsTroikaTransferRulesItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            // The whole string is shown as it is, with no formatting.
            binding.transportCardsTroikaTransferRulesItemTitle.text = item
        }
    }
}
