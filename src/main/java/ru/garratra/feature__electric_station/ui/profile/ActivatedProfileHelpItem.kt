/*
 * Returns a LazyListScope builder adding one item with a help banner whose tap calls the
 * fragment's openFeedback, then a 24 dp spacer.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.banner.HelpBanner

internal fun ElectricStationProfileFragment.helpItem(): LazyListScope.() -> Unit = {
    item {
        HelpBanner { openFeedback() }
        Spacer(Modifier.height(24.dp))
    }
}
