/*
 * Requests address suggestions for an InputAddress action and emits the resulting
 * MainSearchCardState on the main dispatcher. A null result and any thrown Exception both become
 * LoadingSearchResultFailed.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSearchSuggestions(
    viewModel: MainSearchViewModel,
    action: MainSearchCardAction,
    emitter: FlowableEmitter<MainSearchCardState>
) {
    val state = try {
        // Any other action type throws ClassCastException, which is caught below and yields
        // LoadingSearchResultFailed.
        val participant = (action as MainSearchCardAction.InputAddress)

        // A null address is sent as an empty string, while the state keeps the action's query
        // rather than the address. The comma-separated list names the object types requested.
        viewModel._searchRepository.getSearchSuggestMock(
            viewModel.sessionId,
            participant.address.orEmpty(),
            "Station,Organisation,BusTerminal,Parking,ChargeStation,Dock,Ship,Facility,House,Street,Category,Route,Poi,WaterRoute"
        )
            .getOrNull()
            ?.let { data ->
                MainSearchCardState.SearchResultState(
                    data,
                    query = participant.query
                )
            }
            ?: MainSearchCardState.LoadingSearchResultFailed
    } catch (e: Exception) {
        MainSearchCardState.LoadingSearchResultFailed
    }

    withContext(Dispatchers.Main) {
        emitSearchState(
            viewModel,
            state = state,
            emitter = emitter
        )
    }
}
