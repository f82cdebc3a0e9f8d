/*
 * Lists route results as rows showing travel time and distance. onCreateViewHolder inflates
 * traffic_item without attaching it to the parent, and onBindViewHolder casts the holder and fills
 * both text views from the item at that position. The context and list are fixed at construction,
 * so showing other results needs a new adapter.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.utils.toStringFormat
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.utils.Utils

class CarTrafficAdapter(
    private val context: Context,
    private val trafficList: List<RouteResults.RouteResultItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.traffic_item, parent, false)
        // Every view type gets a CarTrafficViewHolder, which the cast in onBindViewHolder relies
        // on.
        return CarTrafficViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CarTrafficViewHolder).bindItem(trafficList[position])
    }

    override fun getItemCount(): Int {
        return trafficList.size
    }

    /**
     * The holder is inner so that bindItem can use the adapter's context for formatting.
     */
    inner class CarTrafficViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(carRoute: RouteResults.RouteResultItem) {


            itemView.findViewById<TextView>(R.id.traffic_item__time).text =
                carRoute.routeTime.toStringFormat(context)
            // The distance in meters is turned into display text by Utils.getDistanceString, using
            // the same context.
            itemView.findViewById<TextView>(R.id.traffic_item__distance).text =
                Utils.getDistanceString(context,carRoute.distanceInMeters)
        }
    }
}
