/*
 * Returns a LazyListScope builder adding one full-width regular button labelled with the
 * electric_station_nearby string, and tapping it calls the fragment's openNearbyStations. No
 * spacer follows the button.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.feature__electric_station.R

internal fun ElectricStationProfileFragment.nearbyItem(): LazyListScope.() -> Unit = {
    item {
        ButtonRegular(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.electric_station_nearby),
            onClick = { openNearbyStations() }
        )
    }
}
