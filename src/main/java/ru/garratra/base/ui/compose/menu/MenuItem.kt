/*
 * Draws one full-width menu row: an optional leading slot, a title that fills the remaining width,
 * and a trailing slot that shows a grey right arrow by default. The caller's modifier goes first,
 * then the row is clipped to rounded corners and made clickable, and padding and contentModifier
 * come after that. This order means the ripple and the tap area cover the padded row within its
 * rounded shape.
 */
package ru.garratra.base.ui.compose.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18

/**
 * Passing a null onClick turns tap handling off entirely. Passing an empty lambda for trailing
 * removes the default arrow.
 */
@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    values: PaddingValues = PaddingValues(vertical = 16.dp),
    textColor: Color = greyDark,
    title: String,
    leading: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {
        Image(
            painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(greyRegular),
        )
    },
    onClick: (() -> Unit)? = null,
) {
    // Clip is applied before clickable so the ripple stays inside the rounded corners. Padding
    // comes after clickable, so touches on the padding still count as taps.
    Row(
        modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(cornerRadius)
            )
            .clickable(onClick != null) { onClick?.invoke() }
            .padding(values)
            .then(contentModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading slot renders first and keeps its natural width.
        leading()

        // weight(1f) gives the title all the width that leading and trailing leave, which pushes
        // trailing to the end edge. For example, a 360dp row with default padding, no leading
        // content and a 24dp arrow leaves the title 336dp.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = textColor,
            style = interMedium18
        )
        // The trailing slot sits at the end edge, after the weighted title.
        trailing()
    }
}
