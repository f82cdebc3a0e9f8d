package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.reactivestreams.Subscriber
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.gone
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteScheduleItemBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding

/**
 * Shows the steps of one transport route as a list of rows. Clicks are sent to the Subscriber
 * passed to the holder that needs them.
 */
class SingleRouteCardMainAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(
    itemDiffCallback
) {

    /**
     * Each subclass inflates its own layout and binds exactly one matching Item subtype.
     */
    sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(
            inflateItem(container, layoutId)
        ) {

        //region RouteLines
        class RouteLineRoadway(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__roadway_item
        ) {

            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteRoadwayItemBinding::bind)

            fun bind(item: Item.RouteLineRoadway) {
                with(binding) {
                    itemView.apply {
                        // Both branches set a colour, so a recycled holder never keeps the
                        // highlight of an earlier item. The same pattern repeats in every holder.
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    mainBuildingSingleTransportRouteCardRouteRoadwayLine.setColorFilter(item.color.valueInt)
                    // No-break spaces keep the icon, label, separator and distance from being
                    // split across lines at those gaps.
                    mainBuildingSingleTransportRouteCardRouteRoadwayTextInfo.text = itemView.context.spannedString {
                        it.append()
                            .image(ru.garratra.base.R.drawable.application___attention_filled)
                            .append('\u00A0')
                            .append(ru.garratra.feature__main.R.string.main__building_transport_route__roadway)
                            .append('\u00A0')
                            .append(CentralChar)
                            .append('\u00A0')
                            .append(_displayFormat.distanceFormatter().format(item.distance))
                    }
                }
            }
        }

        class RouteLineSchedule(
            container: ViewGroup,
            private val _onScheduleButtonClick: Subscriber<ClickScheduleAction>,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__schedule_item
        ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteScheduleItemBinding::bind)

            fun bind(item: Item.RouteLineSchedule) {
                with(binding) {
                    itemView.apply {
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    mainBuildingSingleTransportRouteCardRouteScheduleItemLine.setColorFilter(
                        item.color.valueInt
                    )
                    // The listener is replaced on each bind, so a click always sends the fields of
                    // the item bound most recently.
                    mainBuildingSingleTransportRouteCardRouteScheduleItemLink.setOnClickListener {
                        _onScheduleButtonClick(
                            ClickScheduleAction(
                                item.stopId,
                                item.fromId,
                                item.toId,
                                item.departureDateTime,
                                item.trainTypes,
                                item.color,
                                item.name
                            )
                        )
                    }
                }
            }
        }

        class RouteLineShortStation(container: ViewGroup) :
            ViewHolder(
                container = container,
                layoutId = R.layout.main__building_single_transport_route_card___route__subway_list_item_step
            ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding::bind)

            fun bind(item: Item.RouteLineShortStation) {
                with(binding) {
                    itemView.apply {
                        // Hidden stations stay in the list as zero-height rows, so adapter
                        // positions stay the same whether the section is expanded or not.
                        if (item.hidden) {
                            rootView.gone()
                            layoutParams.height = 0
                        } else {
                            rootView.visible()
                            // A recycled holder may still carry the zero height from a hidden
                            // bind, so fresh MATCH_PARENT / WRAP_CONTENT params are set instead of
                            // only making it visible again.
                            rootView.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                        }
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }
                    mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName.text =
                        item.stationName
                    sequenceOf(
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop,
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint,
                        mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom,
                    ).forEach { view -> view.setColorFilter(item.color.valueInt) }
                }
            }
        }

        class RouteLineStopsCount(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onStopsCountClicked: Subscriber<SectionedPositionResult>,
        ) : ViewHolder(
            container = container,
            layoutId = R.layout.main__building_single_transport_route_card___route__stops_count_item_step
        ) {
            private val binding by viewBinding(MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding::bind)

            fun bind(item: Item.RouteLineStopsCount) {
                with(binding) {
                    itemView.apply {
                        if (item.highlighted) {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.gray_back,
                                    null
                                )
                            )
                        } else {
                            rootView.setBackgroundColor(
                                resources.getColor(
                                    R.color.transparent_bg,
                                    null
                                )
                            )
                        }
                    }

                    // Collapsed state draws the segmented line with its caps and middle circle;
                    // expanded state hides these pieces and shows the solid line instead. Every
                    // piece is tinted on each bind, including hidden ones.
                    sequenceOf(
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom,
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop,
                    ).forEach { view ->
                        view.visibility = if (item.expanded) View.GONE else View.VISIBLE
                        view.setColorFilter(item.color.valueInt)
                    }
                    if (item.expanded) {
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.visible()
                    } else {
                        // INVISIBLE rather than GONE keeps the solid line's space in the layout,
                        // so the row does not change height between states.
                        mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.invisible()
                    }
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid.setColorFilter(
                        item.color.valueInt
                    )

                    // Rail-like routes show only the stop count, others also the travel time
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepName.text = if (
                        item.type.contains("train", ignoreCase = true) ||
                        item.type.contains("mcd", ignoreCase = true) ||
                        item.type.contains("aero", ignoreCase = true)
                    ) {
                        _displayFormat.stopsFormatter(item.stationsCount)
                    } else {
                        _displayFormat.stopsAndMinutesFormatter(
                            item.elapsedTime,
                            item.stationsCount,
                            CentralChar
                        )
                    }
                    mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand.apply {
                        // The arrow turns 180 degrees when expanded and is reset to 0 on collapse,
                        // so a recycled holder never keeps the old angle.
                        rotation = if (item.expanded) 180f else 0f
                    }
                    itemView.rootView.setOnClickListener {
                        _onStopsCountClicked(
                            SectionedPositionResult(
                                item.section,
                                absoluteAdapterPosition,
                                ClickType.StopsCountClick
                            )
                        )

                    }
                }
            }
        }

        //endregion


    }

    enum class ClickType {
        SubwayCongestionClick,
        SubwayCongestionWagonClick,
        StopsCountClick
        ;
    }

    companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<Item>() {
            // Two items count as the same whenever they are the same Item subtype, so DiffUtil
            // matches rows only by kind. Reordering rows of one kind shows up as content changes
            // and rebinds, not as moves.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.javaClass == newItem.javaClass
            }

            // Relies on Item's equals, so any field left out of it never triggers a rebind.
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }


        /**
         * Middle dot used as the separator between parts of a step's text.
         */
        private const val CentralChar = "\u00B7"
    }
}
