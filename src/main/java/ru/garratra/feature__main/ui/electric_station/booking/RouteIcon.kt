/*
 * Shows the route drawable as an Image inside a RowScope; its null content description makes
 * accessibility services treat it as decorative.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.garratra.feature__main.R

@Composable
fun RowScope.RouteIcon() {
    Image(
        painter = painterResource(id = R.drawable.common___route),
        contentDescription = null,
    )
}
