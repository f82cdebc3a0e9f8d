/*
 * Returns a LazyListScope builder adding one list item: the debt banner for the active profile's
 * debtAmount, then a 40 dp spacer kept in the same item so both scroll together.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.feature__electric_station.ui.profile.state.ElectricStationProfileState

internal fun ElectricStationProfileFragment.debtItem(state: ElectricStationProfileState.Loaded.ActiveProfile): LazyListScope.() -> Unit = {
    item {
        DebtBanner(state.debtAmount)
        Spacer(Modifier.height(40.dp))
    }
}
