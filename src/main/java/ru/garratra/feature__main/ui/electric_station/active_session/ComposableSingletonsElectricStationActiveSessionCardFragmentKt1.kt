package ru.garratra.feature__main.ui.electric_station.active_session

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.garratra.feature__main.R

// Button content showing the route icon
internal val ComposableSingletonsElectricStationActiveSessionCardFragmentKt1: @Composable RowScope.() -> Unit = {
    Image(painterResource(R.drawable.common___route), null)
}
