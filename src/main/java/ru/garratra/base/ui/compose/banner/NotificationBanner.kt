/*
 * Draws a full-width card that carries a fixed attention icon, an 8 dp gap and then the message
 * text, all centred vertically inside a white fill with a yellow outline. Only the text and the
 * outer modifier come from the caller, so every banner shares the same look.
 */
package ru.garratra.base.ui.compose.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.R
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.ui.compose.theme.YellowAccent as yellowAccent

@Composable
internal fun NotificationBanner(modifier: Modifier = Modifier, message: String) {
    // The border and the background use the same 24 dp rounded shape, so the fill stays within the
    // outline at the corners. Padding comes after both, so the 16 dp inset lies inside the card
    // rather than around it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 2.dp,
                color = yellowAccent,
                shape = RoundedCornerShape(24.dp),
            )
            .background(white, RoundedCornerShape(24.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services skip the icon as decoration and
        // read only the message.
        Image(
            painter = painterResource(id = R.drawable.application___attention_filled),
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        // A weight of 1f gives the text all the width left after the icon and spacer, so long
        // messages wrap rather than push the icon out.
        Text(
            modifier = Modifier.weight(
                weight = 1f,
            ),
            text = message,
            style = interMedium14,
            color = greyDark,
        )
    }
}
