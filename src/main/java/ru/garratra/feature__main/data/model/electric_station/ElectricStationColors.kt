/*
 * Groups the accent, control and background theme colors used to style a station by its current
 * type. The constructor is private, so callers get instances through forAC or forDC.
 */
package ru.garratra.feature__main.data.model.electric_station

import androidx.compose.ui.graphics.Color
import ru.garratra.base.ui.compose.theme.Amour as amour
import ru.garratra.base.ui.compose.theme.Cerise as cerise
import ru.garratra.base.ui.compose.theme.Cherub as cherub
import ru.garratra.base.ui.compose.theme.ElectricViolet as electricViolet
import ru.garratra.base.ui.compose.theme.MoonRaker as moonRaker
import ru.garratra.base.ui.compose.theme.Perfume as perfume

data class ElectricStationColors private constructor(
    val accent: Color,
    val control: Color,
    val background: Color,
) {
    companion object {
        /**
         * Each call returns a new instance built from theme colors imported under lower-case
         * aliases.
         */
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
