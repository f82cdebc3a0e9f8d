/*
 * Loads parkings near the bounds of an InitLoading action, then passes the result to ParkingsEmit
 * on the main dispatcher. A failed repository result becomes an empty list. A thrown exception
 * runs ParkingsFallback on main and then sends null to ParkingsEmit.
 */
package ru.garratra.feature__main.ui.compilations

import io.reactivex.FlowableEmitter
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.core.Coordinates

internal class ParkingsLaunchSafeCoroutine(
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
    private val action: MainCompilationFacilitiesListCardAction,
    private val emitter: FlowableEmitter<MainCompilationFacilitiesListCardInternalAction>,
) {

    suspend operator fun invoke() {
        val parkings = try {
            // Only coordinates derived from the bounds are passed here, unlike the charge-station
            // call, which also passes the bounds.
            viewModel._nearPlacesRepository.getNearParkings(
                coordinates = Coordinates.fromBounds(
                    bounds = (action as MainCompilationFacilitiesListCardAction.InitLoading).request.bounds,
                ),
            )
                .getOrElse {
                    persistentListOf<PlaceWithCoordinatesUiModel>()
                }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                ParkingsFallback(viewModel)
            }
            // Null, not an empty list, reaches ParkingsEmit after an exception.
            null
        }

        withContext(Dispatchers.Main) {
            ParkingsEmit(parkings, viewModel, action, emitter)
        }
    }
}
