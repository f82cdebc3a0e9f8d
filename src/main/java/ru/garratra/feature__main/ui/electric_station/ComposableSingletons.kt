package ru.garratra.feature__main.ui.electric_station

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.garratra.feature__main.R

// Content of the route button: the route icon without a content description
internal val lambda1: @Composable RowScope.() -> Unit =
        {
            Image(
                painter = painterResource(R.drawable.common___route),
                contentDescription = null
            )
        }
