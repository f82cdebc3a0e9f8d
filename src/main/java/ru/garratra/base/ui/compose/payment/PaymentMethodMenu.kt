/*
 * Renders a full-width clickable row with the payment method title, then either the selected card
 * (a card icon and its pan) or an add label, and a trailing arrow. Tapping the row asks
 * PaymentManager to open its payment list panel over the host activity. When that panel's fragment
 * is removed, the card PaymentManager reports as selected for the given processing is sent back
 * through onPaymentInfoUpdate. The row keeps no state of its own, so the caller must store that
 * item and pass it back as item for the row to change.
 */
package ru.garratra.base.ui.compose.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.R
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.InterMedium18
import ru.garratra.core.Asterisk
import ru.garratra.core__android.activity

@Composable
fun PaymentMethodMenu(
    modifier: Modifier = Modifier,
    sector: PaymentManager.PaymentSector,
    paymentHelper: PaymentManager,
    item: PaymentItem?,
    cardPaymentProcessing: PaymentManager.PaymentProcessing,
    showCards: Boolean = false,
    showAddButton: Boolean = false,
    isEnabled: Boolean = true,
    isDismissible: Boolean = false,
    values: PaddingValues = PaddingValues(16.dp),
    onPaymentInfoUpdate: (PaymentItem?) -> Unit
) {
    val context = LocalContext.current

    // The click lambda is remembered against every value it captures, so it is rebuilt only when
    // one of them changes; leaving a key out would make a tap open the panel with stale values.
    val onClick: () -> Unit = remember(
        context, sector, paymentHelper, isEnabled, cardPaymentProcessing,
        showCards, isDismissible, showAddButton, onPaymentInfoUpdate
    ) {
        {
            // If no activity can be found from the context, a tap does nothing.
            context.activity?.let {
                // The flags are forwarded under the panel's own parameter names: isEnabled as
                // emailVisibility, showCards as isGooglePay, isDismissible as emailError and
                // showAddButton as showSocialCard. redesignPanel is always true and
                // showAddScreenIfEmpty is always false.
                paymentHelper.showPaymentListPanel(
                    activity = it,
                    actionInterface = object : PaymentManager.PaymentActionInterface {
                        // The success button callback is empty, so the result reaches the caller
                        // only through removeFragmentCallback.
                        override fun onSuccessButton() {}
                    },
                    emailVisibility = isEnabled,
                    sector = sector.sectorName,
                    removeFragmentCallback = { onPaymentInfoUpdate(paymentHelper.getSelectedCard(cardPaymentProcessing)) },
                    paymentProcessing = cardPaymentProcessing,
                    isGooglePay = showCards,
                    emailError = isDismissible,
                    redesignPanel = true,
                    showSocialCard = showAddButton,
                    showAddScreenIfEmpty = false
                )
            }
        }
    }

    // Because clickable is applied before padding, the whole row, padding included, responds to
    // taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(values),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the title all leftover width, which pushes the card or add label and the
        // arrow to the end of the row.
        Text(
            text = stringResource(R.string.application___payment_type_title),
            modifier = Modifier.weight(1f),
            color = GreyDark,
            style = InterMedium18
        )
        // A null item means no card is chosen, so a lighter grey add label is shown in place of
        // the card.
        if (item != null) {
            Image(
                painter = painterResource(R.drawable.application___bank_card),
                contentDescription = null,
                colorFilter = ColorFilter.tint(GreyDark)
            )
            Spacer(Modifier.width(4.dp))
            // The pan is shown exactly as stored on the item, with String.Asterisk placed in front
            // of it.
            val asteriskText = String.Asterisk + item.pan
            Text(
                text = asteriskText,
                color = GreyDark,
                style = InterMedium18
            )
        } else {
            Text(
                text = stringResource(R.string.application___add),
                color = GreyRegular,
                style = InterMedium18
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(GreyDark)
        )
    }
}
