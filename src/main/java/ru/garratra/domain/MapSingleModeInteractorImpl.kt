/*
 * Exposes the single-mode flag by reading and writing it on MapHelpersKit.cardManager, and closes
 * single mode by firing the close-button handler of MapHelpersKit.mapButtonsHelper, but only while
 * the flag is set.
 */
package ru.garratra.domain

import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.utils.MapHelpersKit

class MapSingleModeInteractorImpl : MapSingleModeInteractor {
    override var singleModeActive: Boolean
        get() = MapHelpersKit.cardManager.singleMode
        set(value) = MapHelpersKit.cardManager.singleModeActive(value)

    override fun closeSingleMode() {
        if (this.singleModeActive) {
            MapHelpersKit.mapButtonsHelper.showSingleViewCloseButtonClick()
        }
    }
}
