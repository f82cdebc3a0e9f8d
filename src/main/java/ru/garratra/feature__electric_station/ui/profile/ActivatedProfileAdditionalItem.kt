/*
 * Returns a LazyListScope builder that, when applied, adds one item showing Additional for the
 * active profile, followed by a 40 dp gap inside the same item.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

internal fun ElectricStationProfileFragment.additionalItem(state: ElectricStationProfileState.Loaded.ActiveProfile): LazyListScope.() -> Unit = {
    item {
        Additional(state)
        Spacer(Modifier.height(40.dp))
    }
}
