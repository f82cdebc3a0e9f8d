/*
 * Fetches the compilation's facilities for the requested bounds from the view model's search
 * repository, then does every state write and marker draw on the main dispatcher. A failed fetch
 * is logged and becomes a null result, which skips the success branch but still completes the
 * emitter, so the Flowable driving this call ends either way. Markers come from the whole list,
 * while the card gets the capped list.
 */
package ru.garratra.feature__main.ui.compilations

import io.reactivex.FlowableEmitter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.core.create
import ru.garratra.core.take
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.facility.FacilityShort
import timber.log.Timber

/**
 * Загружает объекты подборки, рисует их маркеры и показывает первые 10 объектов в карточке.
 * При ошибке загрузки переводит карточку в состояние ошибки.
 */
internal class LoadFacilitiesCoroutine(
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
    private val action: MainCompilationFacilitiesListCardAction,
    private val emitter: FlowableEmitter<Unit>,
) {
    suspend operator fun invoke() {
        val loadFacilities: PersistentList<FacilityShort>? = try {
            // The cast sits inside the try, so an action other than InitLoading is caught and
            // treated as a load failure. A failed result is thrown here and handled the same way.
            viewModel._searchRepository.getSearchCompilationsFacilities(
                (action as MainCompilationFacilitiesListCardAction.InitLoading).request.compilation.id,
                action.request.bounds,
            ).getOrThrow()
        } catch (e: Exception) {
            Timber.e(e)
            // Switches to the main dispatcher only for the state check and write. The state
            // becomes LoadingFailed only from Idle or Update; any other current state is kept.
            withContext(Dispatchers.Main) {
                if (viewModel.mutableState.value is MainCompilationFacilitiesListCardState.Idle ||
                    viewModel.mutableState.value is MainCompilationFacilitiesListCardState.Update
                ) {
                    viewModel.mutableState.value = MainCompilationFacilitiesListCardState.LoadingFailed
                }
            }
            null
        }
        withContext(Dispatchers.Main) {
            if (loadFacilities != null) {
                // The fold starts from loadFacilities.create() and adds one marker per facility in
                // list order, using the facility's icon as uri with no static icon. For example,
                // three facilities give three markers of type facility.
                val drawMarkers: PersistentList<MainCardsToMapEvents.DrawSearchMarkers.SearchMarker> =
                    loadFacilities.fold(loadFacilities.create()) { acc, item ->
                        acc.add(
                            MainCardsToMapEvents.DrawSearchMarkers.SearchMarker(
                                coordinates = item.coordinates,
                                uri = item.icon,
                                staticIcon = null,
                                featureType = "facility",
                                featureId = item.id.unwrap()
                            )
                        )
                    }
                viewModel.drawCompilationFacilitiesMarkers(
                    drawMarkers,
                    shouldMoveCamera = false
                )
                // This cast cannot fail here, because a non-null list means the same cast inside
                // the try already passed. Parkings and charges are left empty. For example, 25
                // loaded facilities give 25 markers but at most 10 card entries.
                viewModel.mutableState.value =
                    MainCompilationFacilitiesListCardState.MainState(
                        request = (action as MainCompilationFacilitiesListCardAction.InitLoading).request,
                        facilities = loadFacilities.take(10),
                        parkings = persistentListOf(),
                        charges = persistentListOf(),
                    )
            }
            // Runs after either branch, so a failed load also completes the emitter.
            emitter.onComplete()
        }
    }
}
