/*
 * Draws a station-number badge in one of three styles. isMcc gives a red double ring with black
 * text, isMcd gives an icon picked by RouteHelper from the number, and otherwise the badge is a
 * circle filled with the given color string and white text. isMcc is checked first, so it wins
 * when both flags are set.
 */
package ru.garratra.metro_old.ui.search_activity.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.MoscowBold14 as moscowBold14
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper

@Composable
fun StationNumberView(
    number: String,
    color: String,
    isMcc: Boolean = false,
    isMcd: Boolean = false,
) {
    val context = LocalContext.current
    // remember keeps one RouteHelper across recompositions. It is built on every call, though only
    // the isMcd branch uses it.
    val routeHelper = remember { RouteHelper(context) }
    if (isMcc) {
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            MCCBackground(modifier = Modifier.size(24.dp))
            // The 2 dp top padding sets the number 2 dp lower inside the centered box; the same
            // offset is used for the plain circle.
            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = number,
                color = black,
                style = moscowBold14
            )
        }
    } else if (isMcd) {
        // getMCDIcon turns the number string into a drawable resource id. The image is decorative,
        // so it has no content description.
        Image(
            painter = painterResource(routeHelper.getMCDIcon(number)),
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(24.dp)
        )
    } else {
        // parseColor expects forms like "#RRGGBB" and throws IllegalArgumentException on text it
        // cannot parse. Keying remember on color reparses only when the string changes.
        val colorValue = remember(color) { Color(AndroidColor.parseColor(color)) }
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(colorValue, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = number,
                color = white,
                style = moscowBold14
            )
        }
    }
}

@Composable
private fun MCCBackground(modifier: Modifier = Modifier) {
    // Opaque red shared by both rings.
    val color = Color(0xFFF44336)
    // Both rings are 1 dp strokes with a 99 dp corner radius, far above half of a 24 dp side, so
    // the ends round fully. The inner ring is inset 2 dp per side, so at 24 dp its box is 20 dp.
    Canvas(
        modifier = modifier.fillMaxSize(),
        onDraw = {
            // Внешнее кольцо
            drawRoundRect(
                color = color,
                topLeft = Offset(0f, 0f),
                size = size,
                cornerRadius = CornerRadius(99.dp.toPx(), 99.dp.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )

            // Внутреннее кольцо
            drawRoundRect(
                color = color,
                topLeft = Offset(2.dp.toPx(), 2.dp.toPx()),
                size = Size(
                    width = size.width - 4.dp.toPx(),
                    height = size.height - 4.dp.toPx()
                ),
                cornerRadius = CornerRadius(99.dp.toPx(), 99.dp.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    )
}
