/*
 * Shows a station's halls as a list of exit rows under one title row. updateSubwayExits replaces
 * the backing list and asks RecyclerView to rebind every row. getItemViewType marks position 0 as
 * the title, and onCreateViewHolder and onBindViewHolder pick the holder and its data from that
 * type. Exit rows read the list one index lower than their position and show the hall name in a
 * formatted string plus the hall's map icon, loaded through Glide.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.R
import ru.garratra.metro.data.Hall

class SubwayExitAdapter constructor(private val listeners: Listeners) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateSubwayExits copies the elements into this adapter-owned list, so it is not the
     * caller's ArrayList.
     */
    private val subwayExits = ArrayList<Hall>()

    /**
     * Clearing before adding keeps rows from earlier calls from piling up; an empty list leaves
     * only the title row.
     */
    fun updateSubwayExits(halls: ArrayList<Hall>) {
        subwayExits.clear()
        subwayExits.addAll(halls)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == EXIT_TITLE_ITEM) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.metro_rv_title, parent, false)
                TitleViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.metro_rv_subway_exit_item, parent, false)
                SubwayExitViewHolder(view, listeners)
            }

    // One extra row for the title at position 0
    override fun getItemCount(): Int = subwayExits.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so RecyclerView won't reuse it for another
        // position.
        holder.isRecyclable = false
        if (holder is TitleViewHolder) holder.bindItem(R.string.metro_scheme_exits)
        else if (holder is SubwayExitViewHolder) holder.bindItem(subwayExits[position - 1])
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) EXIT_TITLE_ITEM else EXIT_ITEM


    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(titleInt: Int) {
            itemView.findViewById<TextView>(R.id.rvTitle).text = itemView.context.getString(titleInt)
        }
    }

    private class SubwayExitViewHolder(itemView: View, private val listeners: Listeners) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: Hall) {
            // The hall name fills the argument of the metro_exit_to format string.
            itemView.findViewById<TextView>(R.id.exitName).text = itemView.context.getString(R.string.metro_exit_to, item.name)
            Glide.with(itemView.context).load(item.mapIcon).into(itemView.findViewById<ImageView>(R.id.exitNumberIcon))
        }
    }

    interface Listeners {
        fun onItemClick(id: String)
    }

    companion object {
        private const val EXIT_TITLE_ITEM = 0
        private const val EXIT_ITEM = 1
    }
}
