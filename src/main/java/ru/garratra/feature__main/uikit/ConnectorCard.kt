/*
 * Draws charging-connector cards in Compose: a full-width card whose look depends on connector
 * status, selection and booking or charging flags, a compact fixed-size variant, and previews of
 * both. The full card works out one opacity, one animated border width and one animated border
 * color up front. It reuses them across its header, connector-type list and price row, so the same
 * status and selection rules drive dimming, clickability and color. Both cards lay out a header
 * row, a wrapped list of connector types, a separator and a price row that falls back to a free
 * label.
 */
package ru.garratra.feature__main.uikit

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garratra.base.data.model.electric_station.ConnectorType
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.theme.ControlGreen as controlGreen
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.base.ui.compose.theme.Denim as denim
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyLight as greyLight
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.LabelGreen as labelGreen
import ru.garratra.base.ui.compose.theme.LabelRed as labelRed
import ru.garratra.base.ui.compose.theme.Onahau as onahau
import ru.garratra.core.Empty
import ru.garratra.core.Space
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.ElectricStationColors

/**
 * Used only by ConnectorCardLite, which takes this fixed width and at least this height; the full
 * card fills the available width instead.
 */
private val CARD_WIDTH = 280.dp
private val CARD_MIN_HEIGHT = 160.dp

/**
 * The border color checks needsActivation or isCharging first, then selected or bookable, then
 * status. The label checks isCharging, then needsActivation, then bookable, then status, and
 * ignores selected. For example, a selected connector that is charging gets the denim border and
 * the charging label.
 */
@Composable
fun ConnectorCard(
    modifier: Modifier = Modifier,
    stickerId: String,
    status: ConnectorStatus,
    statusText: String = String.Empty,
    selected: Boolean,
    colors: ElectricStationColors,
    types: List<ConnectorType> = emptyList(),
    price: String? = null,
    isPriced: Boolean = false,
    isActive: Boolean = false,
    bookable: Boolean = false,
    needsActivation: Boolean = false,
    isCharging: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Full opacity only for an available or selected connector, otherwise 0.3. The same condition
    // gates clicks below, so a dimmed card never reacts to taps. This value dims the title, types,
    // price row and border color, but not the status label.
    val contentAlpha = if (status == ConnectorStatus.AVAILABLE || selected) 1f else 0.3f
    val borderWidth by animateDpAsState(
        targetValue = if (selected) 2.dp else 1.dp,
        label = "Border width selection change"
    )
    // Animated, so a change of state fades the border from one color to the next. When isActive,
    // the title reuses this value as its color. Statuses not listed, UNAVAILABLE among them, fall
    // back to the light grey border.
    val borderColor by animateColorAsState(
        targetValue = when {
            needsActivation || isCharging -> denim
            selected || bookable -> colors.accent
            else -> when (status) {
                ConnectorStatus.AVAILABLE -> greyLight
                ConnectorStatus.PREPARING,
                ConnectorStatus.CHARGING,
                ConnectorStatus.RESERVED,
                ConnectorStatus.FINISHING -> controlRed
                else -> greyLight
            }
        },
        label = "Border color selection change"
    )

    // The caller's modifier comes first, and fillMaxWidth is always added after it. Clip precedes
    // clickable and border, so the ripple and the outline share the 24 dp rounded shape. Padding
    // comes last, so it insets only the content.
    Column(
        modifier = modifier
            .then(Modifier.fillMaxWidth())
            .clip(RoundedCornerShape(24.dp)) // ripple bounds
            .clickable(onClick != null && (status == ConnectorStatus.AVAILABLE || selected)) { onClick?.invoke() }
            .border(borderWidth, borderColor.copy(alpha = contentAlpha), RoundedCornerShape(24.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1 lets the title take the remaining width, which keeps the status pill at the
            // row's end.
            Text(
                modifier = Modifier
                    .alpha(contentAlpha)
                    .weight(1f),
                text = "${stringResource(R.string.echarger_connector_number)}$stickerId",
                color = if (isActive) borderColor else greyDark,
                style = interMedium18,
            )
            // Picks the text, background and text color of the status pill. statusText appears
            // only in the status branches, so with the default empty text those branches show just
            // the padded background.
            val (labelText, labelBg, labelColor) = when {
                isCharging -> Triple(
                    stringResource(R.string.echarger_charging_in_progress),
                    onahau,
                    denim,
                )
                needsActivation -> Triple(
                    stringResource(R.string.echarger_station_activate),
                    onahau,
                    denim,
                )
                bookable -> Triple(
                    stringResource(R.string.echarger_book),
                    colors.background,
                    colors.accent,
                )
                else -> when (status) {
                    // This when has no else branch, so as a value it must cover every
                    // ConnectorStatus; a new status has to be added here for the code to compile.
                    ConnectorStatus.PREPARING,
                    ConnectorStatus.CHARGING,
                    ConnectorStatus.RESERVED,
                    ConnectorStatus.FINISHING -> Triple(
                        statusText,
                        labelRed,
                        controlRed,
                    )

                    ConnectorStatus.AVAILABLE -> Triple(
                        statusText,
                        labelGreen,
                        controlGreen,
                    )

                    ConnectorStatus.UNAVAILABLE -> Triple(
                        statusText,
                        greyBright,
                        greyRegular,
                    )
                }
            }
            // The pill is not wrapped in contentAlpha, so it keeps full contrast on a dimmed card.
            Text(
                modifier = Modifier
                    .background(labelBg, RoundedCornerShape(10.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = labelText,
                color = labelColor,
                style = interMedium14,
            )
        }
        Spacer(Modifier.height(16.dp))
        // Wraps connector types onto new lines when they don't fit, with 40 dp between items and
        // 16 dp between lines. An empty types list leaves only the spacer above.
        FlowRow(
            modifier = Modifier
                .alpha(contentAlpha)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            types.forEach { t ->
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(t.iconId),
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(8.dp))
                    // The type is shown through its toString, not a string resource.
                    Text(
                        text = t.toString(),
                        color = greyDark,
                        style = interMedium14,
                    )
                }
            }
        }
        // Leaves out the separator and price row while the connector is charging or needs
        // activation, so those cards end after the type list.
        if (!needsActivation && !isCharging) {
            Spacer(Modifier.height(12.dp))
            Separator()
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .alpha(contentAlpha)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(R.string.echarger_connector_price),
                    color = greyDark,
                    style = interMedium18,
                )
                // Shows the price per kW only when isPriced and price is set. Otherwise it shows
                // the free label.
                Text(buildString {
                    // For example, isPriced true with price "14.5" gives "14.5", a space and the
                    // per-kW suffix. isPriced true with a null price still gives the free label.
                    if (isPriced && price != null) {
                        append(price)
                        append(String.Space)
                        append(stringResource(R.string.echarger_connector_price_per_kw))
                    } else {
                        append(stringResource(R.string.echarger_station_cost_free))
                    }
                }, color = greyDark, style = interMedium18)
            }
        }
    }
}

