package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.garratra.feature__main.R

// Route icon placed as the content of a regular button on the external station card.
internal val routeButtonIcon: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(R.drawable.common___route), contentDescription = null)
}
