/*
 * Lists microtransit stations by name and passes a tapped station's lat and lon, as a LatLng, to a
 * ClickStation listener. ClickStation is declared here and is also taken by
 * SearchStationMicrotransitAdapter, so one listener can serve both station lists. The row count
 * and each bind read the constructor's station list by position.
 */
package ru.garratra.microtransit.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.databinding.CardSspMicrotransitStationItemBinding
import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitStationItem

class StationMicrotransitAdapter(
    private val clickStation: ClickStation,
    private var station: MicrotransitStation,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives only coordinates, so the listener cannot tell which station, or which of the two
     * station adapters, the tap came from.
     */
    interface ClickStation {
        fun setAddress(coordinates: LatLng)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CardSspMicrotransitStationItemBinding.inflate(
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
        private val binding: CardSspMicrotransitStationItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: MicrotransitStationItem, clickAddress: ClickStation) {

            binding.nameStation.text = item.name
            // Set again on each bind, so a recycled row always reports the station it currently
            // shows.
            binding.root.setOnClickListener {
                clickAddress.setAddress(LatLng(item.lat, item.lon))
            }

        }

    }

}
