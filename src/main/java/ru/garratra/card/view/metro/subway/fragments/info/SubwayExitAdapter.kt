/*
 * Shows a list of station exits under a single header row. Adapter position 0 is always the header
 * with a fixed string, and each later position p shows subwayExits[p - 1]. The count is therefore
 * one more than the list size, so an empty list still shows the header. updateSubwayExits replaces
 * the contents and redraws every row.
 */
package ru.garratra.card.view.metro.subway.fragments.info

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.databinding.MetroRvSubwayExitItemBinding
import ru.garratra.databinding.MetroRvTitleBinding
import ru.garratra.feature__metro.R
import ru.garratra.metro_old.data.Hall

/**
 * Suppresses the lint warning for the full redraw done in updateSubwayExits.
 */
@SuppressLint("NotifyDataSetChanged")
class SubwayExitAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list: halls are copied into it, so later changes to the caller's list do
     * not show until updateSubwayExits is called again.
     */
    private val subwayExits: ArrayList<Hall> = ArrayList()

    interface Listeners {
        fun onItemClick(id: String)
    }

    fun updateSubwayExits(halls: ArrayList<Hall>) {
        // Clears the old items before adding the new ones, so the list holds only the latest halls
        // and none are duplicated.
        subwayExits.clear()
        subwayExits.addAll(halls)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            val binding = MetroRvTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TitleViewHolder(binding)
        } else {
            val binding = MetroRvSubwayExitItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SubwayExitViewHolder(
                binding
            )
        }

    /**
     * The extra item is the header: three halls give four rows, and no halls give one.
     */
    override fun getItemCount() = subwayExits.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks each bound holder as not recyclable, so RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false)

        if (holder is TitleViewHolder) {
            holder.bindItem(R.string.metro__stop_details__info___exits)
        } else if (holder is SubwayExitViewHolder) {
            // Shifts past the header, so position 1 shows the first hall (index 0).
            holder.bindItem(subwayExits[position - 1])
        }
    }

    /**
     * Only position 0 is a header, and every other position is an exit row.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    private class TitleViewHolder(
        private val binding: MetroRvTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(titleInt: Int) {
            binding.rvTitle.text = itemView.context.getString(titleInt)
        }
    }

    private class SubwayExitViewHolder(
        private val binding: MetroRvSubwayExitItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: Hall) {
            // Puts the hall name into the "exit to" string template, then Glide loads mapIcon into
            // the icon view asynchronously.
            binding.exitName.text = itemView.context.getString(R.string.metro__stop_details__info___exit_to, item.name)
            Glide
                .with(itemView.context)
                .load(item.mapIcon)
                .into(binding.exitNumberIcon)
        }
    }
}
