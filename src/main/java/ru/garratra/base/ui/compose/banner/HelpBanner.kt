/*
 * A full-width rounded card that asks whether the user needs help, with a picture on its right,
 * and runs the caller's action when tapped. The modifier chain orders clip before background and
 * clickable, so both the fill and the touch ripple follow the 24 dp corners, and padding after
 * clickable keeps the whole card tappable.
 */
package ru.garratra.base.ui.compose.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.R
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium16 as interMedium16

/**
 * "Need help" card: a title, a hint to write to support and a picture. A tap calls [onClick].
 */
@Composable
fun HelpBanner(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(greyBright)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the texts all width left over by the image, pushing the image to the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.need_help), style = interMedium16, color = greyDark)
            Text(text = stringResource(R.string.need_help_write), style = interMedium14, color = greyRegular)
        }
        // No content description, so accessibility services skip the picture and read only the two
        // texts.
        Image(painter = painterResource(R.drawable.img_need_help), contentDescription = null)
    }
}
