/*
 * States for the water ship card: Idle before loading, LoadingFailed after an error, and MainState
 * holding the loaded ship and whether its header has been set up.
 */
package ru.garratra.feature__main.ui.water_ship

import ru.garratra.feature__main.data.model.water.WaterShip

sealed class MainWaterShipCardState {

    object Idle : MainWaterShipCardState()
    object LoadingFailed : MainWaterShipCardState()

    data class MainState(
        val waterShip: WaterShip,
        val isHeaderSetup: Boolean = false
    ) : MainWaterShipCardState() {
        fun setupHeader() = copy(isHeaderSetup = true)
    }
}
