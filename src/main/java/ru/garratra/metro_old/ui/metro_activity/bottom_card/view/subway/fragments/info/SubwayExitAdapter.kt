/*
 * Adapts a list of station halls, shown as exits, to a RecyclerView with one header row above
 * them. Position 0 is always the header and shows a fixed string resource. Each later position p
 * shows subwayExits[p - 1] as an exit label and a map icon loaded by Glide. getItemCount adds one
 * for the header, so an empty list still shows the header alone. updateSubwayExits replaces the
 * whole list and redraws every row.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.info

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.databinding.MetroRvSubwayExitItemBinding
import ru.garratra.databinding.MetroRvTitleBinding
import ru.garratra.feature__metro.R
import ru.garratra.metro_old.data.Hall

open class SubwayExitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    private var subwayExits = ArrayList<Hall>()
    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's reference,
     * so later changes to the passed list do not reach the adapter until this is called again.
     */
    open fun updateSubwayExits(halls: ArrayList<Hall>) {
        subwayExits.clear()
        subwayExits.addAll(halls)
        this.notifyDataSetChanged()
    }

    private class TitleViewHolder(private val binding: MetroRvTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(titleInt: Int) {
            // titleInt must be a string resource id; it is resolved against the row's context.
            binding.rvTitle.text = itemView.context.getString(titleInt)
        }
    }

    interface Listeners {
        fun onItemClick(id: String)
    }

    private class SubwayExitViewHolder(private val binding: MetroRvSubwayExitItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: Hall) {
            // The hall's name fills the placeholder in the exit_to string resource.
            binding.exitName.text = itemView.context.getString(
                R.string.metro__stop_details__info___exit_to,
                item.name
            )
            // Glide loads mapIcon asynchronously into the icon view, tied to the row's context.
            Glide.with(itemView.context)
                .load(item.mapIcon)
                .into(binding.exitNumberIcon)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so TYPE_HEADER only arrives for position 0; every
        // other value builds an exit row.
        if (viewType == TYPE_HEADER) {

            val binding = MetroRvTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return TitleViewHolder(binding)
        } else {
            val binding = MetroRvSubwayExitItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SubwayExitViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header. For example, three halls give four rows, and positions 1 to
        // 3 read subwayExits[0] to subwayExits[2].
        return subwayExits.size + 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse.
        holder.setIsRecyclable(false)
        if (holder is TitleViewHolder) {
            holder.bindItem(R.string.metro__stop_details__info___exits)
        } else if (holder is SubwayExitViewHolder) {
            // The minus one offsets the header; position 0 never reaches this branch because it
            // always gets a TitleViewHolder.
            holder.bindItem(subwayExits[position - 1])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else TYPE_ITEM
    }
}
