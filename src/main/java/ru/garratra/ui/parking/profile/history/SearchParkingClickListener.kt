/*
 * Callback for choosing a parking from the search results list.
 */
package ru.garratra.ui.parking.profile.history

import ru.garratra.data.parking.ParkingFull

interface SearchParkingClickListener {
    fun omItemClick(item: ParkingFull)
}
