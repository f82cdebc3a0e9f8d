/*
 * Draws a sheet header row with a coloured title on the left and a tappable close text on the
 * right. The station overload builds the title and colour from an ElectricStation and hands them
 * to the title-and-colour overload, which holds the whole layout. Callers that already have a
 * title and colour can call the second overload directly.
 */
package ru.garratra.feature__main.uikit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.getColors

/**
 * The large header of an electric-station sheet: the station's number in its amperage accent
 * colour, and a close action.
 */
@Composable
fun ElectricStationLargeHeader(
    electricStation: ElectricStation,
    onDismiss: () -> Unit,
) {
    // The title is the localized prefix followed directly by the side number, with no separator
    // added, so any space between them must be part of the string resource. The colour is the
    // accent of the palette that the station's amperage type maps to.
    ElectricStationLargeHeader(
        title = stringResource(R.string.echarger_station_number) + electricStation.stationSideNumber,
        accentColor = electricStation.amperageType.getColors().accent,
        onDismiss = onDismiss,
    )
}

/**
 * The large header with a given [title] in [accentColor]; the close text calls [onDismiss].
 */
@Composable
fun ElectricStationLargeHeader(
    title: String,
    accentColor: Color,
    onDismiss: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width left after the close text is measured, so a long
        // title wraps instead of pushing the close text out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = interMedium18,
            color = accentColor,
        )
        // clickable comes before padding, so the 16dp start gap is also part of the touch area.
        Text(
            modifier = Modifier
                .clickable { onDismiss() }
                .padding(start = 16.dp),
            text = stringResource(ru.garratra.base.R.string.application___close),
            style = interMedium14,
            color = greyDark,
        )
    }
}
