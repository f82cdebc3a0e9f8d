/*
 * Shows a horizontal list of nearby-object entries, each a Compilation, in a RecyclerView. The
 * adapter inflates one item binding per holder and passes the Compilation at each position to the
 * holder. The holder picks a title and icon from the entry's type string, falling back to its name
 * and to a loaded icon. Tapping an item half-expands the current card. It then either shows a
 * seasonal pop-up for bike or scooter types when their winterTime flag is true, or asks the
 * dashboard helper for the nearby object: by whole entry when the type is null or empty, by type
 * otherwise.
 */
package ru.garratra.card.view.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garratra.R
import ru.garratra.core__android.images
import ru.garratra.data.search.Compilation
import ru.garratra.databinding.ViewDashboardNearObjectItemBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MoscowTransportAlertDialog

class DashBoardHorizontalNearObjectListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, and assigning a new list does not
     * notify the adapter, so the caller has to trigger a refresh.
     */
    var nearObjects: ArrayList<Compilation> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewDashboardNearObjectItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DashBoardHorizontalListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return nearObjects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).bindItem(nearObjects[position])
    }

    private class DashBoardHorizontalListViewHolder(
        private val binding: ViewDashboardNearObjectItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set in bindItem before the click listener is attached, so onClick sees the entry last
         * bound to this recycled holder.
         */
        private lateinit var currentNearObject: Compilation

        fun bindItem(compilation: Compilation) {
            currentNearObject = compilation
            // A non-null type with a known key takes priority over name for the title.
            binding.nearTitle.text =
                compilation.type?.let { getTitle(it) }?.takeIf { it != 0 }
                    ?.let { itemView.context.resources.getString(it) } ?: compilation.name
            // When icon is null the resource comes from getImage; a null or unlisted type passes
            // resource id 0 instead of a mapped drawable.
            if (compilation.icon == null) binding.nearObjectImage.setImageResource(compilation.type?.let { getImage(it) } ?: 0) else images.load(
                compilation.icon
            ).into(binding.nearObjectImage)
            itemView.setOnClickListener(this)
        }

        private fun getTitle(type: String): Int {
            // Unlisted types return 0, which bindItem treats as no match and replaces with the
            // entry's name. For example, "subway" gives the metro string, while "tram" falls back
            // to the name.
            return when (type) {
                "poi" -> R.string.dashboard_near_object_poi
                "subway" -> R.string.dashboard_near_object_metro
                "bike" -> R.string.dashboard_near_object_bycicle_parkings
                "scooter" -> ru.garratra.feature__main.R.string.main__building_transport_route__routes_parameters_scooters
                "e-station" -> R.string.echarger_places_nerby
                "parking" -> R.string.parking_dashboard
                "carsharing" -> ru.garratra.feature__main.R.string.main__building_transport_route__layer_carsharing
                "train" -> R.string.dashboard_near_object_train
                "topUpPoint" -> R.string.dashboard_near_object_troika
                "event" -> R.string.city_events
                "dock" -> R.string.water_transport_dashboard_main_title
                else -> 0
            }
        }

        /**
         * Uses the same type keys as getTitle; a type added only there would still get 0 here.
         */
        private fun getImage(type: String): Int {
            return when (type) {
                "poi" -> R.drawable.ic_icon_dashbr_culture
                "subway" -> R.drawable.ic_icon_dashbr_metro
                "bike" -> R.drawable.ic_icon_dashbr_bike
                "scooter" -> R.drawable.ic_near_scooters
                "e-station" -> R.drawable.ic_icon_e_charge_map_free
                "parking" -> R.drawable.ic_icon_parking_dashboard
                "carsharing" -> R.drawable.ic_icon_dashbr_carsharing
                "train" -> R.drawable.icon_dashbr_railway
                "topUpPoint" -> R.drawable.icon_dashbr_ticket
                "event" -> R.drawable.ic_icon_dashbr_event
                "dock" -> R.drawable.ic_near_water_station
                else -> 0
            }
        }

        override fun onClick(v: View) {
            // Runs before any branch, so the card is half-expanded even when a winter pop-up is
            // shown instead.
            MapHelpersKit.cardManager.currentCard?.setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            if (currentNearObject.type == "bike" && FunctionSwitcherHelper.getVelobikeFunctions()?.winterTime == true) {
                winterPopUp(R.drawable.icon_bike_vacation, R.string.bike_vacation)
            } else if (currentNearObject.type == "scooter" && FunctionSwitcherHelper.getScooterFunctions()
                    ?.winterTime == true
            ) {
                winterPopUp(
                    R.drawable.icon_scooter_vacation, R.string.scooter_vacation
                )
            } else {
                // A null or empty type sends the whole Compilation and reports no analytics event.
                // Otherwise the event name is built from the type, so "bike" outside winter
                // reports dashboard_nearby_bike.
                if (currentNearObject.type.isNullOrEmpty()) MapHelpersKit.dashboardHelper.getNearObject(
                    currentNearObject
                )
                else {
                    Analytics.reportEvent("dashboard_nearby_${currentNearObject.type ?: "unknown"}")
                    MapHelpersKit.dashboardHelper.getNearObject(currentNearObject.type)
                }
            }
        }

        private fun winterPopUp(picture: Int?, title: Int) {
            // The item view's context must be an AppCompatActivity for the cast to succeed; the
            // dialog is shown through its support fragment manager under the tag "MT AlertDialog".
            MoscowTransportAlertDialog.newInstance(
                // last argument is a raw resource id
                picture, title, R.string.see_you_next_year, 2132017336
            ).show(
                (itemView.context as AppCompatActivity).supportFragmentManager,
                "MT AlertDialog"
            )
        }
    }
}
