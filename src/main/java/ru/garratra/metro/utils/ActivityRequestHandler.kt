/*
 * Applies a search screen's result to the main stick card. It acts only on an OK result for
 * SEARCH_REQUEST while the held context is a MetroActivity. The extras carry either one station
 * with a side flag or a from/to pair; when both are present, the single station wins.
 */
package ru.garratra.metro.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.garratra.metro.ui.metro_activity.MetroActivity
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager

class ActivityRequestHandler {

    private var ctx: Context

    companion object {
        /**
         * Request code for the search screen; results with any other code are ignored.
         */
        const val SEARCH_REQUEST = 12
    }

    constructor(context: Context) {
        ctx = context
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SEARCH_REQUEST -> {
                    if (ctx is MetroActivity) {
                        var item = data?.extras?.getString("subway_selected_item")
                        var isFrom = data?.extras?.getBoolean("subway_is_from")
                        // A missing or false side flag sends the station to the destination side.
                        if (item != null) {
                            if (isFrom == true) {
                                StickCardManager.mainStickCard.setSelectedFromStation(item)
                            } else {
                                StickCardManager.mainStickCard.setSelectedToStation(item)
                            }
                        } else {
                            item = data?.extras?.getString("INTENT_SUBWAY_SELECTED_FROM")
                            var itemTo = data?.extras?.getString("INTENT_SUBWAY_SELECTED_TO")
                            if (item != null && itemTo != null) {
                                // Both stations are cleared first; then the origin is set as text
                                // only and the destination as a selected station.
                                StickCardManager.mainStickCard.clearAllStations()
                                StickCardManager.mainStickCard.setSelectedFromStationText(item)
                                StickCardManager.mainStickCard.setSelectedToStation(itemTo)
                            }
                        }
                    }
                }
            }
        }
    }
}
