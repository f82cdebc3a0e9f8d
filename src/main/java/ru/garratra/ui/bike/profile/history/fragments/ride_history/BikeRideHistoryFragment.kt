/*
 * Observes the ride history of the view model and fills a list with one card per ride. The first
 * emission hides the spinner, and each emission builds a fresh adapter and toggles the empty
 * state. fetchBikeRideHistory is called after the observer is attached.
 */
package ru.garratra.ui.bike.profile.history.fragments.ride_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikeRideItem
import ru.garratra.databinding.FragmentBikeRideHistoryBinding

/**
 * The rides tab of the bike history: one card per ride with cost, date, duration and both stations.
 * An empty or failed answer shows the empty state.
 */
class BikeRideHistoryFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentBikeRideHistoryBinding>()
    /**
     * Lazy, so requireActivity runs only when the fragment is attached; the view model is scoped
     * to this fragment and built with the application.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(BikeRideHistoryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBikeRideHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bikeRideRV.layoutManager = LinearLayoutManager(requireContext())
        binding.progressBar.visibility = View.VISIBLE
        // Tied to viewLifecycleOwner so updates stop with the view and never reach a cleared
        // binding.
        viewModel.bikeRideHistory.observe(viewLifecycleOwner) { history ->
            binding.progressBar.visibility = View.GONE
            // A null history and null items both become an empty list.
            val rides = history?.items.orEmpty()
            val empty = if (rides.isEmpty()) View.VISIBLE else View.GONE
            binding.emptyRideImage.visibility = empty
            binding.emptyRideText.visibility = empty
            // A new adapter per emission replaces the whole list.
            binding.bikeRideRV.adapter = RidesAdapter(rides)
        }
        viewModel.fetchBikeRideHistory()
    }

    private class RidesAdapter(private val rides: List<BikeRideItem>) : RecyclerView.Adapter<BikeRidesViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BikeRidesViewHolder =
            BikeRidesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_bike_ride_item, parent, false))

        override fun getItemCount(): Int = rides.size

        override fun onBindViewHolder(holder: BikeRidesViewHolder, position: Int) {
            val ride = rides[position]
            val context = holder.itemView.context
            // Dates come in seconds since the epoch.
            val time = SimpleDateFormat("HH:mm")
            with(holder.itemBinding) {
                // A null price shows "0".
                bikeRideCost.text = context.getString(R.string.str_rub, (ride.price ?: 0).toString())
                // Seconds are multiplied by 1000 to get the milliseconds Date expects; a null date
                // shows the epoch start.
                bikeRideDate.text = SimpleDateFormat("dd.MM.yyyy").format(Date((ride.departure_date ?: 0) * 1000L))
                // duration is taken as seconds and shown in whole minutes, e.g. 185 / 60 = 3,
                // shown as "3 min"; the leftover seconds are dropped.
                bikeRideTime.text = "${(ride.duration ?: 0) / 60} min"
                rideFromAddress.text = ride.departure_address
                // A missing station id fills the template with an empty string.
                rideFromStationNumber.text = context.getString(R.string.velobike_history_statiou_number, ride.departure_station_id ?: "")
                // The single HH:mm formatter is shared by the departure and return times of this
                // row.
                rideFromStationTime.text = time.format(Date((ride.departure_date ?: 0) * 1000L))
                rideToAddress.text = ride.return_address
                rideToStationNumber.text = context.getString(R.string.velobike_history_statiou_number, ride.return_station_id ?: "")
                // A null return_date shows the epoch start time.
                rideToStationTime.text = time.format(Date((ride.return_date ?: 0) * 1000L))
            }
        }
    }
}
