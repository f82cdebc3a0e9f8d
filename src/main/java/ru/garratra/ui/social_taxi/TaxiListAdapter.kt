/*
 * Shows a list of social taxi orders as cards, one per SocialTaxi, in a RecyclerView. Each bind
 * fills the order number, a status badge coloured from server values, the car line, the departure
 * place and times, and then nests a ToListAdapter holding the order's stops followed by its
 * destination. The two constructor flags are fixed for the whole adapter: isCompleted greys the
 * text, and isWaiting hides the car block and header time, skips the date/time row and hides the
 * last stop divider.
 */
package ru.garratra.ui.social_taxi

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.feature__tickets.data.model.social_taxi.Point
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxi
import ru.garratra.feature__tickets.data.model.social_taxi.TaxiStop
import ru.garratra.utils.DateUtils

class TaxiListAdapter(
    private val taxiData: List<SocialTaxi> = listOf(),
    private val isCompleted: Boolean = false,
    private val isWaiting: Boolean = false
) : RecyclerView.Adapter<TaxiListAdapter.TaxiListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxiListViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_item_taxi_card, parent, false)

        return TaxiListViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaxiListViewHolder, position: Int) {
        val taxiItem = taxiData[position]

        holder.bindItem(taxiItem)
    }

    override fun getItemCount(): Int {
        return taxiData.size
    }

    inner class TaxiListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Recycled holders are rebound, so each view is set on every call. The only exception is
         * the date/time block, which is skipped while isWaiting.
         */
        fun bindItem(socialTaxi: SocialTaxi) {
            itemView.findViewById<TextView>(R.id.social_taxi__order).text =
                "№" + socialTaxi.number

            val statusView = itemView.findViewById<TextView>(R.id.statusView)

            val views = sequenceOf(
                itemView.findViewById<TextView>(R.id.taxi_title),
                itemView.findViewById<TextView>(R.id.profile___ride_activity__info__from_name),
                itemView.findViewById<TextView>(R.id.profile___ride_activity__info__time__date),
                itemView.findViewById<TextView>(R.id.time),
                itemView.findViewById<TextView>(R.id.social_taxi__order)
            )
            // The same colour rule is applied to the order number, car title, departure name, date
            // and time texts.
            views.forEach {
                it.setTextColor(
                    itemView.resources.getColor(
                        if (isCompleted) R.color.grey_dark2 else R.color.black_dark_color,
                        null
                    )
                )
            }

            // An empty status title hides the badge entirely, so its colours are never parsed.
            val isNotStatusExist: Boolean = socialTaxi.status.title.isEmpty()
            if (isNotStatusExist) {
                statusView.visibility = View.GONE
            } else {
                statusView.visibility = View.VISIBLE
                statusView.text = socialTaxi.status.title
                // Color.parseColor accepts strings like #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on anything else.
                statusView.setTextColor(Color.parseColor(socialTaxi.status.textColor))
                // mutate() gives this badge its own drawable state, so setColor does not recolour
                // other views that use the same shared resource.
                val background = ContextCompat.getDrawable(
                    itemView.context,
                    ru.garratra.feature__main.R.drawable.light_grey_corner_15
                )?.mutate() as GradientDrawable
                background.setColor(Color.parseColor(socialTaxi.status.backgroundColor))
                statusView.background = background
            }

            // Built even when the container ends up hidden. A null part would be inserted as the
            // text null by the string template.
            val taxiTitle =
                "${socialTaxi.carColor} ${socialTaxi.carMark} ${socialTaxi.carModel} - ${socialTaxi.carNumber}"

            val carNumber = socialTaxi.carNumber
            // An empty or null car number hides the car block, for example carNumber = "" gives
            // GONE, and isWaiting hides it regardless.
            itemView.findViewById<View>(R.id.taxi_container).visibility =
                if ((carNumber == null || carNumber.length <= 0) || isWaiting) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            itemView.findViewById<TextView>(R.id.taxi_title).text = taxiTitle

            //Точка отправления
            itemView.findViewById<TextView>(R.id.profile___ride_activity__info__from_name).text =
                socialTaxi.source

            // A sourceTime of 0 is treated the same as a missing one.
            itemView.findViewById<View>(R.id.profile___ride_card__header__time).visibility =
                if ((socialTaxi.sourceTime != null && socialTaxi.sourceTime != 0) && !isWaiting) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The text is set even when the view is hidden; a null sourceTime is formatted as 0.
            itemView.findViewById<TextView>(R.id.profile___ride_card__header__time).text =
                DateUtils.timeIntToHHmmString(socialTaxi.sourceTime?.toLong() ?: 0)

            if (!isWaiting) {
                itemView.findViewById<View>(R.id.profile___ride_activity__info__time_layout).visibility =
                    View.VISIBLE

                itemView.findViewById<TextView>(R.id.profile___ride_activity__info__time__date).text =
                    DateUtils.timeIntToDdMmYyString(socialTaxi.sourceTime?.toLong() ?: 0)

                // With a finishTime the row shows a range "start – end", where a null sourceTime
                // is still formatted as 0. Without one it shows only the start time, or nothing.
                if (socialTaxi.finishTime != null) {
                    itemView.findViewById<TextView>(R.id.time).text =
                        "${DateUtils.timeIntToHHmmString(socialTaxi.sourceTime?.toLong() ?: 0)} – ${
                            DateUtils.timeIntToHHmmString(
                                socialTaxi.finishTime?.toLong() ?: 0
                            )
                        }"
                } else {
                    if (socialTaxi.sourceTime != null) {
                        itemView.findViewById<TextView>(R.id.time).text =
                            DateUtils.timeIntToHHmmString(socialTaxi.sourceTime?.toLong() ?: 0)
                    } else {
                        itemView.findViewById<TextView>(R.id.time).text = ""
                    }
                }
            }

            // Stops are copied first and the destination is appended last, so the nested list
            // always has at least one entry. A missing destinationLocation becomes the point (0.0,
            // 0.0).
            val list: MutableList<TaxiStop> = mutableListOf()
            val socialTaxiStops: List<TaxiStop>? = socialTaxi.stops
            if (socialTaxiStops != null) {
                for (stop: TaxiStop? in socialTaxiStops) {
                    list.add(stop!!)
                }
            }
            list.add(
                TaxiStop(
                    socialTaxi.destination,
                    socialTaxi.destinationLocation ?: Point(longitude = 0.0, latitude = 0.0)
                )
            )

            // The last divider is hidden unless the date or time line is shown
            val isHideLastDivider = isWaiting ||
                (views.elementAt(2).visibility != View.VISIBLE &&
                    views.elementAt(3).visibility != View.VISIBLE)

            // finishTime is passed as the destination time. ToListAdapter shows it only when the
            // list has a single entry, that is, when the order has no stops.
            itemView.findViewById<RecyclerView>(R.id.to_list_recycler).adapter =
                ToListAdapter(list, socialTaxi.finishTime, isCompleted, isHideLastDivider)

            // Turning off nested scrolling lets the inner list move with the outer card list
            // instead of scrolling on its own.
            itemView.findViewById<RecyclerView>(R.id.to_list_recycler).isNestedScrollingEnabled = false
        }
    }
}
