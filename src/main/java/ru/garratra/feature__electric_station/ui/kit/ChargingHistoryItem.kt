/*
 * Draws one charging-session card as a Compose column: a header row with the station number and an
 * optional arrow, the address, a row pairing the energy amount with a price badge, a separator,
 * and a row with the session duration and an optional date. All values arrive as parameters and
 * the composable keeps no state of its own. The whole card reacts to taps only when a click
 * handler is given.
 */
package ru.garratra.feature__electric_station.ui.kit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.garratra.base.R as BaseR
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.theme.GreyBright
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.GreyStroke
import ru.garratra.base.ui.compose.theme.InterMedium14
import ru.garratra.base.ui.compose.theme.InterMedium24
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Space
import ru.garratra.core.price.Price
import ru.garratra.feature__electric_station.R

@Composable
fun ChargingHistoryItem(
    modifier: Modifier = Modifier,
    stationNumber: String,
    address: String,
    amount: Double,
    price: Price?,
    durationSeconds: Int,
    calendar: Calendar?,
    showArrow: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The order of modifiers matters here. Clipping comes first so the border and the click ripple
    // follow the 22dp rounded shape. Padding comes last, so the tap area covers the padded margin
    // as well. When onClick is null, clickable is disabled and the empty lambda only fills the
    // non-null parameter.
    val cardModifier = modifier
        .clip(RoundedCornerShape(22.dp))
        .border(1.dp, GreyStroke, RoundedCornerShape(22.dp))
        .clickable(onClick != null, onClick = onClick ?: { })
        .padding(16.dp)
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) takes the leftover width, which pushes the arrow to the right edge. The
            // label resource is joined straight to stationNumber with nothing in between, so any
            // gap must already be in the resource text.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.electric_station_number) + stationNumber,
                color = GreyDark,
                style = InterMedium24,
            )
            // The spacer sits inside the condition, so no 8dp gap is left when the arrow is
            // hidden.
            if (showArrow) {
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                    painter = painterResource(BaseR.drawable.application___navigation_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.clip(RoundedCornerShape(14.dp))
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = address,
            color = GreyRegular,
            style = InterMedium14,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This builds the formatted amount, a space and the kilowatt-hour unit. The weight
            // keeps the price badge pinned to the right.
            Text(
                modifier = Modifier.weight(1f),
                text = NumberFormatter.formatAmount(amount) + String.Space +
                        stringResource(id = BaseR.string.application___kw_hour),
                color = GreyDark,
                style = InterMedium14,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A missing or zero price is shown as free
            val priceText = price?.rubles?.let {
                // The check is an exact 0.0 comparison. For example, rubles of 0.0 returns null
                // from let and falls through to the free label, while 150.0 goes to
                // formatWithRouble.
                if (it == 0.0) null else NumberFormatter.formatPriceWithRouble(it)
            } ?: stringResource(R.string.echarger_station_cost_free)
            Text(
                modifier = Modifier
                    .background(GreyBright, RoundedCornerShape(12.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                text = priceText,
                color = GreyDark,
                style = InterMedium14,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Separator()
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Seconds become milliseconds through a multiplication with a Long operand, so large
            // durations don't overflow Int. For example, 5400 seconds gives 5_400_000 ms, which is
            // 90 minutes.
            Text(
                modifier = Modifier.weight(1f),
                text = NumberFormatter.formatDurationHoursAndMinutes(
                    LocalContext.current,
                    durationSeconds * 1000L
                ),
                color = GreyDark,
                style = InterMedium14,
            )
            // The date column and its leading spacer appear only when a calendar is supplied.
            calendar?.let {
                Spacer(modifier = Modifier.width(8.dp))
                // Using Locale.ROOT fixes the pattern to two-digit day and month and a four-digit
                // year, whatever the device locale is. A new formatter is built on each
                // recomposition.
                Text(
                    text = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(it.time),
                    color = GreyDark,
                    style = InterMedium14,
                )
            }
        }
        // This bottom spacer balances the 8dp gap above the separator.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
