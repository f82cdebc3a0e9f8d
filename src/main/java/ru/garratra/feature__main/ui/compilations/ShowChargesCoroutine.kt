/*
 * Takes an already loaded list of charging stations, which is null after a failed load, and turns
 * it into map markers and the card's main state. Unlike the parking and facility paths, every
 * marker uses the same drawable pin with Uri.EMPTY instead of a per-item icon. There is no
 * dispatcher switch, so state is written on whichever thread calls invoke. With a null list
 * nothing is drawn or changed, but the emitter still completes.
 */
package ru.garratra.feature__main.ui.compilations

import android.net.Uri
import io.reactivex.FlowableEmitter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core.create
import ru.garratra.core.take
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.charge.ChargeShort

/**
 * Рисует маркеры загруженных зарядных станций и показывает первые 10 из них в карточке.
 */
internal class ShowChargesCoroutine(
    private val charges: PersistentList<ChargeShort>?,
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
    private val action: MainCompilationFacilitiesListCardAction,
    private val emitter: FlowableEmitter<Unit>,
) {
    operator fun invoke() {
        if (charges != null) {
            val drawMarkers: PersistentList<MainCardsToMapEvents.DrawSearchMarkers.SearchMarker> =
                charges.fold(charges.create()) { acc, item ->
                    acc.add(
                        MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                            coordinates = item.coordinates,
                            uri = Uri.EMPTY,
                            featureType = "e-station",
                            featureId = item.id.unwrap(),
                            staticIcon = R.drawable.main__search_card___charge_pin,
                        )
                    )
                }
            // The camera moves only on an initial load: isUpdate true gives shouldMoveCamera
            // false. The action must be InitLoading; any other action makes the cast throw before
            // drawing, before the state write and before onComplete.
            viewModel.drawCompilationFacilitiesMarkers(
                drawMarkers,
                shouldMoveCamera = !(action as MainCompilationFacilitiesListCardAction.InitLoading).isUpdate
            )
            // The card shows the capped charges list, and facilities and parkings are set empty.
            viewModel.mutableState.value = MainCompilationFacilitiesListCardState.MainState(
                request = (action as MainCompilationFacilitiesListCardAction.InitLoading).request,
                facilities = persistentListOf(),
                parkings = persistentListOf(),
                charges = charges.take(10),
            )
        }
        // Completes the emitter for both a null list and a drawn one.
        emitter.onComplete()
    }
}