@Composable
@Preview
fun ConnectorCardPreview() {
    // An available, unselected but bookable and active connector: the border and title take
    // colors.accent, and the pill shows the booking text.
    ConnectorCard(
        Modifier.fillMaxWidth(),
        stickerId = "1",
        status = ConnectorStatus.AVAILABLE,
        selected = false,
        colors = ElectricStationColors.forAC(),
        types = listOf(
            ConnectorType.J1772,
            ConnectorType.GBT,
        ),
        isActive = true,
        bookable = true,
    )
}

@Composable
@Preview
fun ConnectorCardPreviewLite() {
    ConnectorCardLite(
        Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        stickerId = "1",
        types = listOf(
            ConnectorType.J1772,
            ConnectorType.GBT,
        ),
        power = 150,
        pricePerKw = "14.5",
        isPriced = true,
        colors = ElectricStationColors.forAC(),
        isActive = true,
    )
}

/**
 * Unlike ConnectorCard, this card has no status, dimming or label, and it is clickable whenever
 * onClick is set. Only the border width is animated; the border color switches straight between
 * colors.accent and light grey on selection.
 */
@Composable
fun ConnectorCardLite(
    modifier: Modifier = Modifier,
    stickerId: String,
    types: List<ConnectorType>,
    power: Int,
    pricePerKw: String? = null,
    isPriced: Boolean = false,
    isSelected: Boolean = false,
    colors: ElectricStationColors,
    isActive: Boolean = false,
    onClick: (() -> Unit)? = null,
    extras: Map<String, Int> = emptyMap(),
) {
    val borderWidth by animateDpAsState(
        targetValue = if (isSelected) 2.dp else 1.dp,
        label = "Border width selection change (lite)"
    )
    // heightIn sets only a minimum, so taller content still grows the card. Padding is applied
    // last, so it insets the content inside the clipped, bordered shape.
    Column(
        modifier = modifier
            .width(CARD_WIDTH)
            .heightIn(min = CARD_MIN_HEIGHT)
            .clip(RoundedCornerShape(24.dp)) // ripple bounds
            .clickable(onClick != null) { onClick?.invoke() }
            .border(borderWidth, if (isSelected) colors.accent else greyLight, RoundedCornerShape(24.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Uses colors.accent directly when isActive; this card has no animated border color to
            // borrow.
            Text(
                text = "${stringResource(R.string.echarger_connector_number)}$stickerId",
                color = if (isActive) colors.accent else greyDark,
                style = interMedium18,
            )
        }
        Spacer(Modifier.height(20.dp))
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            types.forEach { t ->
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(t.iconId),
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(8.dp))
                    // Every type line repeats the same power value; for example, power 150 shows
                    // the type followed by "• 150 кВт". A single line with ellipsis keeps long
                    // entries from wrapping inside the fixed width.
                    Text(
                        text = "$t • $power кВт",
                        color = greyDark,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = interMedium14,
                    )
                }
            }
        }
        // Takes the height left in the column after the other children, pushing the separator and
        // price row to the card's bottom edge.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Separator()
        Spacer(Modifier.height(12.dp))
        // SpaceBetween places the price at the row's end without a weighted label.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.echarger_connector_price),
                color = greyDark,
                style = interMedium18,
            )
            // Same rule as the full card: pricePerKw, a space and the per-kW suffix only when
            // isPriced is true and pricePerKw is non-null, otherwise the free label.
            Text(buildString {
                if (isPriced && pricePerKw != null) {
                    append(pricePerKw)
                    append(String.Space)
                    append(stringResource(R.string.echarger_connector_price_per_kw))
                } else {
                    append(stringResource(R.string.echarger_station_cost_free))
                }
            }, color = greyDark, style = interMedium18)
        }
    }
}
