/*
 * Takes an already loaded list of parkings, which is null after a failed load, draws one marker
 * per parking using its icon, and puts the capped list into the card's main state. State is
 * written on the calling thread, since there is no dispatcher switch. With a null list nothing
 * changes, but the emitter still completes.
 */
package ru.garratra.feature__main.ui.compilations

import io.reactivex.FlowableEmitter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core.create
import ru.garratra.core.take
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.parkings.ParkingListResult

/**
 * Рисует маркеры загруженных парковок и показывает первые 10 из них в карточке.
 */
internal class ShowParkingsCoroutine(
    private val parkings: PersistentList<ParkingListResult.ParkingShort>?,
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
    private val action: MainCompilationFacilitiesListCardAction,
    private val emitter: FlowableEmitter<Unit>,
) {
    operator fun invoke() {
        if (parkings != null) {
            val drawMarkers: PersistentList<MainCardsToMapEvents.DrawSearchMarkers.SearchMarker> =
                parkings.fold(parkings.create()) { acc, item ->
                    acc.add(
                        MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                            coordinates = item.coordinates,
                            uri = item.icon,
                            staticIcon = null,
                            featureType = "parking",
                            featureId = item.id.unwrap()
                        )
                    )
                }
            // For parkings the camera is never moved, whatever the action's isUpdate says.
            viewModel.drawCompilationFacilitiesMarkers(drawMarkers, shouldMoveCamera = false)
            // The action must be InitLoading, or the cast throws before the state changes.
            // Facilities and charges are set empty, so the card shows parkings only.
            viewModel.mutableState.value = MainCompilationFacilitiesListCardState.MainState(
                request = (action as MainCompilationFacilitiesListCardAction.InitLoading).request,
                facilities = persistentListOf(),
                parkings = parkings.take(10),
                charges = persistentListOf(),
            )
        }
        // Completes the emitter whether or not a list was shown.
        emitter.onComplete()
    }
}
