/*
 * Supplies a RecyclerView with one row per subway hall, inflating view_subwayhall_item for each
 * holder and filling its two text views from the Subway.Hall at the bound position.
 */
package ru.garratra.stop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.stop.subway.Subway

class HallsSubwayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Read directly by getItemCount and onBindViewHolder, so its size alone decides how many rows
     * exist.
     */
    var halls = arrayListOf<Subway.Hall>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_subwayhall_item, parent, false)
        return HallViewHolder(view)
    }

    override fun getItemCount(): Int {
        return halls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderHall = holder as HallViewHolder
        // onCreateViewHolder always returns a HallViewHolder, so this cast holds for every holder
        // bound here.
        holderHall.bindItem(halls[position])
    }

    private inner class HallViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindItem(hall: Subway.Hall){
            itemView.findViewById<TextView>(R.id.destinationTitle).text = hall.name
            itemView.findViewById<TextView>(R.id.subwayHallNumber).text = hall.number
        }
    }
}
