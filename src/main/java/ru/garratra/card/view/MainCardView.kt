/*
 * Base card for the main screen that links card behaviour to map controls reached through
 * MapHelpersKit. On each state change the shared extraActions resize the map buttons container to
 * the card height for that state minus the offset. Hiding resets the container to zero and
 * deselects the marker unless cardManager is in singleMode. Disposal always deselects the marker
 * before the base cleanup runs.
 */
package ru.garratra.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garratra.utils.MapHelpersKit

/**
 * Родительская карта на главной.
 */
abstract class MainCardView(context: Context, attrs: AttributeSet?): DefaultBaseCardView(context, attrs) {

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        // The caller's singleCheckAction is dropped; the base class always receives an empty
        // lambda instead.
        super.initCardView(container, offset) {}
    }

    /*Сдвигает контейнер кнопок карты при смене состояния карточки*/
    val extraActions: OnStateChangedExtraActions = OnStateChangedExtraActions(
        onCollapsedExtraAction = { offset -> shortViewSize?.let { MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(it - offset) } },
        onAnchoredExtraAction = { offset -> middleViewSize?.let { MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(it - offset) } },
        onHiddenExtraAction = {
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
            if (!MapHelpersKit.cardManager.singleMode) MapHelpersKit.selectedLayerHelper.deselectMarker()

        },
        onExpandedExtraAction = { offset -> middleViewSize?.let { MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(it - offset) } }
    )

    override fun onChangeState(state: Int, stateExtraActions: OnStateChangedExtraActions) {
        // Ignores the passed stateExtraActions and always uses this card's extraActions.
        super.onChangeState(state, extraActions)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        super.dispose(container) {
            disposeExtraAction?.invoke()
        }
    }

    open fun hideDashboardButtons() {
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
    }

    open fun showDashboardButtons() {
        MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
    }

    fun <T> Flow<T>.collectOnUi(
        repeatAt: Lifecycle.State = Lifecycle.State.RESUMED,
        action: (T) -> Unit
    ): Job = lifecycleOwner.lifecycleScope.launch {
        // Collection restarts each time lifecycleOwner reaches repeatAt and stops when it falls
        // below that state. collectLatest cancels a running action when a newer value arrives.
        lifecycleOwner.repeatOnLifecycle(repeatAt) { this@collectOnUi.collectLatest { action(it) } }
    }
}
