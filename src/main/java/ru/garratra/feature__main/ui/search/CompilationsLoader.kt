/*
 * Fetches search compilations, puts two fixed entries ahead of the fetched items, and reduces the
 * outcome to one MainSearchCardState. That state is then emitted on the main dispatcher. A null
 * result from getOrNull and any thrown Exception both become LoadingSearchResultFailed, so
 * emitCompilationState gets a state even when the fetch fails.
 */
package ru.garratra.feature__main.ui.search

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.data.model.CompilationItemId
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.search.CompilationResult

suspend fun loadCompilations(
    viewModel: MainSearchViewModel,
    emitter: FlowableEmitter<MainSearchCardState>
) {
    // Only the fetch and the list building sit inside this try; a failure while emitting below is
    // not turned into LoadingSearchResultFailed.
    val state = try {
        viewModel._searchRepository.getSearchCompilations()
            .getOrNull()
            ?.let { items ->
                // Both entries are prepended, so charge ends up first and parking second.
                val compilations = items
                    .add(
                        0,
                        CompilationResult.create(
                            CompilationItemId.PARKING,
                            R.string.main__dashboard___near_objects__parking,
                            R.drawable.main__search_card___parking_pin
                        )
                    )
                    .add(
                        0,
                        CompilationResult.create(
                            CompilationItemId.CHARGE,
                            R.string.main__dashboard___near_objects__charge,
                            R.drawable.main__search_card___charge_pin
                        )
                    )

                // For example, fetched items A and B end up as charge, parking, A, B.
                MainSearchCardState.ShowCompilations(compilations)
            }
            ?: MainSearchCardState.LoadingSearchResultFailed
    } catch (e: Exception) {
        MainSearchCardState.LoadingSearchResultFailed
    }

    // Only the emission runs on Dispatchers.Main; the fetch runs on whatever dispatcher the caller
    // uses.
    withContext(Dispatchers.Main) {
        emitCompilationState(
            viewModel,
            state = state,
            emitter = emitter
        )
    }
}
