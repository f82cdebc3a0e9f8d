/*
 * Builds and updates the rows of a stop details list: an optional block of transfers, then the
 * route's stops condensed around the current stop. initAdapterItems must run first. It stores the
 * StopDetails in _request and publishes an immutable row list through adapterItems, with
 * ExpandItem rows standing in for runs of hidden intermediate stops. onExpandClick then reads the
 * stored request and the published list, toggles one ExpandItem, and either inserts the hidden
 * stops after it or removes them again. Each change builds a fresh PersistentList from a builder
 * and publishes it.
 */
package ru.garratra.feature__metro.ui.stop_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.format.DisplayFormat
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.ui.stop_details.MetroStopDetailsTransfersAdapter.Item

/**
 * _displayFormat only supplies the stops-and-minutes text shown on each ExpandItem.
 */
class MetroStopDetailsTransfersViewModel(
    private val _displayFormat: DisplayFormat,
) : BaseViewModel() {

    /**
     * Holds the rows currently shown; onExpandClick reads this value back as the base for its next
     * list.
     */
    private val _adapterItems = MutableLiveData<PersistentList<Item>>()
    val adapterItems: LiveData<PersistentList<Item>> = _adapterItems
    /**
     * Keeps the last request so onExpandClick can look up the full routeStops order when
     * expanding; only initAdapterItems writes it.
     */
    private val _request = MutableLiveData<StopDetails>()

    /**
     * Picks one of four layouts by where the current stop sits, testing the first and last stops,
     * then stops[size - 2], then stops[1], so routeStops is read as holding at least two stops. In
     * every layout the first stop row gets true as its fourth argument and the last row gets
     * isLastPosition = true.
     */
    fun initAdapterItems(request: StopDetails, transfersTitle: String, stopsTitle: String) {
        _request.value = request
        val stops = request.routeStops
        val color = request.stop.route.color

        _adapterItems.value = persistentListOf<Item>().builder().apply {
            val isMCCorMCD = request.isMCCorMCD()

            if (request.transfers.isNotEmpty()) {
                add(
                    Item.Title(transfersTitle),
                )
                // Only the final transfer is marked, by comparing its index with lastIndex.
                request.transfers.forEachIndexed { index, shortStop ->
                    add(
                        Item.TransferItem(shortStop, index == request.transfers.lastIndex)
                    )
                }
            }

            add(
                Item.Title(stopsTitle),
            )
            // Current stop is a terminal one: only the ends are shown around a single expander
            if (stops[0].current || stops[stops.size - 1].current) {
                add(
                    Item.StopItem(
                        stops.first(),
                        color,
                        isMCCorMCD,
                        true,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                // Hides everything strictly between the two ends: for stops with times 0, 2, 3, 4,
                // 2 the summed time is 2 + 3 + 4 = 9 over 5 - 2 = 3 stops. The first stop's time
                // is passed as the time of the row above the expander.
                add(
                    Item.ExpandItem(
                        stops.first().time,
                        color,
                        isMCCorMCD,
                        _displayFormat.trainStopsAndMinutesFormatter(
                            stops.dropLast(1).drop(1).sumBy { it.time },
                            stops.size - 2,
                            "~",
                        ),
                        false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops.last(),
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = true,
                        isExpanded = false,
                    ),
                )
            } else if (stops[stops.size - 2].current && !stops[1].current) {
                // Current stop is the penultimate one
                add(
                    Item.StopItem(
                        stops.first(),
                        color,
                        isMCCorMCD,
                        true,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                // Covers stops[1] through stops[size - 3]; with 6 stops that is indices 1 to 3,
                // three stops, matching size - 3. The penultimate stop follows as a visible row.
                add(
                    Item.ExpandItem(
                        stops.first().time,
                        color,
                        isMCCorMCD,
                        _displayFormat.trainStopsAndMinutesFormatter(
                            stops.dropLast(2).drop(1).sumBy { it.time },
                            stops.size - 3,
                            "~",
                        ),
                        false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops[stops.size - 2],
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops.last(),
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = true,
                        isExpanded = false,
                    ),
                )
            } else if (!stops[1].current) {
                // Current stop is in the middle: expanders on both sides of it
                add(
                    Item.StopItem(
                        stops.first(),
                        color,
                        isMCCorMCD,
                        true,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                // The run before the current stop spans index 1 up to, but not including, the
                // current one; with the current stop at index 3 that is indices 1 and 2.
                val start = 1
                val end = stops.indexOfFirst { it.current }
                val subList = stops.subList(start, end)
                add(
                    Item.ExpandItem(
                        stops.first().time,
                        color,
                        isMCCorMCD,
                        _displayFormat.trainStopsAndMinutesFormatter(
                            subList.sumBy { it.time },
                            subList.size,
                            "~",
                        ),
                        false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops.first { it.current },
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )

                // The second run starts just after the current stop and ends before the last one.
                // Its previousItemTime is the current stop's time, since that row sits directly
                // above this expander.
                val start2 = stops.indexOfFirst { it.current } + 1
                val end2 = stops.size - 1
                val subList2 = stops.subList(start2, end2)
                add(
                    Item.ExpandItem(
                        stops[start2 - 1].time,
                        color,
                        isMCCorMCD,
                        _displayFormat.trainStopsAndMinutesFormatter(
                            subList2.sumBy { it.time },
                            subList2.size,
                            "~",
                        ),
                        false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops.last(),
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = true,
                        isExpanded = false,
                    ),
                )
            } else {
                // Current stop is the second one
                add(
                    Item.StopItem(
                        stops.first(),
                        color,
                        isMCCorMCD,
                        true,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops[1],
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = false,
                        isExpanded = false,
                    ),
                )
                // The current second stop is already visible, so the hidden run starts at index 2
                // and ends before the last stop, size - 3 stops in all. The expander takes
                // stops[1]'s time as the row above it.
                add(
                    Item.ExpandItem(
                        stops[1].time,
                        color,
                        isMCCorMCD,
                        _displayFormat.trainStopsAndMinutesFormatter(
                            stops.dropLast(1).drop(2).sumBy { it.time },
                            stops.size - 3,
                            "~",
                        ),
                        false,
                    ),
                )
                add(
                    Item.StopItem(
                        stops.last(),
                        color,
                        isMCCorMCD,
                        false,
                        isLastPosition = true,
                        isExpanded = false,
                    ),
                )
            }
        }.build()
    }

    /**
     * Depends on initAdapterItems having run: _request is force-unwrapped, and the item is located
     * in the published list by indexOf, so it must match a row already in it.
     */
    fun onExpandClick(item: Item.ExpandItem) {
        val request = _request.value!!
        _adapterItems.value = _adapterItems.value?.builder()?.apply {
            // The replacement keeps every field but flips isExpanded. Item itself still carries
            // the old state, so the branch below reads the state from before the click.
            val position = indexOf(item)
            set(
                position,
                Item.ExpandItem(
                    item.previousItemTime,
                    item.lineColor,
                    item.isMccOrMcd,
                    item.hideStationsTitle,
                    isExpanded = !item.isExpanded,
                ),
            )
            // Scans the rows after the expander up to the next ExpandItem, or to the end of the
            // list, and removes only StopItems flagged isExpanded. Those are exactly the rows the
            // expand branch inserts; rows built by initAdapterItems carry isExpanded = false and
            // stay.
            if (item.isExpanded) {
                // Collapse: remove the expanded stops up to the next expander
                val subList = drop(position + 1)
                val nextExpand = subList.indexOfFirst {
                    it is Item.ExpandItem
                }
                subList.subList(
                    0,
                    if (nextExpand == -1) subList.size else nextExpand,
                ).filter {
                    it is Item.StopItem && it.isExpanded
                }.also { (this as MutableList<Item>).removeAll(it) }
            } else {
                // Expand: insert the route stops lying between the neighbouring stop items
                val fistStop = this[position - 1] as Item.StopItem
                val lastStop = this[position + 1] as Item.StopItem

                // Slicing by stop id yields the stops strictly between the neighbours. For route
                // A, B, C, D, E with A above and E below, dropWhile and drop(1) leave B, C, D, E;
                // then dropLastWhile keeps everything up to E and dropLast(1) removes E, leaving
                // B, C, D.
                val stopsAll = request.routeStops.dropWhile {
                    it.id != fistStop.subwayStop.id
                }.drop(1)

                // Each stop is inserted at position + 1 + index, so the stops appear in route
                // order right after the expander. They are flagged isExpanded = true so a later
                // collapse can find them.
                stopsAll.dropLastWhile { stop ->
                    stop.id != lastStop.subwayStop.id
                }.dropLast(1).forEachIndexed { index, stop ->
                    add(
                        index + position + 1,
                        Item.StopItem(
                            stop,
                            item.lineColor,
                            item.isMccOrMcd,
                            false,
                            isLastPosition = false,
                            isExpanded = true,
                        )
                    )
                }
            }
        }?.build()
    }

}
