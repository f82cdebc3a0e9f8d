/*
 * Shows bus terminal search results in a RecyclerView, one row per entry in busTerminals, and
 * reports taps through OnItemClickedListener. Each row is inflated from one layout, then filled
 * with a fixed bus-station icon and the terminal name, with the description view hidden.
 */
package ru.garratra.search.busterminals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.busterminal.BusTerminalSearch

class BusTerminalsSearchAdapter(private var itemClickListener: OnItemClickedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read directly by getItemCount and onBindViewHolder, so the caller swaps or
     * changes it and must notify the adapter itself.
     */
    var busTerminals = ArrayList<BusTerminalSearch>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.view_bus_terminal_search_item, parent, false)
        return BusTerminalViewHolder(view)
    }

    override fun getItemCount(): Int {
        return busTerminals.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The listener is set again on every bind, so a recycled row reports the id and name of
        // the item it now shows.
        holder.itemView.setOnClickListener {
            itemClickListener.itemClick(busTerminals[position].id, busTerminals[position].name)
        }

        // This cast holds because onCreateViewHolder only ever creates BusTerminalViewHolder.
        val busTerminalVH = (holder as BusTerminalViewHolder)

        busTerminalVH.bindItem(busTerminals[position])
    }

    private inner class BusTerminalViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        fun bindItem(busTerminal: BusTerminalSearch) {
            itemView.findViewById<ImageView>(R.id.suggest_icon).setImageDrawable(
                ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.ic_bus_station, null)
            )

            itemView.findViewById<TextView>(R.id.suggest_name).text = busTerminal.name

            // GONE rather than INVISIBLE, so the hidden description takes no space in the row.
            itemView.findViewById<View>(R.id.suggest_description).visibility = View.GONE
        }
    }

    interface OnItemClickedListener {
        fun itemClick(id: String, name: String)
    }

}
