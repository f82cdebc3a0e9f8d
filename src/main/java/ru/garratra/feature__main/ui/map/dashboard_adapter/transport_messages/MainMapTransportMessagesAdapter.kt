/*
 * Shows transport messages as a RecyclerView list: each row holds a title, HTML body, start time,
 * favorite marker and a row of either subway/MCD line icons or route badges. The adapter diffs
 * lists through the item callback passed to ListAdapter, creates one ViewHolder per row with both
 * click subscribers, and binds the item at each position. ViewHolder.bind rebuilds the whole row
 * from the message every time, first clearing what an earlier bind left behind, because holders
 * are recycled between positions. Row taps send the message to the first subscriber, and taps on
 * linked content send a URL to the second.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.reactivestreams.Subscriber
import ru.garratra.core.Color
import ru.garratra.core.rx.invoke
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.SubwayRouteStep
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData.SubwayIconInfo
import ru.garratra.feature__main.databinding.MainMapTransportMessageItemBinding

/**
 * Both subscribers are only forwarded to each ViewHolder; the adapter never emits to them itself.
 */
class MainMapTransportMessagesAdapter(
    private val _onTransportMessageClick: Subscriber<TransportMessagesData.TransportMessage>,
    private val _onTransportMessageLinkClick: Subscriber<String>
) : ListAdapter<TransportMessagesData.TransportMessage, MainMapTransportMessagesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TransportMessagesData.TransportMessage>() {
        /**
         * Favorite state is part of identity here, so an item whose isFavorite flips is treated by
         * DiffUtil as a removal plus an insertion, not a change of the same row.
         */
        override fun areItemsTheSame(
            oldItem: TransportMessagesData.TransportMessage,
            newItem: TransportMessagesData.TransportMessage
        ): Boolean =
            oldItem.id == newItem.id && oldItem.isFavorite == newItem.isFavorite

        /**
         * Full equality of the message decides whether a row with the same identity needs
         * rebinding.
         */
        override fun areContentsTheSame(
            oldItem: TransportMessagesData.TransportMessage,
            newItem: TransportMessagesData.TransportMessage
        ) =
            oldItem == newItem
    }.rxAsyncDiffer
) {

    // The item layout is inflated with attachToRoot false, as RecyclerView adds the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            binding = MainMapTransportMessageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _onTransportMessageClick = _onTransportMessageClick,
            _onTransportMessageLinkClick = _onTransportMessageLinkClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Holds the row binding and the two subscribers; every view it touches is reset or reassigned
    // in bind, so no state carries over from a previous item.
    class ViewHolder(
        private val binding: MainMapTransportMessageItemBinding,
        private val _onTransportMessageClick: Subscriber<TransportMessagesData.TransportMessage>,
        private val _onTransportMessageLinkClick: Subscriber<String>
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Formats a start time given in seconds since the epoch as "dd.MM HH:mm" in the device's
         * default time zone.
         */
        private fun getTime(start: Int, context: Context): String {
            // Converting to Long before multiplying avoids Int overflow: 3,000,000 seconds times
            // 1000 is already above Int.MAX_VALUE (2,147,483,647).
            val date = Date(start.toLong() * 1000)

            val dateFormat = SimpleDateFormat("dd.MM")
            dateFormat.timeZone = TimeZone.getDefault()

            val timeFormat = SimpleDateFormat("HH:mm")
            timeFormat.timeZone = TimeZone.getDefault()

            return "${dateFormat.format(date)} ${timeFormat.format(date)}"
        }

        /**
         * Returns the localized "today" string followed by the time when isToday is true,
         * otherwise the formatted date followed by the time, using the formats passed in.
         */
        private fun formatDate(
            isToday: Boolean,
            date: Date,
            dateFormat: SimpleDateFormat,
            timeFormat: SimpleDateFormat,
            context: Context
        ): String {
            return if (isToday)
                context.getString(ru.garratra.base.R.string.application___today) + " " + timeFormat.format(date)
            else
                dateFormat.format(date) + " " + timeFormat.format(date)
        }

        /**
         * Row content comes from stops if there are any, otherwise from routes. When both lists
         * are empty the icon row stays empty and the station name is blank.
         */
        fun bind(item: TransportMessagesData.TransportMessage) {
            // Insertion-ordered sets: adding an entry equal to one already present is skipped, so
            // each subway line, MCD line and station name appears once, in first-seen order.
            val nswm = mutableSetOf<SubwayIconInfo>()
            val mcd = mutableSetOf<SubwayIconInfo>()
            val stationNames = mutableSetOf<String>()
            with(itemView) {
                binding.title.text = item.title
                // Legacy HTML mode turns the message body into styled text whose URLSpans are read
                // below.
                val html: Spanned = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.content.text = html

                // A recycled holder may still carry the previous item's link listener. Resetting
                // it here leaves content without links non-clickable.
                binding.content.setOnClickListener(null)
                binding.content.isClickable = false
                // Setting a listener makes the TextView clickable, and each span replaces the
                // previous listener, so with several links a tap anywhere on the content emits the
                // last link's url.
                html.getSpans(0, html.length, URLSpan::class.java).forEach { linkSpan ->
                    binding.content.setOnClickListener {
                        _onTransportMessageLinkClick(linkSpan.url)
                    }

                }
                // activeFrom is taken as epoch seconds; see getTime.
                binding.date.text = getTime(item.activeFrom,itemView.context)

                nswm.clear()
                mcd.clear()
                stationNames.clear()
                binding.nameStation.text = ""
                // Icons added by an earlier bind of this holder must be removed, or the rows would
                // pile up across recycles.
                binding.stopLayout.removeAllViews()

                when {
                    item.objects.stops.size > 0 -> {
                        for (stop in item.objects.stops) {
                            stationNames.add(stop.name)
                            // Stops with a blank line number or color still add their name, but
                            // produce no icon.
                            if (!stop.lineNumber.isNullOrBlank() && !stop.lineColor.isNullOrBlank()) {
                                // Only D1, D2, D3, D4, D4A and D5 go to the MCD row. Every other
                                // line number gets a subway line icon.
                                if (stop.lineNumber !in setOf("D1", "D2", "D3", "D4", "D4A", "D5")) {
                                    nswm.add(SubwayIconInfo(stop.lineColor!!, stop.lineNumber!!))
                                } else {
                                    mcd.add(SubwayIconInfo(stop.lineColor!!, stop.lineNumber!!))
                                }
                            }
                        }
                        // Joins names with ", "; for stops named A, B, A the set holds A and B,
                        // giving "A, B".
                        var name = ""
                        for (station in stationNames) {
                            if (name == "") {
                                name = station
                            } else {
                                name += ", $station"
                            }
                        }
                        // Subway icons are added before the MCD icons, so they come first in
                        // stopLayout.
                        nswm.forEachIndexed { index, line ->
                            val view = LayoutInflater.from(itemView.context).inflate(
                                R.layout.view_route_step_subway,
                                binding.stopLayout,
                                false
                            )
                            val subwayRouteStepLogo: ImageView =
                                view.findViewById(R.id.subwayRouteStepLogo)
                            val subwayRouteStepLineNumber: ImageView =
                                view.findViewById(R.id.lineNumber)

                            // Only the first subway icon keeps the subway logo; later ones show
                            // just their line number.
                            if (index > 0) {
                                subwayRouteStepLogo.visibility = View.GONE
                            }

                            // The line number image is drawn from the stop's color string and
                            // number.
                            subwayRouteStepLineNumber.setImageDrawable(
                                SubwayRouteStep.generateLineNumberImage(
                                    itemView.context,
                                    Color.of(line.lineColor),
                                    line.lineNumber
                                )
                            )
                            binding.stopLayout.addView(view)

                        }
                        // Each MCD line gets its own inflated mcd_item in which only the matching
                        // D icon is made visible.
                        mcd.forEachIndexed { index, line ->

                            val view = LayoutInflater.from(itemView.context).inflate(
                                R.layout.mcd_item,
                                binding.stopLayout,
                                false
                            )
                            // The 8dp top margin applies only when the inflated params are
                            // LinearLayout params; other param types are left untouched.
                            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                            (layoutParams as? LinearLayout.LayoutParams)?.setMargins(0, itemView.context.dpToPx(8f), 0, 0)
                            view.layoutParams = layoutParams

                            val d1: ImageView = view.findViewById(R.id.d1)
                            val d2: ImageView = view.findViewById(R.id.d2)
                            val d3: ImageView = view.findViewById(R.id.d3)
                            val d4: ImageView = view.findViewById(R.id.d4)
                            val d4a: ImageView = view.findViewById(R.id.d4a)
                            val d5: ImageView = view.findViewById(R.id.d5)
                            val mcdLogo: ImageView = view.findViewById(R.id.mcd)

                            when (line.lineNumber) {
                                "D1" -> d1.visibility = View.VISIBLE
                                "D2" -> d2.visibility = View.VISIBLE
                                "D3" -> d3.visibility = View.VISIBLE
                                "D4" -> d4.visibility = View.VISIBLE
                                "D5" -> d5.visibility = View.VISIBLE
                                "D4A" -> d4a.visibility = View.VISIBLE
                            }

                            // Only the first MCD item shows the MCD logo. When subway icons
                            // precede it, that logo is resized to 24dp height and given a 4dp
                            // start margin to set it apart from them.
                            if (index > 0) {
                                mcdLogo.visibility = View.GONE
                            } else if (nswm.size > 0) {
                                val lp = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    itemView.context.dpToPx(24f)
                                )
                                lp.marginStart = itemView.context.dpToPx(4f)
                                mcdLogo.layoutParams = lp
                            }
                            binding.stopLayout.addView(view)
                        }

                        binding.nameStation.text = name
                    }
                    item.objects.routes.size > 0 -> {
                        // At most six route badges are shown: with 9 routes maxIndex is min(8, 5)
                        // = 5, so indices 0..5; with 3 routes it is 2.
                        val maxIndex = (item.objects.routes.size - 1).coerceAtMost(5)
                        for (index in 0..maxIndex) {
                            val view = LayoutInflater.from(itemView.context).inflate(
                                R.layout.view_route_step_public_ts,
                                binding.stopLayout,
                                false
                            )
                            // Each badge gets an 8dp top and 2dp end margin when its params are
                            // LinearLayout params.
                            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                            (layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                                0,
                                itemView.context.dpToPx(8f),
                                itemView.context.dpToPx(2f),
                                0
                            )
                            view.layoutParams = layoutParams

                            val icBus: ImageView = view.findViewById(R.id.tsIcon)
                            val ts: TextView = view.findViewById(R.id.tsNumber)

                            // Only the first badge shows the bus icon, which marks the start of
                            // the route row.
                            icBus.visibility = if (index == 0) View.VISIBLE else View.GONE
                            if (index == 0)
                                icBus.setImageResource(R.drawable.common___bus)

                            ts.text = item.objects.routes[index].number

                            // A null background color falls back to black and a null text color to
                            // white. Color.parseColor throws IllegalArgumentException for a
                            // non-null string it cannot read.
                            val backgroundColor = item.objects.routes[index].backgroundColor ?: "#000000"
                            ts.backgroundTintList = ColorStateList.valueOf(
                                android.graphics.Color.parseColor(
                                    backgroundColor
                                )
                            )

                            val textColor = item.objects.routes[index].textColor ?: "#ffffff"
                            ts.setTextColor(
                                android.graphics.Color.parseColor(
                                    textColor
                                )
                            )

                            binding.stopLayout.addView(view)

                        }
                    }
                    else -> {
                    }
                }
                // Favorite state is applied on every bind so a recycled row never shows the
                // previous item's marker.
                binding.favoriteView.visibility = if (item.isFavorite)
                    View.VISIBLE
                else
                    View.GONE

                // The listener captures this bind's item, so a tap emits the message currently
                // shown in the row.
                itemView.setOnClickListener {
                    _onTransportMessageClick(item)
                }
            }
        }
    }

}
