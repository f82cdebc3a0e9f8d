package ru.garratra.feature__main.data.model.electric_station

import androidx.compose.ui.graphics.Color
import ru.garratra.base.ui.compose.theme.amour
import ru.garratra.base.ui.compose.theme.cerise
import ru.garratra.base.ui.compose.theme.cherub
import ru.garratra.base.ui.compose.theme.electricViolet
import ru.garratra.base.ui.compose.theme.moonRaker
import ru.garratra.base.ui.compose.theme.perfume

/**
 * The private constructor means instances come only from forAC or forDC. Each call builds a new
 * object, but as a data class the results still compare equal.
 */
data class ElectricStationColors private constructor(
    val accent: Color,
    val control: Color,
    val background: Color,
) {
    companion object {
        fun forAC() = ElectricStationColors(
            accent = cerise,
            control = cherub,
            background = amour,
        )

        fun forDC() = ElectricStationColors(
            accent = electricViolet,
            control = perfume,
            background = moonRaker,
        )
    }
}
