/*
 * Draws a payment card as a rounded grey panel: a header row with the card-type label and an
 * optional selected badge, then a chip image and the masked number. It holds no state, so the
 * caller decides selection and passes in the number already masked.
 */
package ru.garratra.base.ui.compose.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium16 as interMedium16
import ru.garratra.base.ui.compose.theme.InterSemiBold32 as interSemiBold32
import ru.garratra.base.ui.compose.theme.White as white

@Composable
public fun PaymentCardData(
    modifier: Modifier = Modifier,
    isBankCard: Boolean = true,
    isSelected: Boolean = false,
    maskedCardNumber: String,
) {
    // The caller's modifier comes first in the chain, followed by widthIn, which caps the card at
    // 275dp but lets it be narrower. The background is drawn before padding, so the 16dp inset
    // sits inside the rounded shape.
    Column(
        modifier = modifier
            .widthIn(max = 275.dp)
            .background(
                color = greyBright,
                shape = RoundedCornerShape(22.dp),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the label all the width left after the badge is measured, which
            // pushes the badge to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(
                    if (isBankCard) R.string.application___bank_card
                    else R.string.application___social_card
                ),
                color = greyRegular,
                style = interMedium16,
            )

            // When the card is not selected, neither the spacer nor the badge is composed, so the
            // label fills the whole row.
            if (isSelected) {
                Spacer(modifier = Modifier.width(4.dp))

                // Padding comes after the background here too, so the dark pill wraps the text
                // with 8dp on each side and 4dp above and below.
                Text(
                    text = stringResource(R.string.application___card_selected),
                    color = white,
                    modifier = Modifier
                        .background(
                            color = greyDark,
                            shape = RoundedCornerShape(10.dp),
                        )
                        .padding(vertical = 4.dp, horizontal = 8.dp),
                    style = interMedium14,
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A null contentDescription treats the chip as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_card_chip),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(34.dp))

        // The number is shown exactly as passed in, because no masking happens here.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = maskedCardNumber,
            color = greyDark,
            style = interSemiBold32,
        )
    }
}
