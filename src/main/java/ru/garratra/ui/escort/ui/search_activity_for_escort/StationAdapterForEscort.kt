/*
 * Shows MetroStation rows in a RecyclerView from the public subwayStations list, which the owning
 * activity fills and then notifies. Each bound row gets the station name, an icon loaded with
 * Glide and a divider that is hidden on the last row. A tap on a row passes the station id to the
 * StationAdapterListeners given at construction.
 */
package ru.garratra.ui.escort.ui.search_activity_for_escort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.databinding.EscortSubwayStationItemBinding
import ru.garratra.ui.escort.data.model.MetroStation

class StationAdapterForEscort(
        private val listeners: StationAdapterListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed directly by the owner, which must call a notify method after each change.
     */
    val subwayStations: ArrayList<MetroStation> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = EscortSubwayStationItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return StationViewHolder(binding, this.listeners)
    }

    override fun getItemCount(): Int {
        return subwayStations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks the holder as not recyclable, so the RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false)
        (holder as StationViewHolder).bindItem(subwayStations[position], position == subwayStations.size - 1)
    }

    private class StationViewHolder(
            private val binding: EscortSubwayStationItemBinding,
            private val listeners: StationAdapterListeners
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the click listener reports the station bound most recently.
         */
        private lateinit var subwayStation: MetroStation

        fun bindItem(item: MetroStation, isLast: Boolean) {
            subwayStation = item

            binding.escortSubwayStationName.text = item.name

            Glide
                    .with(itemView.context)
                    .load(item.icon)
                    .into(binding.escortSubwayStationIcon)

            itemView.setOnClickListener {
                listeners.onItemClick(subwayStation.id)
            }

            // INVISIBLE keeps the divider's space; with three stations only position 2 hides it.
            binding.subwayStationDivider.root.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
        }
    }

    interface StationAdapterListeners {
        fun onItemClick(id: String)
    }
}
