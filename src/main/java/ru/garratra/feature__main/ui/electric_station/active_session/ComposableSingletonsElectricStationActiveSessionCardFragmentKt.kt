/*
 * Keeps the button's row content, which draws the route icon, in one shared value so every use
 * gets the same lambda.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsElectricStationActiveSessionCardFragmentKt {
    internal val lambda1: @Composable RowScope.() -> Unit =
        ComposableSingletonsElectricStationActiveSessionCardFragmentKt1
}
