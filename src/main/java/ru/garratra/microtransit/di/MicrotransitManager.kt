/*
 * Runs a one-shot dashboard layout refresh: setMicrotransitClosedFlag arms a flag, and the next
 * checkMicrotransitState call acts only if it is armed, then clears it, so later checks do nothing
 * until the flag is armed again.
 */
package ru.garratra.microtransit.di

import androidx.constraintlayout.widget.ConstraintLayout
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.main.helpers.MapButtonsHelper

class MicrotransitManager {
    private var doActionAfterMicrotransitClosedFlag: Boolean = false

    fun setMicrotransitClosedFlag() {
        doActionAfterMicrotransitClosedFlag = true
    }

    fun checkMicrotransitState(currentCard: DefaultBaseCardView, mapButtonsHelperInstance: MapButtonsHelper) {
        // Если флаг не установлен, ничего не делаем
        if (!doActionAfterMicrotransitClosedFlag) return

        // A card that is not a DashBoardCardView gives null, so the dashboard steps are skipped
        // but the buttons are still resized with height 0.
        val dashboard = (currentCard as? DashBoardCardView)
        // Обновить высоту средней части карточки
        dashboard?.updateMiddleViewHeight()
        dashboard?.setBehaviorHideable(false)
        dashboard?.setBehaviorState(6)

        val currentHeight = dashboard?.findViewById<ConstraintLayout>(R.id.middleView)?.height ?: 0

        // Обновить позицию кнопок основного экрана
        mapButtonsHelperInstance.resizeButtonsContainer(currentHeight)

        doActionAfterMicrotransitClosedFlag = false
    }
}
