/*
 * Shows a list of InstructionItem values as pages, one view per item. submitList hands the list to
 * ListAdapter, which diffs it against the previous list on a background thread, and each page is
 * bound from the item's image, title and message resource ids.
 */
package ru.garratra.base.common.learning_pager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.databinding.CommonInstructionItemBinding

/**
 * Pages of the instruction pager: each shows its item's image, title and message.
 */
class InstructionAdapter : ListAdapter<InstructionItem, InstructionAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<InstructionItem>() {
        /**
         * Identity is full equality, so an item whose fields change counts as removed and
         * inserted, not changed. areContentsTheSame is then asked only about equal items, so it is
         * always true.
         */
        override fun areItemsTheSame(oldItem: InstructionItem, newItem: InstructionItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: InstructionItem, newItem: InstructionItem): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CommonInstructionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: CommonInstructionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InstructionItem) {
            binding.commonInstructionItemImage.setImageResource(item.imageRes)
            binding.commonInstructionItemTitle.setText(item.titleRes)
            binding.commonInstructionItemMessage.setText(item.messageRes)
        }
    }
}
