/*
 * Takes the result from the search screen and passes the chosen stations to the shared main stick
 * card. A single station goes to the "from" or "to" field, depending on a boolean flag. A from/to
 * pair replaces the whole selection.
 */
package ru.garratra.metro_old.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.garratra.metro_old.ui.metro_activity.MetroActivity
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager

class ActivityRequestHandler(private val ctx: Context) {
    companion object {
        const val SEARCH_REQUEST = 12
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a cancelled result, or a context that is not MetroActivity is
        // ignored and leaves the card unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST && ctx is MetroActivity) {
            // Выбор станции поиска на карте
            data?.extras?.getString("subway_selected_item")?.let { selectedItem ->
                if (data.extras?.getBoolean("subway_is_from") == true) {
                    StickCardManager.mainStickCard.setSelectedFromStation(selectedItem)
                } else {
                    StickCardManager.mainStickCard.setSelectedToStation(selectedItem)
                }
            }
            //Выбор проезда
            ?: run {
                // This branch runs when the data carries no selected-item string, including when
                // data itself is null.
                val selectedFrom = data?.extras?.getString("INTENT_SUBWAY_SELECTED_FROM")
                val selectedTo = data?.extras?.getString("INTENT_SUBWAY_SELECTED_TO")
                // Both ends must be present; if either is missing, the card keeps its current
                // stations.
                if (selectedFrom != null && selectedTo != null) {
                    // Earlier selections are cleared before the pair is written, so no old station
                    // stays on the card.
                    StickCardManager.mainStickCard.clearAllStations()
                    StickCardManager.mainStickCard.setSelectedFromStationText(selectedFrom)
                    StickCardManager.mainStickCard.setSelectedToStation(selectedTo)
                }
            }
        }
    }
}
