/*
 * Lists the stops of one taxi order, with the destination as the final entry, inside a card built
 * by TaxiListAdapter. Each row shows a stop address in grey or dark text. The destination time
 * appears only when the list holds a single entry. The divider under the last row is shown or
 * hidden by the isHideLastDivider flag.
 */
package ru.garratra.ui.social_taxi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.feature__tickets.data.model.social_taxi.TaxiStop
import ru.garratra.utils.DateUtils

class ToListAdapter(
    private val toList: List<TaxiStop> = listOf(),
    private val destinationTime: Int?,
    private val isGreyText: Boolean = false,
    private val isHideLastDivider: Boolean = false
) : RecyclerView.Adapter<ToListAdapter.ToListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToListViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_item_to_list, parent, false)

        return ToListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToListViewHolder, position: Int) {
        val taxiItem = toList[position]

        holder.bindItem(taxiItem, position)
    }

    override fun getItemCount(): Int {
        return toList.size
    }

    inner class ToListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(taxiStop: TaxiStop, position: Int) {
            val views = sequenceOf(
                itemView.findViewById<TextView>(R.id.to_list__to),
                itemView.findViewById<TextView>(R.id.to_list__time)
            )

            // Only a single-entry list sets the time view. For example, destinationTime = 0 or
            // null gives GONE. With more entries the time view is not touched here.
            if (toList.size == 1) {
                views.last().visibility =
                    if (destinationTime != null && destinationTime != 0) View.VISIBLE else View.GONE

                views.last().text = DateUtils.timeIntToHHmmString(destinationTime?.toLong() ?: 0)
            }

            views.first().text = taxiStop.address
            views.forEach {

                it.setTextColor(
                    itemView.resources.getColor(
                        if (isGreyText) R.color.grey_dark2 else R.color.black_dark_color,
                        null
                    )
                )

                // Only the last row's divider is set; other rows keep the layout's default. This
                // check runs once per text view in the loop.
                if (position == (toList.size - 1)) {
                    itemView.findViewById<View>(R.id.dividingLine)
                        .visibility = if (isHideLastDivider) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
