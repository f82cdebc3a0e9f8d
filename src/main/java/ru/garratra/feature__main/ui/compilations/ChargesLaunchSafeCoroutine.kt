/*
 * Loads charge stations near the bounds of an InitLoading action, then passes the result to
 * ChargesEmit on the main dispatcher. A failed repository result becomes an empty list. A thrown
 * exception first runs ChargesFallback on main and then sends null to ChargesEmit.
 */
package ru.garratra.feature__main.ui.compilations

import io.reactivex.FlowableEmitter
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.core.Coordinates

internal class ChargesLaunchSafeCoroutine(
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
    private val action: MainCompilationFacilitiesListCardAction,
    private val emitter: FlowableEmitter<MainCompilationFacilitiesListCardInternalAction>
) {

    suspend operator fun invoke() {
        val chargeStations = try {
            // The bounds are read twice: once to build Coordinates and once as the bounds
            // argument. A non-InitLoading action fails the cast with a ClassCastException, which
            // the catch below handles.
            viewModel._nearPlacesRepository.getNearChargeStations(
                coordinates = Coordinates.fromBounds(
                    bounds = (action as MainCompilationFacilitiesListCardAction.InitLoading).request.bounds,
                ),
                bounds = (action as MainCompilationFacilitiesListCardAction.InitLoading).request.bounds,
            )
                .getOrElse {
                    persistentListOf<PlaceWithCoordinatesUiModel>()
                }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                ChargesFallback(viewModel)
            }
            // Null, not an empty list, is what ChargesEmit receives after an exception.
            null
        }


        withContext(Dispatchers.Main) {
            ChargesEmit(chargeStations, viewModel, action, emitter)
        }
    }
}
