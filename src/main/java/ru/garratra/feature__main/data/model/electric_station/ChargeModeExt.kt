/*
 * Builds display text for a charge limit according to its ChargeMode, reading string resources and
 * the local context, hence composable. TIME values, in minutes, are multiplied by a Long 60,000 to
 * give milliseconds, so 90 becomes 5,400,000 without Int overflow.
 */
package ru.garratra.feature__main.data.model.electric_station

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Percentage
import ru.garratra.core.Space
import ru.garratra.feature__main.R

@Composable
fun ChargeMode.getTitle(value: Int): String = when (this) {
    ChargeMode.POWER -> "$value${String.Space}${stringResource(R.string.echarger_condition_power)}"
    // value is in minutes
    ChargeMode.TIME -> NumberFormatter.formatDurationHoursAndMinutesShort(
        LocalContext.current,
        value * 60_000L
    )
    ChargeMode.PERCENTAGE -> "$value${String.Space}${String.Percentage}"
}
