/*
 * Shows public transport route options in a RecyclerView, one row per entry of routesResult, and
 * opens a route card when a row is tapped. A caller fills routesResult and may reorder it with
 * sortRoutesByParameter. On each bind the inner holder first restores every view it may hide, then
 * fills in time, price, transfers and steps. It then picks the row's group label from its position
 * and from the earlier rows of the same list. The adapter holds routesResult and the two grouping
 * flags, and the holder reads both.
 */
package ru.garratra.route

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class RoutesListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both flags are recomputed from the earlier rows on each bind. Once a group label has been
     * shown, later rows of that group hide their routeType.
     */
    private var moreOthers = false
    private var moreOthersMultiModal = false

    /**
     * Read by position in onBindViewHolder and scanned by bindItem for group labels.
     * sortRoutesByParameter replaces this reference rather than sorting the existing list in
     * place.
     */
    var routesResult: MutableList<PublicTransportRoute> = arrayListOf()

    // Sorts by time (0), transfers (1) or cost (2), keeping multimodal routes after the others
    fun sortRoutesByParameter(parameter: Int) {
        // -1 leaves the order as it is, and so does any value other than 0, 1 or 2, because the
        // when below has no other branch.
        if (parameter == -1) {
            return
        }
        if (routesResult.isEmpty()) {
            return
        }
        // The new list is assigned without notifying the adapter, so the shown rows follow the new
        // order only once the adapter is refreshed.
        when (parameter) {
            // The second sort is stable and puts non-multimodal rows first. Example: A(time 30,
            // multimodal), B(20), C(40) sort by time to B, A, C and then regroup to B, C, A.
            0 -> routesResult = routesResult.sortedBy { it.time }.sortedByDescending { !it.isMultiModal } as MutableList<PublicTransportRoute>
            1 -> routesResult = routesResult.sortedBy { it.transfers }.sortedByDescending { !it.isMultiModal } as MutableList<PublicTransportRoute>
            2 -> routesResult = routesResult.sortedBy { it.getCost() }.sortedByDescending { !it.isMultiModal } as MutableList<PublicTransportRoute>
        }
    }

    /**
     * Every row uses the same layout and holder class, which is what lets onBindViewHolder cast
     * the holder without checking.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_routes_list_item, parent, false)
        return RoutesListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return routesResult.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RoutesListViewHolder).bindItem(routesResult[position], position)
    }

    /**
     * Inner so that bindItem can read routesResult and the adapter's grouping flags.
     */
    inner class RoutesListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Assigned in bindItem before the click listener is attached, so onClick sees the route
         * from the latest bind.
         */
        private lateinit var publicTransportRouteLocal: PublicTransportRoute

        private fun initCost(publicTransportRoute: PublicTransportRoute) {
            val cost = publicTransportRoute.getCost()
            // 1000000 marks a route without a known price
            if(cost != 1000000) {
                if (publicTransportRoute.isCarSharing || (publicTransportRoute.isMultiModal && publicTransportRoute.haveCarSharingStep()))
                    itemView.findViewById<TextView>(R.id.routePrice).text = "~ ${itemView.context.getString(R.string.str_rub, cost)}"
                else itemView.findViewById<TextView>(R.id.routePrice).text = itemView.context.getString(R.string.str_rub, cost)
            } else {
                // With no known price, the price is hidden and the first divider becomes INVISIBLE
                // rather than GONE, so it keeps its space in the row.
                itemView.findViewById<TextView>(R.id.routePrice).visibility = View.GONE
                itemView.findViewById<View>(R.id.firstDividerinListItem).visibility = View.INVISIBLE
            }
        }

        private fun initCarSharingService(publicTransportRoute: PublicTransportRoute) {
            itemView.findViewById<TextView>(R.id.carSharingServiceTitle).visibility = View.VISIBLE
            // bindItem calls this only for car-sharing routes. If no step is flagged as car
            // sharing, step is null and every format argument passed to getString is null.
            val step = publicTransportRoute.steps.firstOrNull { it.isCarSharing }
            itemView.findViewById<TextView>(R.id.carSharingServiceTitle).text = itemView.context.getString(R.string.car_sharing_service, step?.vehicle?.organization?.name, step?.vehicle?.model)
        }

        private fun initTransfers(publicTransportRoute: PublicTransportRoute) {
            // Zero or negative transfers hide both the count and the second divider.
            if (publicTransportRoute.transfers > 0) {
                itemView.findViewById<TextView>(R.id.routeTransfers).text = itemView.context.resources.getQuantityString(R.plurals.transfers_plurals, publicTransportRoute.transfers, publicTransportRoute.transfers)
            } else {
                itemView.findViewById<TextView>(R.id.routeTransfers).visibility = View.GONE
                itemView.findViewById<View>(R.id.secondDividerInListItem).visibility = View.GONE
            }
        }

        fun bindItem(publicTransportRoute: PublicTransportRoute, position: Int) {
            publicTransportRouteLocal = publicTransportRoute
            // Rows are recycled, so the views that later branches may hide are made visible again
            // here. Without this, a row could keep GONE state left over from a route bound to it
            // earlier.
            itemView.findViewById<TextView>(R.id.routeType).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.routePrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.routeTransfers).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.firstDividerinListItem).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.secondDividerInListItem).visibility = View.VISIBLE

            itemView.findViewById<TextView>(R.id.routeTime).text = DateUtils.timeIntToString(itemView.context, publicTransportRoute.time)
            if (RouteSettingsHelper.isDisabled() == 1) {
                itemView.findViewById<ImageView>(R.id.routeForDisabledImageView).visibility = View.VISIBLE
            }

            initCost(publicTransportRoute)
            if (publicTransportRoute.isCarSharing) initCarSharingService(publicTransportRoute)
            // With a chosen timestamp and arrivalOrDepartureSelected equal to 0, the difference is
            // measured against that timestamp minus the route's beforeArrival. Otherwise it is
            // measured against the route's own departAt.
            if(MapHelpersKit.routeHelper.timestampSelected != 0L && MapHelpersKit.routeHelper.arrivalOrDepartureSelected == 0) {
                itemView.findViewById<TextView>(R.id.routeTimeDiff).text = DateUtils.getTimeDiff(publicTransportRoute.time, MapHelpersKit.routeHelper.timestampSelected - publicTransportRoute.beforeArrival)
            } else {
                itemView.findViewById<TextView>(R.id.routeTimeDiff).text = DateUtils.getTimeDiff(publicTransportRoute.time, publicTransportRoute.departAt)
            }
            itemView.findViewById<TextView>(R.id.routeSteps).text = itemView.context.resources.getQuantityString(R.plurals.steps_plurals, publicTransportRoute.footStepsCount, publicTransportRoute.footStepsCount)
            itemView.findViewById<ImageView>(R.id.ecoList).visibility = if(publicTransportRoute.eco) View.VISIBLE else View.GONE
            val steps = publicTransportRoute.steps
            val subwayView = itemView.findViewById<TextView>(R.id.subwayIsClosedTextView)
            RouteStepsUtils.checkoutSubwayIsClosed(steps, subwayView, 0f, 0f, 0f, 16f, itemView.resources)
            if (!publicTransportRoute.isScooterOrBicycle) {
                itemView.findViewById<TextView>(R.id.roadWayIsPossible).visibility = View.GONE
            }
            // Example: rows 0–2 normal, 3–4 multimodal. Row 1 scans no rows, so it gets alt_vars.
            // Row 2 finds row 1 and hides its label. Row 3 finds no multimodal row in 1..2, so it
            // gets multi_modal. Row 4 finds row 3 and hides its label.
            if (position != 0) {
                // Both ranges start at 1, so row 0 never counts toward either group. They end
                // before position, so only earlier rows decide the label.
                moreOthers = (1 until position).any { !routesResult[it].isMultiModal }
                moreOthersMultiModal = (1 until position).any { routesResult[it].isMultiModal && !routesResult[it].isNotNormalAndContainsTaxi }
                if (publicTransportRoute.isMultiModal) {
                    // Multimodal routes with this flag always get their own weather label and
                    // icon, and they are not counted in moreOthersMultiModal. They return early
                    // after the same transfers, steps and click setup as the shared tail below.
                    if (publicTransportRoute.isNotNormalAndContainsTaxi) {
                        itemView.findViewById<TextView>(R.id.routeType).text = publicTransportRoute.getWeatherTypeString(itemView.context)
                        itemView.findViewById<TextView>(R.id.routeType).setCompoundDrawablesWithIntrinsicBounds(publicTransportRoute.weatherTypeIcon, 0, 0, 0)
                        initTransfers(publicTransportRoute)
                        val layout = itemView.findViewById<FlexboxLayout>(R.id.routeDetailsLayout)
                        RouteStepsUtils.initRouteSteps(publicTransportRoute, layout)
                        itemView.setOnClickListener(this)
                        return
                    } else if (moreOthersMultiModal) {
                        itemView.findViewById<TextView>(R.id.routeType).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.routeType).text = itemView.context.getString(R.string.multi_modal)
                        moreOthersMultiModal = true
                    }
                } else if (moreOthers) {
                    itemView.findViewById<TextView>(R.id.routeType).visibility = View.GONE
                } else {
                    if (!publicTransportRoute.isScooterOrBicycle) {
                        itemView.findViewById<TextView>(R.id.routeType).text = itemView.context.getString(R.string.alt_vars)
                    } else {
                        itemView.findViewById<TextView>(R.id.routePrice).visibility = View.GONE
                    }
                    moreOthers = true
                    // A car-sharing route that opens the alternatives group hides its label. Later
                    // rows still count it, so none of them shows alt_vars either.
                    if (publicTransportRoute.isCarSharing) {
                        itemView.findViewById<TextView>(R.id.routeType).visibility = View.GONE
                    }
                }
            } else if(!publicTransportRoute.isScooterOrBicycle && !publicTransportRoute.isCarSharing) {
                itemView.findViewById<TextView>(R.id.routeType).text = itemView.context.getString(R.string.route_type_optimal)
                itemView.findViewById<TextView>(R.id.routeType).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_left, 0, 0, 0)
            } else if(publicTransportRoute.isCarSharing) {
                itemView.findViewById<TextView>(R.id.routeType).text = itemView.context.getString(R.string.route_type_carsharing)
            } else {
                itemView.findViewById<TextView>(R.id.routeType).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.routeTransfers).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.routePrice).visibility = View.GONE
                itemView.findViewById<View>(R.id.firstDividerinListItem).visibility = View.GONE
                itemView.findViewById<View>(R.id.secondDividerInListItem).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.routeSteps).setPadding(Utils.dp2px(itemView.context.resources, 16f).toInt(), 0, 0, 0)
            }
            // Shared tail for every row except the taxi case above. initTransfers may hide the
            // second divider again, then the steps strip is rebuilt and the click handler is
            // attached.
            initTransfers(publicTransportRoute)
            val layout = itemView.findViewById<FlexboxLayout>(R.id.routeDetailsLayout)
            RouteStepsUtils.initRouteSteps(publicTransportRoute, layout)
            itemView.setOnClickListener(this)
        }

        /**
         * Both casts of v.context require the row to live in an Activity that also implements
         * DefaultBaseCardView.BuildRouteToCardListener; otherwise a ClassCastException is thrown.
         * Bicycle routes report velo_route_selected and all others route_cc, and the fragment view
         * is hidden after the card is shown.
         */
        override fun onClick(v: View) {
            MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.GONE)
            MapHelpersKit.cardManager.showPublicTransportRouteCard(publicTransportRouteLocal, v.context as DefaultBaseCardView.BuildRouteToCardListener, false)
            Analytics.reportEvent(if(publicTransportRouteLocal.isBicycle) "velo_route_selected" else "route_cc")
            MapHelpersKit.mapUiHelper.getFragmentView(v.context as Activity).visibility = View.GONE
        }
    }
}
