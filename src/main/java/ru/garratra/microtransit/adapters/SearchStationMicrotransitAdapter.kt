/*
 * Lists microtransit stations with a name and an icon loaded by Glide, and reports a tapped
 * station's coordinates through the ClickStation interface declared in StationMicrotransitAdapter.
 * The station list comes from the constructor and is indexed directly by position, so its size
 * sets the row count.
 */
package ru.garratra.microtransit.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.databinding.CardSspMicrotransitSearchStationItemBinding
import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitStationItem

class SearchStationMicrotransitAdapter(
    private val clickStation: StationMicrotransitAdapter.ClickStation,
    private var station: MicrotransitStation,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CardSspMicrotransitSearchStationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(itemBinding)

    }

    override fun getItemCount(): Int = station.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(station[position], clickStation)
    }

    private class ViewHolder(
        private val binding: CardSspMicrotransitSearchStationItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: MicrotransitStationItem, clickAddress: StationMicrotransitAdapter.ClickStation) {

            binding.nameStation.text = item.name

            // Calling into again on a recycled view replaces the earlier Glide request for that
            // view, so a previous station's icon does not land on the new row.
            Glide
                .with(itemView.context)
                .load(item.icon)
                .into(binding.imageStation)

            // Only the station's lat and lon reach the callback, as a new LatLng, and the listener
            // is set again on each bind so a recycled row reports its current station.
            binding.root.setOnClickListener {
                clickAddress.setAddress(LatLng(item.lat, item.lon))
            }

        }

    }

}
