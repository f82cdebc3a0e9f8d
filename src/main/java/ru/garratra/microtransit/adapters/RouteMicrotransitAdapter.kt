/*
 * Shows ride variants as cards and highlights the one whose id equals the adapter's id. The id
 * starts empty and takes startId when a holder is created while it is still empty, and every bind
 * receives the current value. A tapped card only reports its item through ClickItem, so the
 * highlight moves only after id is reassigned and the rows are bound again.
 */
package ru.garratra.microtransit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.microtransit.data.MicrotransitVariants
import ru.garratra.microtransit.data.MicrotransitVariantsItem

class RouteMicrotransitAdapter(
    private val clickItem: ClickItem,
    private val route: MicrotransitVariants,
    private val startId: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickItem {
        fun setId(microtransitVariantsItem: MicrotransitVariantsItem)
    }

    /**
     * Id of the highlighted variant, compared with each item's id at bind time, so assigning it
     * shows nothing until the affected rows are rebound.
     */
    var id = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Holder creation sets id to startId only while no id has been set yet.
        if (id.isEmpty()) id = startId

        // The layout depends on the list size, not the position: with one variant the row uses the
        // full card, and with two or more every row uses the regular card.
        val card = LayoutInflater.from(parent.context).inflate(
            if (route.size > 1) R.layout.card_ssp_microtransit_route_item else R.layout.card_ssp_microtransit_route_item_full,
            parent,
            false
        )

        return ViewHolder(card)
    }

    override fun getItemCount(): Int = route.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(route[position], clickItem, id)
    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: MicrotransitVariantsItem, clickItem: ClickItem, id: String) {
            val money = itemView.findViewById<TextView>(R.id.money)
            val card = itemView.findViewById<ConstraintLayout>(R.id.cardMicrotransitLayout)
            val arrivalTime = itemView.findViewById<TextView>(R.id.arrivalTime)
            val timeRoute = itemView.findViewById<TextView>(R.id.timeRoute)
            val passengers = itemView.findViewById<TextView>(R.id.passagers)

            // The price label and the card share the same id test, so a selected row gets both
            // blue drawables and any other row gets grey and white.
            money.background = ContextCompat.getDrawable(
                itemView.context,
                if (item.id == id)
                    R.drawable.micro_route_bg_blue
                else
                    R.drawable.micro_route_bg_grey
            )

            card.background = ContextCompat.getDrawable(
                itemView.context,
                if (item.id == id)
                    R.drawable.micro_route_bg_blue_card
                else
                    R.drawable.micro_route_bg_white_card
            )

            money.text = itemView.context.getString(R.string.str_rub, item.cost)
            // Both time labels show whole minutes: a boardingIn of 150 seconds gives 150000 /
            // 60000 = 2.
            arrivalTime.text = itemView.context.getString(
                R.string.microtransit_will_arrive,
                getDurationTimeString(item.boardingIn).toString()
            )
            timeRoute.text =
                itemView.context.getString(
                    R.string.microtransit_travel_time,
                    getDurationTimeString(item.travelTime).toString()
                )
            // The passenger count both picks the plural form and fills its placeholder.
            passengers.text = itemView.context.resources.getQuantityString(
                R.plurals.microtransit_ride_history_pass_count,
                item.passengerCount,
                item.passengerCount
            )
            itemView.setOnClickListener {
                clickItem.setId(item)
            }
        }

        // Converts a duration in seconds to whole minutes
        private fun getDurationTimeString(duration: Int): Int {
            // The Long multiplication keeps duration * 1000 from overflowing Int, and integer
            // division truncates, so 59 seconds gives 0 and 119 gives 1.
            return (duration * 1000L / (60 * 1000L)).toInt()

        }

    }

}
