/*
 * Defines the actions a water ship card can receive: start loading for a transport id, show
 * photos, and set up the header.
 */
package ru.garratra.feature__main.ui.water_ship

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.PublicTransportId

sealed class MainWaterShipCardAction : BaseAction {

    data class InitLoading(
        val publicTransportId: PublicTransportId
    ) : MainWaterShipCardAction()

    object ClickShowPhotos : MainWaterShipCardAction()

    object SetupHeader : MainWaterShipCardAction()
}
