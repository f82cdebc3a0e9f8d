/*
 * Draws one row that summarises a charging station: an icon for the amperage type, a caption, and
 * optionally a coloured status pill pushed to the row's right edge. The two composables share the
 * same layout and colour mapping. The first adds the formatted power and a kW unit to the caption,
 * while the Ext variant shows only the amperage title. The pill text comes from the caller and is
 * never derived from status, so text and colour can disagree if the caller passes mismatched
 * values.
 */
package ru.garratra.feature__main.uikit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.ui.compose.theme.ControlGreen as controlGreen
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyRegular as greyRegular
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.LabelGreen as labelGreen
import ru.garratra.base.ui.compose.theme.LabelRed as labelRed
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Empty
import ru.garratra.core.MiddleDot
import ru.garratra.core.Space
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.ElectricStationStatus
import ru.garratra.feature__main.data.model.electric_station.getIconRes
import ru.garratra.feature__main.data.model.electric_station.getTitleRes

/**
 * The caller's modifier comes first in the chain, so full width and padding are applied after any
 * modifiers the caller adds.
 */
@Composable
fun ElectricStationStatusInfo(
  modifier: Modifier = Modifier,
  amperageType: AmperageType,
  power: Double,
  statusText: String = String.Empty,
  status: ElectricStationStatus = ElectricStationStatus.AVAILABLE,
  showStatus: Boolean = true,
) {
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon has a null content description, so accessibility services skip it and the caption
    // text carries the meaning.
    Image(painter = painterResource(id = amperageType.getIconRes()), contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    // Builds the caption as title, space, middle dot, space, formatted power, space and the kW
    // unit string, so power 22.0 shows the title, the dot, whatever formatAmount returns for 22.0,
    // and the unit.
    Text(
      text = stringResource(id = amperageType.getTitleRes()) +
          String.Space +
          String.MiddleDot +
          String.Space +
          NumberFormatter.formatAmount(power) +
          String.Space +
          stringResource(id = R.string.echarger_kw),
      style = interMedium14,
    )
    // The weighted spacer takes all remaining width, which keeps the status pill at the end of the
    // row, or leaves empty space when showStatus is false.
    Spacer(modifier = Modifier.weight(1f))
    if (showStatus) {
      // Used as an expression over the enum, this when must cover every status, so adding a status
      // constant fails compilation until both colour mappings here handle it.
      val labelBackground = when (status) {
        ElectricStationStatus.AVAILABLE -> labelGreen
        ElectricStationStatus.UNAVAILABLE -> greyBright
        ElectricStationStatus.BUSY -> labelRed
      }

      val labelTintColor = when (status) {
        ElectricStationStatus.AVAILABLE -> controlGreen
        ElectricStationStatus.UNAVAILABLE -> greyRegular
        ElectricStationStatus.BUSY -> controlRed
      }

      // Background comes before padding, so the rounded colour fills the padded area; with the
      // default empty statusText a small coloured pill is still drawn.
      Text(
        text = statusText,
        modifier = Modifier
          .background(labelBackground, shape = RoundedCornerShape(10.dp))
          .padding(horizontal = 8.dp, vertical = 4.dp),
        style = interMedium14,
        color = labelTintColor,
      )
    }
  }
}

/**
 * Same row as ElectricStationStatusInfo but takes no power value, so the caption is just the
 * amperage title.
 */
@Composable
fun ElectricStationStatusInfoExt(
  modifier: Modifier = Modifier,
  amperageType: AmperageType,
  statusText: String = String.Empty,
  status: ElectricStationStatus = ElectricStationStatus.AVAILABLE,
  showStatus: Boolean = true,
) {
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(painter = painterResource(id = amperageType.getIconRes()), contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    // The trailing space leaves a small gap before the spacer and adds nothing visible when the
    // row is wide.
    Text(
      text = stringResource(id = amperageType.getTitleRes()) + String.Space,
      style = interMedium14,
    )
    Spacer(modifier = Modifier.weight(1f))
    // Duplicates the colour mapping above, so a change to the status colours must be made in both
    // composables.
    if (showStatus) {
      val labelBackground = when (status) {
        ElectricStationStatus.AVAILABLE -> labelGreen
        ElectricStationStatus.UNAVAILABLE -> greyBright
        ElectricStationStatus.BUSY -> labelRed
      }

      val labelTintColor = when (status) {
        ElectricStationStatus.AVAILABLE -> controlGreen
        ElectricStationStatus.UNAVAILABLE -> greyRegular
        ElectricStationStatus.BUSY -> controlRed
      }

      Text(
        text = statusText,
        modifier = Modifier
          .background(labelBackground, shape = RoundedCornerShape(10.dp))
          .padding(horizontal = 8.dp, vertical = 4.dp),
        style = interMedium14,
        color = labelTintColor,
      )
    }
  }
}
